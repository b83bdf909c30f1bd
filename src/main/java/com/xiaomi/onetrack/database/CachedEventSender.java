/*
 * Replays the event records saved in today's file through an EventCallback, then deletes the
 * stored event files and clears FileEventStore's busy flag. FileEventStore.dispatchCachedEvents
 * sets busy before it submits this task, and run resets the flag at the very end, even after an
 * exception, so later dispatches can start again.
 */
package com.xiaomi.onetrack.database;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class CachedEventSender implements Runnable {
    public final EventCallback callback;

    public CachedEventSender(EventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> jsonArray = FileEventStore.readEvents();
            // Null means there is no file for today's date. An empty list skips the callbacks, but
            // the files are still cleared.
            if (jsonArray != null && jsonArray.size() > 0) {
                Iterator<JSONObject> iterator = jsonArray.iterator();

                while(iterator.hasNext()) {
                    JSONObject jsonObject = iterator.next();
                    // optString returns an empty string when a field is absent, so a record
                    // missing a field is still passed to the callback.
                    String appId = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 251));
                    String eventName = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 164));
                    this.callback.onEvent(appId, eventName);
                }
            }

            // clearAll is true, so today's file is deleted as well and the same records are not
            // replayed by a later dispatch.
            FileEventStore.clearEventFiles(true);
        } catch (Exception ex) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 249) + ex.toString());
        }

        // This sits outside the try, so busy is reset even when reading or clearing threw.
        FileEventStore.setBusy(false);
    }
}
