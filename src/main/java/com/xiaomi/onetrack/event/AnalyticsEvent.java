/*
 * Builds an event record from a name, type, source and JSON string, stamping the current time and
 * reading a priority from ConfigStore.
 */
package com.xiaomi.onetrack.event;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.EventData;
import com.xiaomi.onetrack.config.ConfigStore;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

public class AnalyticsEvent extends EventData {
    private static final String TAG = null;

    public AnalyticsEvent(String eventName, String eventType, String source, String extraJson) {
        try {
            setEventName(eventName);
            setSource(source);
            setEventType(eventType);
            setDuration(System.currentTimeMillis());
            // Malformed JSON throws here and is caught, so the priority is never set while earlier
            // fields remain.
            setExtra(new JSONObject(extraJson));
            // The priority is looked up per event name and source, and defaults to 1.
            setPriority(ConfigStore.getInstance().getInt(eventName, source, Base64DecryptUtils.decrypt(new byte[]{}, 72), 1));
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 27) + e.toString());
        }
    }
}
