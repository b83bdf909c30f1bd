/*
 * Looks up one database row by key and maps it to a DataRecord, as a Callable whose call simply
 * runs queryRecord. queryRecord gets the writable database through ConfigStore.getDbHelper,
 * queries one table with the key as the only selection argument, and reads just the first matching
 * row. It returns null both when nothing matches and when any Exception occurs, logging the
 * failure; a non-Exception Throwable is rethrown after the cursor is closed.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RecordQueryTask implements Callable {

    /**
     * The store whose helper supplies the database; it is passed to the static
     * ConfigStore.getDbHelper rather than used directly.
     */
    public final ConfigStore dbHelper;

    public final String key;

    public RecordQueryTask(ConfigStore dbHelper, String key) {
        this.dbHelper = dbHelper;
        this.key = key;
    }

    public DataRecord queryRecord() throws Exception {
        Cursor cursor = null;
        try {
            String selection = HexDecryptUtils.decrypt(new byte[]{}, 113);
            // The key is bound as the single selection argument, so the selection must hold
            // exactly one placeholder; the null projection returns every column.
            cursor = ConfigStore.getDbHelper(this.dbHelper).getWritableDatabase()
                    .query(Base64DecryptUtils.decrypt(new byte[]{}, 77), null, selection, new String[]{this.key}, null, null, null);
            int columnName = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 60));
            int columnExtras = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 46));
            int columnPayload = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 181));
            int columnTimestamp = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 58));

            // Only the first matching row is read
            if (cursor.moveToNext()) {
                DataRecord info = new DataRecord();
                info.name = cursor.getString(columnName);
                String extra = cursor.getString(columnExtras);
                // Extras stays null when the stored text is null or empty; text that is not valid
                // JSON throws, and the catch below turns the whole lookup into null.
                if (!TextUtils.isEmpty(extra)) {
                    info.extras = new JSONObject(extra);
                }
                // Size comes from the parsed extras, and getPercent is called even when extras is
                // null.
                info.size = ConfigStore.getPercent(info.extras);
                info.payload = cursor.getString(columnPayload);
                info.timestamp = cursor.getLong(columnTimestamp);
                // A failure to close is only logged, so the record built above is still returned.
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 58));
                }
                return info;
            }
            try {
                cursor.close();
            } catch (Exception e) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 70));
            }
            // No matching row gives the same null as a failed query, so callers cannot tell the
            // two apart.
            return null;
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 240), e.getMessage());
            // The cursor is still null if getting the database or running the query threw.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 229));
                }
            }
            return null;
        } catch (Throwable t) {
            // Reached only for Errors and other non-Exception throwables; the cursor is closed
            // first so the rethrow does not leave it open.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 118));
                }
            }
            throw t;
        }
    }

    @Override
    public Object call() throws Exception {
        // The Object result is either a DataRecord or null.
        return this.queryRecord();
    }

}
