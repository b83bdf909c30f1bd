/*
 * Handles the secondary button of the level-2 update dialog. It records a tracking event carrying
 * the update level, cancels any download keyed by the configured URL, then dismisses the dialog so
 * the app keeps running.
 */
package app.update.dialog2;

import android.app.Dialog;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tracking.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class CancelClickListener implements View.OnClickListener {
    public final UpdatePromptTask task;
    public final int updateType;
    public final Dialog dialog;

    public CancelClickListener(UpdatePromptTask updatePromptTask, int i, Dialog dialog) {
        this.task = updatePromptTask;
        this.updateType = i;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        String eventName;
        Map<String, Object> eventParams;
        // Event name and parameter key differ by channel, but both branches store the same update
        // level value.
        if (this.task.config.isPrimaryChannel()) {
            eventParams = new HashMap<>();
            eventParams.put(HexDecryptUtils.decrypt(new byte[0], 52), Integer.valueOf(this.updateType));
            eventName = Base64DecryptUtils.decrypt(new byte[0], 183);
        } else {
            eventParams = new HashMap<>();
            eventParams.put(HexDecryptUtils.decrypt(new byte[0], 164), Integer.valueOf(this.updateType));
            eventName = Base64DecryptUtils.decrypt(new byte[0], 147);
        }
        EventTracker.trackEventWithObjects(eventName, eventParams);
        // The manager's download manager field can be null, and then only the cancel is skipped;
        // tracking has already happened and the dismiss still follows.
        if (this.task.manager.downloadManager != null) {
            this.task.manager.downloadManager.cancelByKey(this.task.config.getUrl());
        }
        this.dialog.dismiss();
    }
}
