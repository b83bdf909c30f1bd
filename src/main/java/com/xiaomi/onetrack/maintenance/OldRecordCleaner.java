/*
 * Deletes stored event records older than a cutoff at midnight seven days back. It holds the lock
 * on the database helper, so it does not interleave with other code synchronized on that same
 * helper. As a Runnable it can be handed to a background executor, and it logs failures rather
 * than throwing them.
 */
package com.xiaomi.onetrack.maintenance;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

public class OldRecordCleaner implements Runnable {
    public final EventDatabase database;

    public OldRecordCleaner(EventDatabase database) {
        this.database = database;
    }

    @Override
    public void run() {
        synchronized (EventDatabase.getHelper(this.database)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = EventDatabase.getHelper(this.database).getWritableDatabase();
                // start of the day seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar fields 6, 11, 12 and 13 are DAY_OF_YEAR, HOUR_OF_DAY, MINUTE and
                // SECOND. The lenient calendar rolls a negative day into the prior year, so day 3
                // minus 7 lands in late December.
                calendar.set(6, calendar.get(6) - 7);
                calendar.set(11, 0);
                calendar.set(12, 0);
                calendar.set(13, 0);
                long timeInMillis = calendar.getTimeInMillis();
                String selection = HexDecryptUtils.decrypt(new byte[]{}, 254);
                String[] selectionArgs = {Long.toString(timeInMillis)};
                cursor = writableDatabase.query(HexDecryptUtils.decrypt(new byte[]{}, 137), new String[]{}, selection, selectionArgs, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 142));
                // The query serves only as an existence check. The delete reuses the same
                // selection and arguments, and it is skipped when nothing matched.
                if (cursor.getCount() != 0) {
                    int delete = writableDatabase.delete(Base64DecryptUtils.decrypt(new byte[]{}, 211), selection, selectionArgs);
                    String deletedPrefix = HexDecryptUtils.decrypt(new byte[]{}, 244);
                    Logger2.info(HexDecryptUtils.decrypt(new byte[]{40, 76, 1, 110, 0, 105, 29, 114, 0, 77, 44, 66, 35, 68, 33, 83}, 105), deletedPrefix + delete);
                }
                // The total row count is computed only when debug logging is on, which avoids an
                // extra query otherwise.
                if (Logger2.debugEnabled) {
                    Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 230), HexDecryptUtils.decrypt(new byte[]{}, 57) + this.database.count());
                }
            } catch (Exception e) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 24) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
