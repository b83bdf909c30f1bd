/*
 * Runnable that saves one event and then triggers an upload. It inserts the event into the store,
 * posts it to EventDatabase, logs its name and extra, then asks EventUploader to dispatch using
 * the event's priority. Any exception is logged and stops the later steps.
 */
package com.xiaomi.onetrack.database;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.EventData;
import com.xiaomi.onetrack.maintenance.EventDatabase;
import com.xiaomi.onetrack.util.Logger2;

public class RecordUploadTask implements Runnable {
    public final EventCache store;
    public final EventData event;

    public RecordUploadTask(EventCache store, EventData event) {
        this.store = store;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            // The insert runs first. If it throws, the event is neither posted nor dispatched.
            EventCache.insert(this.store, this.event);
            EventDatabase.getInstance().postTask(this.event);
            // This calls toString on getExtra(), so a null extra throws here. The exception is
            // caught below, and dispatch is skipped.
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 151) + this.event.getEventName() + HexDecryptUtils.decrypt(new byte[]{}, 119) + this.event.getExtra().toString());
            int state = this.event.getPriority();
            // The second argument is false, the same as in IntentActionTask's dispatch.
            EventUploader.getInstance().dispatch(state, false);
        } catch (Exception ex) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 70), ex);
        }

    }
}
