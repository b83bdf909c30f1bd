/*
 * Hooks that Task.run calls before and after doWork when a callback is set.
 */
package app.message.dispatch.core.task;

public interface TaskCallback {
    void onFinish(Task task);

    void onStart(Task task);
}
