/*
 * Handles the secondary button of the level-1 dialog, which is shown as non-cancelable. It tracks
 * an event with the update level, cancels any download for the URL, then finishes the activity and
 * ends the process.
 */
package app.update.dialog2;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tracking.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class ExitClickListener implements View.OnClickListener {
    public final UpdatePromptTask task;
    public final int updateType;

    public ExitClickListener(UpdatePromptTask updatePromptTask, int i) {
        this.task = updatePromptTask;
        this.updateType = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        String eventName;
        Map<String, Object> eventParams;
        // Channel picks the event name and parameter key; the value is always the update level.
        if (this.task.config.isPrimaryChannel()) {
            eventParams = new HashMap<>();
            eventParams.put(HexDecryptUtils.decrypt(new byte[0], 173), Integer.valueOf(this.updateType));
            eventName = Base64DecryptUtils.decrypt(new byte[0], 122);
        } else {
            eventParams = new HashMap<>();
            eventParams.put(Base64DecryptUtils.decrypt(new byte[0], 71), Integer.valueOf(this.updateType));
            eventName = HexDecryptUtils.decrypt(new byte[0], 180);
        }
        EventTracker.trackEventWithObjects(eventName, eventParams);
        // The cancel is skipped when the download manager field is null, but the exit below still
        // happens.
        if (this.task.manager.downloadManager != null) {
            this.task.manager.downloadManager.cancelByKey(this.task.config.getUrl());
        }
        // finish() is called before System.exit(0); exit then terminates the process, so nothing
        // after it runs.
        this.task.activity.finish();
        System.exit(0);
    }
}
