/*
 * Runnable that deletes database rows matching a where clause bound to a cutoff at the start of
 * the day seven days earlier. It then counts the remaining records and turns TrackConfig on only
 * when none are left. All the work runs while holding the store's database helper as a lock, so it
 * does not interleave with other code that locks the same helper.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

public class OldEventCleaner implements Runnable {
    public final EventCache store;

    public OldEventCleaner(EventCache store) {
        this.store = store;
    }

    @Override
    public void run() {
        synchronized(EventCache.getDbHelper(this.store)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventCache.getDbHelper(this.store).getWritableDatabase();
                // Start of the day seven days ago
                Calendar calendar = Calendar.getInstance();
                // The Calendar fields used are DAY_OF_YEAR (6), HOUR_OF_DAY (11), MINUTE (12) and
                // SECOND (13), and milliseconds are left as they are. For example, day 100 at
                // 15:42:10.500 becomes day 93 at 00:00:00.500. Calendar is lenient by default, so
                // on day 3 the value -4 rolls back into the previous year.
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(6, calendar.get(6) - 7);
                calendar.set(11, 0);
                calendar.set(12, 0);
                calendar.set(13, 0);
                long timestamp = calendar.getTimeInMillis();
                String where = HexDecryptUtils.decrypt(new byte[]{}, 234);
                String whereArgs = Long.toString(timestamp);
                // This query only checks whether any row matches. The delete below runs only when
                // the count is non-zero, with the same clause and argument.
                cursor = db.query(Base64DecryptUtils.decrypt(new byte[]{}, 90), new String[0], where, new String[]{whereArgs}, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 213));
                if (cursor.getCount() != 0) {
                    int deletedRows = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 188), where, new String[]{whereArgs});
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{108, 43, 71, 69, 54, 112, 55, 84, 115, 116, 121, 57, 50, 114, 47, 78, 10}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 127) + deletedRows);
                }

                // The count comes from the EventCache singleton, not from the store passed to this
                // task.
                long countResult = EventCache.getInstance().count();
                // Enabled only when the count is exactly zero.
                TrackConfig.setEnabled(countResult == 0L);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 238) + countResult);
            } catch (Exception ex) {
                // Any failure, including in the count, is logged as a warning and skips the later
                // steps. The finally block still closes the cursor.
                Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 99) + ex);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

        }
    }
}
