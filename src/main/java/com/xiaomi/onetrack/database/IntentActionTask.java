/*
 * Runnable that handles a received Intent. For either of two actions, it logs, asks EventUploader
 * to dispatch and has UploadScheduler schedule an upload. Any other action does nothing.
 */
package com.xiaomi.onetrack.database;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.scheduler.UploadScheduler;
import com.xiaomi.onetrack.util.Logger2;

public class IntentActionTask implements Runnable {
    public final ConnectivityReceiver owner;
    public final Intent intent;

    public IntentActionTask(ConnectivityReceiver owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = this.intent.getAction();
        if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 192)) || action.equals(HexDecryptUtils.decrypt(new byte[]{}, 112))) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 105));
            // The value is 0 when the action equals a third decrypted string, and 2 otherwise. It
            // fills the same dispatch parameter that RecordUploadTask fills from an event's
            // priority.
            int lowerPriorityCount = action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 1)) ? 0 : 2;
            EventUploader.getInstance().dispatch(lowerPriorityCount, false);
            // Runs after the immediate dispatch, so each matching intent also leads to a scheduled
            // upload.
            UploadScheduler.getInstance().scheduleUpload();
        }

    }
}
