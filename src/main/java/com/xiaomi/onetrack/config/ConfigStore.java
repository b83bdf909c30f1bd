/*
 * Keeps named configuration records in a SQLite database behind an in-memory cache, and answers
 * typed lookups against each record's JSON. Every database read, write and delete is posted to
 * SerialHandler, so they run one after another rather than on the caller's thread. Readers wait
 * for loads and deletes; saveAsync returns at once. Writes mark a name dirty in dirtyFlags, and
 * the next getEntry or findConfigObject for that name reloads it before answering. The typed
 * getters all go through findConfigObject and return the caller's default on any miss or error.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.database.SerialHandler;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Obtain the single instance through getInstance; the constructor is private.
 */
public class ConfigStore {

    private static final int MAX_PERCENT = 100;

    private static final String TAG = null;

    private DatabaseHelper dbHelper;

    /**
     * Cache of loaded records keyed by config name; a name is absent until loadEntry returns a
     * non-null record for it.
     */
    private ConcurrentHashMap<String, DataRecord> entries = new ConcurrentHashMap<>();

    // true marks an entry that was written to the database and has to be reloaded
    private ConcurrentHashMap<String, Boolean> dirtyFlags = new ConcurrentHashMap<>();

    public static int getPercent(JSONObject content) {
        return parsePercent(content);
    }

    public static DatabaseHelper getDbHelper(ConfigStore store) {
        return store.dbHelper;
    }

    /**
     * Static bridge that lets code outside the instance run the private transactional write.
     */
    public static void writeEntries(ConfigStore store, ArrayList list) {
        store.saveEntries(list);
    }

    /**
     * Writes every record in one transaction as an upsert keyed by name: it counts existing rows
     * that match the name and then updates or inserts. The table, column and selection strings are
     * produced by decrypt calls. If any step throws, the catch skips setTransactionSuccessful, so
     * endTransaction rolls back the whole batch. Records handled before the failure stay flagged
     * dirty and will simply reload from the database.
     */
    private void saveEntries(ArrayList<DataRecord> list) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            String query = HexDecryptUtils.decrypt(new byte[]{}, 96);
            for (DataRecord data : list) {
                ContentValues values = new ContentValues();
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 117), data.name);
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 199), data.timestamp);
                // Optional columns are left out of the ContentValues when null, so an update keeps
                // whatever value the row already has.
                if (data.extras != null) {
                    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 109), data.extras.toString());
                }
                if (data.payload != null) {
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 108), data.payload);
                }

                long count = DatabaseUtils.queryNumEntries(db, Base64DecryptUtils.decrypt(new byte[]{}, 218), query, new String[]{data.name});

                if (count > 0) {
                    int result = db.update(Base64DecryptUtils.decrypt(new byte[]{}, 203), values, query, new String[]{data.name});
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 91) + result);
                } else {
                    long insertedId = db.insert(HexDecryptUtils.decrypt(new byte[]{}, 16), null, values);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 62) + insertedId);
                }

                // Set only after that row's write, so later reads know the cached copy is stale.
                dirtyFlags.put(data.name, true);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 134), e);
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 42) + e);
                }
            }
        }
    }

    /**
     * Returns the first object in the record's JSON array whose string member equals field. It
     * returns null for empty arguments, a missing record, a missing array, no match or any
     * exception. Example: with field "a" and an array holding objects tagged "b" then "a", the
     * second object is returned.
     */
    private JSONObject findConfigObject(String cfgName, String field) {

        JSONObject configObj = null;

        if (TextUtils.isEmpty(cfgName) || TextUtils.isEmpty(field)) {
            return null;
        }

        try {
            // Reload when nothing is cached or when the name was written since it was last loaded.
            if (entries.get(cfgName) == null || (dirtyFlags.containsKey(cfgName) && dirtyFlags.get(cfgName))) {
                loadEntry(cfgName);
            }
            DataRecord entry = entries.get(cfgName);
            if (entry != null && entry.extras != null) {
                JSONArray data = entry.extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 244));
                if (data != null) {
                    for (int i = 0; i < data.length(); i++) {
                        configObj = data.getJSONObject(i);
                        if (TextUtils.equals(field, configObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 202)))) {
                            if (Logger2.debugEnabled) {
                                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 189) + (configObj != null ? configObj.toString() : ""));
                            }
                            return configObj;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 23) + e.toString());
            return null;
        }
        return null;
    }

    /**
     * Returns an empty string only when no record exists; a record whose payload is null yields
     * null.
     */
    public String getContent(String cfgName) {
        DataRecord data = getEntry(cfgName);
        if (data != null) {
            return data.payload;
        }
        return "";
    }

    /**
     * Returns 0 both when no record exists and when the JSON has no such integer member.
     */
    public int getIntField(String cfgName) {
        DataRecord data = getEntry(cfgName);
        if (data != null && data.extras != null) {
            return data.extras.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 173));
        }
        return 0;
    }

    /**
     * Returns the cached record, reloading it first if it is missing or dirty. A failed or
     * timed-out reload is only logged, so the result may be null or the stale cached copy.
     */
    public DataRecord getEntry(String cfgName) {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 213) + cfgName);
        if (TextUtils.isEmpty(cfgName)) {
            return null;
        }

        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 56) + dirtyFlags + Base64DecryptUtils.decrypt(new byte[]{}, 48) + entries.get(cfgName));

        try {
            if (entries.get(cfgName) == null || (dirtyFlags.containsKey(cfgName) && dirtyFlags.get(cfgName))) {
                loadEntry(cfgName);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 7) + e.getMessage());
        }
        return entries.get(cfgName);
    }

    /**
     * Holder idiom: JVM class initialization creates INSTANCE once, on the first call to
     * getInstance.
     */
    public static class InstanceHolder {
        private static final ConfigStore INSTANCE = new ConfigStore();

        private InstanceHolder() {}

        public static ConfigStore getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Reads AppContext at construction time, so the app context must be set before the first
     * getInstance call.
     */
    private ConfigStore() {

        Context context = AppContext.getContext();
        this.dbHelper = new DatabaseHelper(context);

    }

    public static ConfigStore getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns before anything is written; readers see the new values once the queued task has run
     * and marked the names dirty.
     */
    public void saveAsync(ArrayList<DataRecord> list) {
        SerialHandler.post(new InsertTask(this, list));
    }

    /**
     * Blocks with no timeout until the queued delete finishes. The cache entry is then dropped
     * even if the delete threw, while the name's dirty flag is left as it was.
     */
    public void removeEntry(String cfgName) {
        DeleteTask task = new DeleteTask(this, cfgName);
        FutureTask<Void> futureTask = new FutureTask(task, null);
        SerialHandler.post(futureTask);
        try {
            futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        entries.remove(cfgName);
    }

    /**
     * Falls back to defValue when no object matches or when getBoolean throws on a missing or
     * non-boolean key. The other typed getters below follow the same pattern.
     */
    public boolean getBoolean(String cfgName, String field, String key, boolean defValue) {
        try {
            JSONObject content = findConfigObject(cfgName, field);
            if (content == null) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 206));
                return defValue;
            }
            return content.getBoolean(key);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 168) + e.toString());
            return defValue;
        }
    }

    // 获取string属性
    public String getString(String cfgName, String field, String key, String defValue) {
        try {
            JSONObject content = findConfigObject(cfgName, field);
            if (content == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 8));
                return defValue;
            }
            return content.getString(key);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 97) + e.toString());
            return defValue;
        }
    }

    // 获取int属性值
    public int getInt(String cfgName, String field, String key, int defValue) {
        try {
            JSONObject content = findConfigObject(cfgName, field);
            if (content == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 63), Base64DecryptUtils.decrypt(new byte[]{}, 235));
                return defValue;
            }
            return content.getInt(key);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 141) + e.toString());
            return defValue;
        }
    }

    // 获取long属性值
    public long getLong(String cfgName, String field, String key, long defValue) {
        try {
            JSONObject content = findConfigObject(cfgName, field);
            if (content == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 162));
                return defValue;
            }
            return content.getLong(key);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 111) + e.toString());
            return defValue;
        }
    }

    // 获取double属性值
    public double getDouble(String cfgName, String field, String key, double defValue) {
        try {
            JSONObject content = findConfigObject(cfgName, field);
            if (content == null) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 72));
                return defValue;
            }
            return content.getDouble(key);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 2) + e.toString());
            return defValue;
        }
    }

    /**
     * Runs the query on the serial queue and waits at most 5 seconds; a timeout or query failure
     * is logged and changes nothing. Only a non-null result is cached, and it clears the dirty
     * flag. After a null result a dirty name stays dirty, so each later read queries again.
     */
    public void loadEntry(String cfgName) {
        RecordQueryTask recordQueryTask = new RecordQueryTask(this, cfgName);
        FutureTask<DataRecord> futureTask = new FutureTask<DataRecord>(recordQueryTask);
        SerialHandler.post(futureTask);
        try {
            DataRecord data = futureTask.get(5, TimeUnit.SECONDS);
            if (data != null) {
                entries.put(cfgName, data);
                dirtyFlags.put(cfgName, false);

                if (Logger2.debugEnabled) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 93) + cfgName + HexDecryptUtils.decrypt(new byte[]{}, 96) + data.toString());
                }

            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 167) + e.toString());
        }
    }

    /**
     * Reads field as a top-level member of the record's JSON, not from the array that
     * findConfigObject searches. Returns false when the record, its JSON or the member is missing.
     */
    public boolean isEnabled(String cfgName, String field) {
        try {
            DataRecord data = getEntry(cfgName);
            if (data != null && data.extras != null && data.extras.has(field)) {
                return data.extras.optBoolean(field);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 14) + e.toString());
        }
        return false;
    }

    /**
     * Defaults to MAX_PERCENT and replaces any out-of-range value with it. For example, 30 stays
     * 30, while 150 or -5 become 100. A null content throws inside the try, is caught, and also
     * yields 100.
     */
    private static int parsePercent(JSONObject content) {
        int percent = MAX_PERCENT;
        try {
            percent = content.optInt(HexDecryptUtils.decrypt(new byte[]{}, 15), MAX_PERCENT);
            if (percent < 0 || percent > MAX_PERCENT) {
                percent = MAX_PERCENT;
            }
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 139) + e.getMessage());
        }
        return percent;
    }

    public String getLabel(String cfgName) {
        DataRecord data = getEntry(cfgName);
        if (data != null && data.extras != null) {
            return data.extras.optString(Base64DecryptUtils.decrypt(new byte[]{}, 132));
        }
        return "";
    }

    /**
     * Starts from MAX_PERCENT (100), which is returned for an empty name or when no record can be
     * loaded. Unlike getEntry, this check reloads only a missing entry, but the getInt call below
     * goes through findConfigObject and so still reloads a dirty one.
     */
    public long getCacheTtl(String cfgName, String eventField) {
        long expire = MAX_PERCENT;

        if (TextUtils.isEmpty(cfgName)) {
            return expire;
        }

        try {
            if (entries.get(cfgName) == null) {
                loadEntry(cfgName);
            }

            if (entries.get(cfgName) != null) {
                // -1 is the sentinel for a missing per-field value; a stored -1 is treated the
                // same way.
                int daysource = getInt(cfgName, eventField, HexDecryptUtils.decrypt(new byte[]{}, 28), -1);
                // without a per-field value, fall back to the entry's own value
                if (daysource == -1) {
                    DataRecord data = entries.get(cfgName);
                    if (data != null) {
                        // Example: with no per-field value and a record size of 30, the method
                        // returns 30. With a per-field value of 7, the size is never read and 7 is
                        // returned.
                        expire = data.size;
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 178) + expire);
                        return expire;
                    }
                }
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{76, 107, 69, 118, 83, 83, 66, 72, 65, 50, 69, 115, 84, 83, 78, 67, 74, 85, 65, 121, 10}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 235) + daysource);
                // The int result is widened to long on return.
                return daysource;
            }

        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 112) + e.toString());
        }

        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 145));
        return expire;
    }
}
