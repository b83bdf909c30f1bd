/*
 * Bundles one query's count, record list and finished flag in final fields; the list is kept by
 * reference, as passed to the constructor.
 */
package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.model.EventRecord;

import java.util.ArrayList;

/**
 * 跟踪库一次查询的结果
 */
public class QueryResult {
    public final int count;
    public final ArrayList<EventRecord> records;
    public final boolean finished;

    public QueryResult(int count, ArrayList<EventRecord> records, boolean finished) {
        this.count = count;
        this.records = records;
        this.finished = finished;
    }
}
