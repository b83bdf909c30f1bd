/*
 * Deletes the rows matching one event id from a ConfigStore's database, reached through
 * ConfigStore.getDbHelper. Any exception is printed and swallowed, so the task ends without
 * throwing.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeleteTask implements Runnable {
    public final String eventId;
    public final ConfigStore store;

    public DeleteTask(ConfigStore store, String eventId) {
        this.store = store;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase db = ConfigStore.getDbHelper(store).getWritableDatabase();
            String whereClause = HexDecryptUtils.decrypt(new byte[]{}, 170);
            String tableId = HexDecryptUtils.decrypt(new byte[]{}, 67);
            // eventId is bound as a selection argument rather than joined into the where clause.
            db.delete(tableId, whereClause, new String[]{eventId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
