/*
 * Turns one incoming event with a JSON payload into a batch of EventRecord objects, one for each
 * string in the payload's events array. The constructor records name, type, source and the current
 * time, stores the parsed payload as extra and reads a priority from ConfigStore. It then parses
 * the events and removes the array from the payload. Any failure in the constructor is logged and
 * leaves events null.
 */
package com.xiaomi.onetrack.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.EventData;
import com.xiaomi.onetrack.config.ConfigStore;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch extends EventData {

    private final static String tag = null;

    private List<EventRecord> events = null;

    public EventBatch(String eventName, String eventType, String source, String others) {
        try {
            setEventName(eventName);
            setSource(source);
            setEventType(eventType);
            // The creation time is stored through setDuration and later copied into each record's
            // timestamp.
            setDuration(System.currentTimeMillis());
            JSONObject objs = new JSONObject(others);
            // getJSONObject throws when the key is missing or not an object, which ends
            // construction with events still null.
            JSONObject extraJson = objs.getJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 78));
            setExtra(objs);
            setPriority(ConfigStore.getInstance().getInt(eventName, source, HexDecryptUtils.decrypt(new byte[]{}, 61), 0));
            // Parsing must come before stripEventArray, which removes the very key parseEvents
            // reads. extraJson is the nested object held inside the stored payload, so stripping
            // also drops the array from the stored extra.
            parseEvents(extraJson);
            stripEventArray(extraJson);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 133) + e.toString());
        }
    }

    private void stripEventArray(JSONObject extra) {

        if (extra == null) {
            return;
        }

        if (extra.has(EventData.EventKeys.KEY_EVENTS)) {
            extra.remove(EventData.EventKeys.KEY_EVENTS);
        }

    }

    public List<EventRecord> getEvents() {
        return events;
    }

    public void parseEvents(JSONObject extra) {

        if (extra == null) {
            return;
        }

        try {
            JSONArray eventsArray = extra.optJSONArray(EventKeys.KEY_EVENTS);
            // A missing or empty array leaves events null rather than an empty list, so callers of
            // getEvents must handle null.
            if (eventsArray != null && eventsArray.length() > 0) {
                List<EventRecord> tmp = new ArrayList<>();
                for (int i = 0; i < eventsArray.length(); i++) {
                    // optString turns non-string entries such as numbers into their text, and
                    // empty strings are skipped.
                    String value = eventsArray.optString(i);
                    if (!TextUtils.isEmpty(value)) {
                        // some entries get a random UUID appended
                        if (value.contains(Base64DecryptUtils.decrypt(new byte[]{82, 106, 90, 102, 99, 82, 66, 48, 87, 105, 74, 76, 75, 107, 85, 111, 81, 87, 56, 77, 89, 119, 52, 61, 10}, 39)) && !value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 152))) {
                            if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 24))) {
                                value = value + Base64DecryptUtils.decrypt(new byte[]{}, 172) + UUID.randomUUID().toString();
                            } else {
                                value = value + Base64DecryptUtils.decrypt(new byte[]{}, 58) + UUID.randomUUID().toString();
                            }
                        }
                        // appId takes the event name, extra takes the source, timestamp takes the
                        // creation time, content takes the event type, and eventId takes the entry
                        // string.
                        EventRecord record = new EventRecord();
                        record.setAppId(getEventName());
                        record.setExtra(getSource());
                        record.setTimestamp(getDuration());
                        record.setContent(getEventType());
                        record.setEventId(value);
                        tmp.add(record);
                    }
                }
                // The list is published only after the loop, so an exception midway discards every
                // record built so far.
                this.events = tmp;
            }
        } catch (Throwable e) {
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 153) + e.getMessage());
        }
    }
}
