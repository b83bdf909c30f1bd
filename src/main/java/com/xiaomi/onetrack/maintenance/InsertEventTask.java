/*
 * Writes the records of an EventBatch to the given database one at a time, through the static
 * EventDatabase.insert.
 */
package com.xiaomi.onetrack.maintenance;

import com.xiaomi.onetrack.app.EventData;
import com.xiaomi.onetrack.model.EventBatch;
import com.xiaomi.onetrack.model.EventRecord;

import java.util.List;

/**
 * 把一批事件中的每条跟踪记录写入跟踪库
 */
public class InsertEventTask implements Runnable {
    public final EventDatabase database;
    public final EventData event;

    public InsertEventTask(EventDatabase database, EventData event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public void run() {
        // Any other EventData type, or a batch with a null record list, is ignored without error.
        if (!(event instanceof EventBatch)) {
            return;
        }
        List<EventRecord> records = ((EventBatch) event).getEvents();
        if (records == null) {
            return;
        }
        // Records go in list order; an exception from one insert stops the rest.
        for (EventRecord record : records) {
            EventDatabase.insert(database, record);
        }
    }
}
