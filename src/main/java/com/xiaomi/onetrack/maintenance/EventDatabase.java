/*
 * Keeps event records in a local SQLite table behind a lazily created singleton and hands them out
 * in batches of at most 100. Inserts are posted to BackgroundExecutor as InsertEventTask objects,
 * which reach the private insert path through the static accessors. queryDueRecords builds
 * lightweight EventRecord objects for rows that isDue accepts. markUploaded, deleteByIds and
 * deleteFailedRecords then rewrite or remove rows by id. Query, insert, update and delete lock on
 * the shared DatabaseHelper so they run one at a time; count takes no lock itself and is only
 * called here from inside those locked blocks.
 */
package com.xiaomi.onetrack.maintenance;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.EventData;
import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.executor.BackgroundExecutor;
import com.xiaomi.onetrack.model.EventRecord;
import com.xiaomi.onetrack.scheduler.QueryResult;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class EventDatabase {
    private static final String TAG = null;
    private static final String TABLE_NAME = null;
    private static final int MAX_DB_SIZE = 200 * 1024;
    private static final int MAX_AGE = 300;
    private static final int MAX_RETRY = 4;
    private static final int MAX_DAYS = 7;
    private static final int MAX_BATCH_SIZE = 100;
    private static EventDatabase instance;
    private final DatabaseHelper dbHelper;

    /**
     * Opens the single database file at schema version 1 and creates its table from one SQL
     * statement the first time the file is opened.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String COLUMN_FLAG = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_STATUS = null;
        private static final String DATABASE_FILE = null;
        private static final int DATABASE_VERSION = 1;

        /**
         * Passing null as the cursor factory makes SQLiteOpenHelper use the default cursors.
         */
        public DatabaseHelper(Context context) {
            super(context, HexDecryptUtils.decrypt(new byte[]{}, 88), null, DATABASE_VERSION);
        }

        /**
         * SQLiteOpenHelper calls this only when the database file does not yet exist, so the
         * schema is built exactly once per install.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 195));
        }

        /**
         * Raising DATABASE_VERSION would route here, and since this body is empty the existing
         * table would keep its old layout.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Private so that instances come only from init, which creates at most one under the class
     * lock.
     */
    private EventDatabase() {
        // The helper is built from AppContext's context, not from the argument given to init.
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
        // Every construction posts one OldRecordCleaner task, so old-record cleanup starts as soon
        // as the singleton exists.
        scheduleCleanup();
    }

    // Accessors used by the tasks posted to the background executor.
    public static long insert(EventDatabase database, EventRecord record) {
        return database.insertRecord(record);
    }

    public static DatabaseHelper getHelper(EventDatabase database) {
        return database.dbHelper;
    }

    /**
     * Creates the singleton on first use, so callers never see null unless the constructor throws.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from both constructing it.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
    }

    /**
     * Returns at once and does the write on the executor thread; a failure to post is logged, and
     * the event is dropped.
     */
    public void postTask(EventData event) {
        try {
            BackgroundExecutor.post(new InsertEventTask(this, event));
        } catch (Throwable e) {
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 99) + e.getMessage());
        }
    }

    /**
     * Returns the new row id, or -1 when the record fails isValid, when SQLiteDatabase.insert
     * reports an error, or when anything throws; callers cannot tell these cases apart.
     */
    private long insertRecord(EventRecord record) {
        synchronized (dbHelper) {
            try {
                if (!record.isValid()) {
                    Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 134) + record.getExtra());
                    return -1;
                }

                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 83), record.getAppId());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 134), record.getContent());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 87), record.getExtra());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 62), record.getTimestamp());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 187), record.getEventId());
                long rowId = db.insert(Base64DecryptUtils.decrypt(new byte[]{}, 2), null, values);
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 161) + rowId);
                // The extra row count runs a full count query, so it is done only when debug
                // logging is on.
                if (Logger2.debugEnabled) {
                    Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 183) + count());
                }
                return rowId;
            } catch (Throwable e) {
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 252), HexDecryptUtils.decrypt(new byte[]{}, 10) + e.getMessage());
                return -1;
            }
        }
    }

    /**
     * Returns null when the query fails, so callers must check for it before reading the batch.
     */
    public QueryResult queryDueRecords() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Rows come back in the order set by the query's ordering clause, and that order
                // decides which rows fill the batch first.
                cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 74), null, null, null, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 186));
                int typeIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 89));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 97));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 141));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 114));
                int timestampIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 37));
                int eventIdIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 148));
                int statusIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 202));
                ArrayList<EventRecord> records = new ArrayList<>();
                long now = System.currentTimeMillis();
                int count = 0;

                // Rows that isDue rejects are skipped without counting, so the scan may walk the
                // whole table to fill one batch.
                while (cursor.moveToNext()) {
                    int status = cursor.getInt(statusIndex);
                    long timestamp = cursor.getLong(timestampIndex);
                    if (isDue(now, timestamp, status)) {
                        int type = cursor.getInt(typeIndex);
                        String eventId = cursor.getString(eventIdIndex);
                        EventRecord record = new EventRecord();
                        record.setEventId(eventId);
                        record.setType(type);
                        record.setTimestamp(timestamp);
                        record.setStatus(status);
                        records.add(record);
                        count++;
                        // Stops at the 100th due record, which leaves the cursor on that row
                        // rather than past the end.
                        if (count >= MAX_BATCH_SIZE) {
                            break;
                        }
                    }
                }

                // An empty batch counts as the last one.
                boolean isLast = true;
                if (records.size() > 0) {
                    Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 112) + records.size());
                    // isAfterLast is true only when the loop ran out of rows. If it broke at the
                    // batch cap the cursor still sits on a row, so isLast is false even when no
                    // further row would be due.
                    isLast = cursor.isAfterLast();
                    if (isLast) {
                        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 100));
                    }
                }

                return new QueryResult(count, records, isLast);
            } catch (SQLiteBlobTooBigException e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 29), e);
                clearTable();
            } catch (Exception e) {
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 55), "", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
    }

    /**
     * Posting rather than running inline keeps the constructor from touching the database on the
     * caller's thread.
     */
    public void scheduleCleanup() {
        BackgroundExecutor.post(new OldRecordCleaner(this));
    }

    /**
     * Deletes only when a matching row exists; the count query first avoids a needless delete and
     * its log line.
     */
    public void deleteFailedRecords() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                String whereClause = HexDecryptUtils.decrypt(new byte[]{}, 44);
                // The single bind argument is the text "4", which fills the where clause's
                // placeholder; the same clause and argument feed both the query and the delete.
                String[] whereArgs = {Long.toString(4)};
                cursor = db.query(Base64DecryptUtils.decrypt(new byte[]{}, 212), new String[]{}, whereClause, whereArgs, null, null, HexDecryptUtils.decrypt(new byte[]{}, 118));
                if (cursor.getCount() != 0) {
                    int deletedRows = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 26), whereClause, whereArgs);
                    Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 162) + deletedRows);
                }
                if (Logger2.debugEnabled) {
                    Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 60), HexDecryptUtils.decrypt(new byte[]{}, 58) + count());
                }
            } catch (Exception e) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 30) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Takes no lock itself and is called only from queryDueRecords, which already holds the
     * dbHelper lock.
     */
    private void clearTable() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(HexDecryptUtils.decrypt(new byte[]{}, 163), null, null);
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 35));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the number of rows removed, or 0 for a null or empty list or on any failure.
     */
    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // The builder's starting capacity is a guess from the first id's length. For ids
                // [12, 345, 6] it is 16 + (1 + 2) * 3 = 25 characters, and the builder grows if
                // the real clause is longer.
                StringBuilder idStr = new StringBuilder(16 + (1 + Long.toString(ids.get(0)).length()) * ids.size());
                // The where clause is the first id between an opening prefix and then, below, a
                // separator before each further id, closed by a suffix; the ids are appended as
                // numbers, not bind arguments.
                idStr.append(HexDecryptUtils.decrypt(new byte[]{}, 69)).append(Base64DecryptUtils.decrypt(new byte[]{}, 33)).append(ids.get(0));
                for (int i = 1; i < ids.size(); i++) {
                    idStr.append(HexDecryptUtils.decrypt(new byte[]{}, 177)).append(ids.get(i));
                }
                idStr.append(Base64DecryptUtils.decrypt(new byte[]{}, 246));
                int deletedRows = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 143), idStr.toString(), null);
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 67) + deletedRows);
                if (Logger2.debugEnabled) {
                    Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 96) + count());
                }
                return deletedRows;
            } catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 85) + e);
                return 0;
            }
        }
    }

    /**
     * Applies one update statement per id inside a single transaction, so either every row changes
     * or none do.
     */
    public void markUploaded(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            try {
                if (ids == null || ids.size() <= 0) {
                    return;
                }
                Base64DecryptUtils.decrypt(new byte[]{}, 71);
                SQLiteDatabase db = null;
                try {
                    db = dbHelper.getWritableDatabase();
                    // Every exit path below ends this transaction and closes the database; later
                    // calls reopen it through the helper.
                    db.beginTransaction();
                    for (Integer id : ids) {
                        // The id is the only value from the caller, formatted into the statement
                        // as an int, so only numeric text reaches the SQL.
                        String updateSql = String.format(HexDecryptUtils.decrypt(new byte[]{}, 252), Base64DecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 8), Base64DecryptUtils.decrypt(new byte[]{}, 30), id.intValue());
                        db.execSQL(updateSql);
                    }
                    // Marked successful only after every statement ran; ending the transaction
                    // without this mark rolls all of them back.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 22) + e.getMessage());
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception closeError) {
                            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{118, 57, 117, 87, 43, 90, 102, 43, 105, 117, 87, 88, 50, 114, 118, 86, 116, 78, 79, 50, 120, 65, 61, 61, 10}, 254), Base64DecryptUtils.decrypt(new byte[]{}, 65) + closeError.getMessage());
                        }
                    }
                    return;
                } catch (Throwable e) {
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception closeError) {
                            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 64) + closeError.getMessage());
                        }
                    }
                    throw e;
                }
                // Reached only after setTransactionSuccessful, so ending the transaction here
                // commits the updates.
                try {
                    db.endTransaction();
                    db.close();
                } catch (Exception e) {
                    Logger2.error(HexDecryptUtils.decrypt(new byte[]{88, 60, 113, 30, 112, 25, 109, 2, 112, 61, 92, 50, 83, 52, 81, 35}, 25), HexDecryptUtils.decrypt(new byte[]{}, 31) + e.getMessage());
                }
            } catch (Throwable e) {
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 126) + e.getMessage());
            }
        }
    }

    /**
     * Opens a readable database on demand and counts every row in the table with no filter.
     */
    public long count() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, Base64DecryptUtils.decrypt(new byte[]{}, 25));
    }

    // A record with a retry status waits for the configured interval before it is due again.
    public boolean isDue(long now, long timestamp, int status) {
        if (status <= 0) {
            return true;
        } else if (status < MAX_RETRY) {
            int timeout = TrackConfig.getTimeout(status - 1);
            // Math.abs also accepts timestamps in the future, so a clock moved backward still lets
            // a record become due.
            return Math.abs(now - timestamp) >= timeout;
        } else {
            return false;
        }
    }
}
