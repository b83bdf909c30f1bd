/*
 * Re-enters the manager's scheduling path with the activity, config and ready flag held by the
 * prompt task, so the whole prompt check runs again.
 */
package app.update.dialog2;

public class DelayedRetryRunnable implements Runnable {
    public final UpdatePromptTask task;

    public DelayedRetryRunnable(UpdatePromptTask updatePromptTask) {
        this.task = updatePromptTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        UpdateDialogManager.dispatchScheduleDownload(this.task.manager, this.task.activity, this.task.config, this.task.ready);
    }
}
