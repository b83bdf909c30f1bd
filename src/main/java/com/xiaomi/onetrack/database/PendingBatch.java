/*
 * Groups one batch's events with their ids, count and last-batch flag in final fields. The array
 * and the list are stored by reference, so later changes to them show through the batch.
 */
package com.xiaomi.onetrack.database;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * 从本地缓存取出的一批待上传事件
 */
public class PendingBatch {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> eventIds;
    public final boolean isLast;

    public PendingBatch(JSONArray events, int count, ArrayList<Long> eventIds, boolean isLast) {
        this.events = events;
        this.count = count;
        this.eventIds = eventIds;
        this.isLast = isLast;
    }
}
