/*
 * Keeps events in a local SQLite table, storing each event's extra payload AES-encrypted and
 * handing batches of them back as a JSON array. One shared instance, built by init or lazily by
 * getInstance, owns a single DatabaseHelper; insertEvent and deleteEvents both lock on that
 * helper, so a write and the TrackConfig flag update that follows it are not interleaved with each
 * other. enqueue hands an event to SerialHandler inside a RecordUploadTask, and the static insert
 * reaches insertEvent, which writes the row. queryEvents reads rows in the query's sort order and
 * decrypts them until a size cap is reached, and deleteEvents removes rows by id and recounts.
 */
package com.xiaomi.onetrack.database;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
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
import com.xiaomi.onetrack.crypto.AesCipherUtils;
import com.xiaomi.onetrack.crypto.Codec;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.Prefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件缓存类，用于管理本地事件的存储、加密、查询与清理
 */
public class EventCache {
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 243);
    private static final String KEY = HexDecryptUtils.decrypt(new byte[]{}, 82);
    private static final boolean DEBUG_ENABLED = false;
    /**
     * Compared against the encrypted payload length in bytes, so 200 * 1024 = 204800; a larger
     * ciphertext is dropped rather than stored.
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024;  //事件最大长度
    private static final int MAX_RECORDS = 300;           // 缓存事件数量最大值
    /**
     * Compared against the running sum of decrypted string lengths in queryEvents, 300 * 1024 =
     * 307200 characters per batch.
     */
    private static final int MAX_TOTAL_SIZE = 300 * 1024; // 单次查询缓存事件总长度最大值
    private static final int EXPIRE_DAYS = 7;
    /**
     * Written only inside init's locked block; getInstance reads it without locking.
     */
    private static EventCache sInstance;
    private DatabaseHelper dbHelper;
    /**
     * One static receiver object shared by every registerReceiver call.
     */
    private static BroadcastReceiver sReceiver = new ConnectivityReceiver();

    /**
     * Private so instances come only from init, which also posts the first trim through
     * scheduleTrim.
     */
    private EventCache() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
        scheduleTrim();
    }

    public static DatabaseHelper getDbHelper(EventCache instance) {
        return instance.dbHelper;
    }

    /**
     * Registers the shared receiver for two actions on the given context; init calls it every
     * time, even when the instance already existed.
     */
    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 119));
        filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 37));
        context.registerReceiver(sReceiver, filter);
    }

    /**
     * Clears the whole table with a null where clause; queryEvents uses it when a row is too large
     * to read, and any failure is only printed.
     */
    private void deleteAll() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 165), null, null);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 120));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a row-count query on the readable database, so it costs a database call each time it is
     * used.
     */
    public long count() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, Base64DecryptUtils.decrypt(new byte[]{}, 103));
    }

    public static void insert(EventCache instance,EventData data) {
        instance.insertEvent(data);
    }

    //单例
    public static EventCache getInstance() {
        // The first call with no instance falls back to init with the application context, which
        // also registers the receiver.
        if (sInstance == null) {
            init(AppContext.getApplication());
        }
        return sInstance;
    }

    //插入事件数据
    private void insertEvent(EventData data) {
        // Same lock as deleteEvents, so an insert and a delete never run at once on this helper.
        synchronized (dbHelper) {
            // Invalid events are logged by name and never stored.
            if (!data.isValid()) {
                Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 194) + data.getEventName());
                return;
            }

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 146), data.getSource());
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 98), data.getEventType());
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 78), data.getEventName());
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 176), data.getPriority());
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 217), System.currentTimeMillis());
            //加密后存入cache缓存
            byte[] encrypt = encrypt(data.getExtra().toString());
            if (encrypt.length > MAX_BLOB_SIZE) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 64));
                return;
            }

            values.put(HexDecryptUtils.decrypt(new byte[]{}, 190), encrypt);
            long row = db.insert(HexDecryptUtils.decrypt(new byte[]{}, 143), null, values);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 251) + row);
            // SQLiteDatabase.insert returns -1 on failure, so the follow-up steps run only for a
            // stored row.
            if (row != -1) {
                if (Logger2.debugEnabled) {
                    // Guarded by the debug flag because count() issues a query.
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 102), HexDecryptUtils.decrypt(new byte[]{}, 56) + count());
                }

                long currentTimeMillis = System.currentTimeMillis();
                // Only one specific event name updates the stored time in Prefs.
                if (Base64DecryptUtils.decrypt(new byte[]{}, 138).equals(data.getEventName())) {
                    Prefs.setTime(currentTimeMillis);
                }
                TrackConfig.setEnabled(false);
            }
        }
    }

    //初始化
    public static void init(Context context) {
        // Double-checked creation under the class lock keeps a second thread from building another
        // instance.
        if (sInstance == null) {
            synchronized (EventCache.class) {
                if (sInstance == null) {
                    sInstance = new EventCache();
                }
            }
        }
        registerReceiver(context);
    }

    /**
     * The method lock serializes posting only; the work itself runs later on SerialHandler.
     */
    public synchronized void enqueue(EventData cache) {
        SerialHandler.post(new RecordUploadTask(this, cache));
    }

    //查询头优先级
    public PendingBatch queryEvents(int headPriority) {
        PendingBatch pendingBatch = null;
        Cursor cursor = null;

        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // All columns, no filter, ordered by the given order clause; the first row in that
            // order decides the priority check below.
            cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 237), null, null, null, null, null, HexDecryptUtils.decrypt(new byte[]{}, 221));

            int idIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 131));
            int eventNameIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 133));
            int packageIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 102));
            int appIdIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 55));
            int priorityIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 58));

            int dataIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 236));
            int timeIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 27));

            JSONArray array = new JSONArray();
            ArrayList<Long> ids = new ArrayList<>();
            boolean isFirst = true;
            int totalSize = 0;
            int count = 0;

            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long cacheTime = cursor.getLong(timeIndex);
                String eventName = cursor.getString(eventNameIndex);
                byte[] encrypt = cursor.getBlob(dataIndex);
                String decrypt = null;
                if (encrypt != null) {
                    decrypt = decrypt(encrypt);
                }

                // 首条记录优先级高于headPriority时不返回数据
                if (isFirst) {
                    isFirst = false;
                    int j = cursor.getInt(priorityIndex);
                    if (j > headPriority) {
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 250),
                                HexDecryptUtils.decrypt(new byte[]{}, 8) + headPriority + HexDecryptUtils.decrypt(new byte[]{}, 153) + j);
                        return null;
                    }
                }

                // A payload that fails to parse is logged and skipped, yet its length still counts
                // toward totalSize below.
                try {
                    JSONObject json = new JSONObject(decrypt);
                    array.put(json);
                    ids.add(id);
                    count ++;
                } catch (Exception e) {
                    Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 127), HexDecryptUtils.decrypt(new byte[]{}, 60), e);
                }

                // 累计长度达到上限时停止读取
                if ((totalSize += decrypt == null ? 0 : decrypt.length()) >= MAX_TOTAL_SIZE) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 133) + totalSize);
                    break;
                }
            }

            // No parsed rows means pendingBatch stays null.
            if (ids.size() > 0) {
                // 判断是否达到头部优先级
                boolean isHeadPriority;
                // After the loop ran out of rows the cursor is after the last; after a break it
                // still points at the last row read, so that row's priority is the one compared.
                if (cursor.isAfterLast()) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 25));
                    isHeadPriority = true;
                } else if (cursor.getInt(priorityIndex) <= headPriority) {
                    isHeadPriority = false;
                } else {
                    isHeadPriority = true;
                }
                pendingBatch = new PendingBatch(array, count, ids, isHeadPriority);
            }
        } catch (SQLiteBlobTooBigException b) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 134), b);
            deleteAll();
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 215), "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pendingBatch;
    }

    public void scheduleTrim() {
        // Posts an OldEventCleaner holding this instance to SerialHandler.
        SerialHandler.post(new OldEventCleaner(this));
    }

    // 按id删除事件
    public int deleteEvents(ArrayList<Long> ids) {
        synchronized (dbHelper) {
            // Null or empty lists return 0 without opening the database.
            if (ids == null || ids.size() == 0) {
                return 0;
            }

            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                //预估字符串容量，减少内存申请
                StringBuilder where = new StringBuilder(16 + (Long.toString(ids.get(0)).length() + 1) * ids.size());
                where.append(HexDecryptUtils.decrypt(new byte[]{}, 20)).append(Base64DecryptUtils.decrypt(new byte[]{}, 133)).append(ids.get(0));
                int listSize = ids.size();
                // The first id goes in before the loop, so each later id is preceded by the
                // separator piece.
                for(int i = 1; i < listSize; i++) {
                    where.append(HexDecryptUtils.decrypt(new byte[]{}, 207)).append(ids.get(i));
                }
                where.append(HexDecryptUtils.decrypt(new byte[]{}, 165));
                int row = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 245), where.toString(), null);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 149), Base64DecryptUtils.decrypt(new byte[]{}, 179) + row);
                // Recounts through the shared instance; TrackConfig is enabled only when the table
                // is now empty.
                long count = getInstance().count();
                TrackConfig.setEnabled(count == 0);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 77) + count);
                return row;
            } catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 213) + e);
            }
            // Reached only after a caught exception, so callers cannot tell a failure from zero
            // deleted rows.
            return 0;
        }
    }

    //加密
    public static byte[] encrypt(String content) {
        // Key is the hex string of Codec's key bytes with the flag set to true, used as raw bytes;
        // decrypt must derive it the same way for payloads to round-trip.
        String encryptionKey = DigestUtils.toHexString(Codec.getKeyBytes(),true);
        byte[] encrypt = AesCipherUtils.encrypt(content.getBytes(),encryptionKey.getBytes());
        return encrypt;
    }

    //解密
    public static String decrypt(byte[] encryptData) {
        String encryptionKey = DigestUtils.toHexString(Codec.getKeyBytes(),true);
        byte[] decrypt = AesCipherUtils.decryptAes(encryptData, encryptionKey.getBytes());
        // Uses the platform default charset, matching getBytes in encrypt.
        return new String(decrypt);
    }

    /** 数据库帮助类 **/
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String COLUMN_ID = null;
        public static final String COLUMN_APP_ID = null;
        public static final String COLUMN_EVENT_NAME = null;
        public static final String COLUMN_PACKAGE_NAME = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_CACHE_TIME = null;
        public static final String COLUMN_EXPIRATION_TIME = null;
        public static final String COLUMN_APP_VERSION_NAME = null;
        public static final String COLUMN_DATA = null;
        private static final int DATABASE_VERSION = 1;
        private static final String TABLE_NAME = null;

        public DatabaseHelper(Context context) {
            super(context, HexDecryptUtils.decrypt(new byte[]{}, 119), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once, when the database file is first created, with a single schema statement.
            db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 185));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // do nothing
        }
    }
}
