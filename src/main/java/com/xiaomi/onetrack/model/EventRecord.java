/*
 * Holds one event record with an upload status and checks that its required fields are set.
 */
package com.xiaomi.onetrack.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

public class EventRecord {
    /**
     * Status codes for the record's upload state; new records start as STATUS_PENDING.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_UPLOADED = 2;
    private static final String tag = null;
    private int type;
    private String eventId;
    private long timestamp;
    /**
     * appId, content and extra default to empty strings, while eventId starts null, so a new
     * record fails isValid until its setters run.
     */
    private String appId = "";
    private String content = "";
    private String extra = "";
    private int status = STATUS_PENDING;

    public String getExtra() {
        return extra;
    }

    public int getType() {
        return type;
    }

    public String getEventId() {
        return eventId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    /**
     * A record is valid when eventId, appId and content are all non-null and non-empty; type,
     * timestamp, extra and status are not checked. For a record built by EventBatch, this requires
     * a non-empty event name, event type and entry string.
     */
    public boolean isValid() {
        try {
            if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(content)) {
                return true;
            }
        } catch (Exception e) {
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 205) + e.getMessage());
        }
        return false;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
