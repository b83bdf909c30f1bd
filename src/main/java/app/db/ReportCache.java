/*
 * Buffers analytics events in a local SQLite table and uploads them as gzip-compressed JSON
 * batches. Events enter the table through insertRecord, either directly or when the one-shot
 * upload in sendEvent fails. uploadRecords later reads the stored rows, rewrites each with
 * parseRecord, deletes them and posts the batch. If that post fails it retries through sendBatch
 * on a second URL, and if that also fails it writes the events back with storeRecords. The
 * singleton's uploading flag and database helper are shared state: initDatabase must run first, or
 * every database path only logs and returns, and the flag is set to 1 before a batch starts and
 * cleared on the empty, success, fallback and exception paths.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;


import app.sdk.analytics.core.InfoProvider;
import app.config.store.ConfigStore;
import app.net.http2.HttpClientManager;
import app.config.store.ThreadPoolManager;
import app.analytics.core.AnalyticsManager;
import app.analytics.core.InfoJsonBuilder;
import app.state.StateHolder;
import app.net.http2.HttpResponse;
import app.common.util.AdLogger;
import app.util.KeyValueStore;
import app.util.StringConstants;
import app.util.TimeSyncUtils;
import app.analytics.report.SdkManager;

import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件上传管理类。
 * <p>
 * 负责事件队列的本地存储和批量上传到服务端。
 * <p>
 * 工作流程：
 * 1. 业务事件通过 insertRecord 存入本地 SQLite 数据库
 * 2. sendEvent 直接上传单个事件，失败时存入 DB
 * 3. uploadRecords 从 DB 批量读取事件，读取后即从 DB 删除，打包后上传
 * 4. 上传失败则重新存入 DB 等待下次上传
 * <p>
 * 此类为单例，通过 {@link #getInstance()} 获取。
 */
public class ReportCache {

    /** 单例实例 */
    public static ReportCache instance;

    /** 标记是否正在上传事件，防止并发上传 */
    public int uploading = 0;
    /** 本地 SQLite 数据库辅助类实例 */
    public LocalDatabaseHelper database = null;

    /**
     * Static accessor that lets the anonymous Runnable in uploadRecords reach the helper of the
     * enclosing instance; it returns null until initDatabase has run.
     */
    public static LocalDatabaseHelper getDatabase(ReportCache instance) {
        return instance.database;
    }

    /**
     * 获取单例实例。
     * @return ReportCache 实例
     */
    public static ReportCache getInstance() {
        // Creates the instance on the first call and returns the same object afterwards, so every
        // caller shares one uploading flag and one database helper.
        if (instance == null) {
            instance = new ReportCache();
        }
        return instance;
    }

    /**
     * 判断是否应该跳过本次事件上传（包含预检查条件）。
     * <p>
     * 以下条件任一满足将跳过上传：
     * 1. 正在上传中（uploading == 1）
     * 2. 网络不可用
     * 3. 时间未同步，触发同步并跳过本次上传
     * 4. 首次上传（上次上传时间为 0），且 AppKey 或渠道未设置
     * 5. 距上次上传不超过 60 秒，且 AppKey 或渠道未设置
     * 6. 本地数据库未初始化
     * @return true 表示应跳过上传，false 表示条件满足可以上传
     */
    public boolean shouldSkipUpload() {
        // The checks run in this order and the first match wins; no branch here changes the
        // uploading flag.
        if (uploading == 1) { // 正在上传中
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 18);
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 2);

            AdLogger.debug(tag, message);
            return true;
        } else if (!ConfigStore.getInstance()
                .isNetworkAvailable(AnalyticsManager.getInstance().context)) { // 网络不可用
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 203);
            String message = HexDecryptUtils.decrypt(new byte[]{}, 100);

            AdLogger.debug(tag, message);
            return true;
        } else if (!TimeSyncUtils.getInstance().synced) { // 时间未同步
            // The check itself starts a time sync, so a later call can pass once synced is set,
            // but this call still skips.
            TimeSyncUtils.getInstance().sync();

            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 236);
            String message = HexDecryptUtils.decrypt(new byte[]{}, 117);

            AdLogger.debug(tag, message);
            return true;
        }

        long currentTime = System.currentTimeMillis();
        long lastUploadTime = StateHolder.getInstance().lastUploadTime;

        // AppKey and channel matter only when the last upload time is zero or at most 60 seconds
        // old; when both are set, neither time branch can cause a skip.
        if (lastUploadTime == 0
                && (TextUtils.isEmpty(
                        InfoProvider.getSessionManager().getAppKey())
                        || TextUtils.isEmpty(InfoProvider.getSessionManager()
                                .getChannel()))) { // 首次上传但 AppKey 或渠道未设置
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 166);
            StringBuilder message = new StringBuilder();

            message.append(HexDecryptUtils.decrypt(new byte[]{}, 142));
            message.append(lastUploadTime);
            message.append(HexDecryptUtils.decrypt(new byte[]{}, 213));

            AdLogger.debug(tag, message.toString());
            return true;
        } else if (currentTime - lastUploadTime <= 60000
                && (TextUtils.isEmpty(
                        InfoProvider.getSessionManager().getAppKey())
                        || TextUtils.isEmpty(InfoProvider.getSessionManager()
                                .getChannel()))) {
            // Example: with a last upload 30,000 ms ago and an empty channel, 30,000 <= 60000 and
            // the upload is skipped; at 90,000 ms ago this branch no longer applies.
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 95);
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 124);

            AdLogger.debug(tag, message);
            return true;
        } else if (database == null) {
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 179);
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 129);

            AdLogger.debug(tag, message);
            return true;
        }
        // False lets the caller set the flag and start a batch; apart from a possible time sync,
        // this method changes nothing.
        return false;
    }

    /**
     * 执行查询并返回首行第一列的整数值。
     * @return 查询结果，失败返回 -1
     */
    public synchronized int queryIntValue() {
        Cursor cursor = null;
        try {
            // Returns the first column of the first row of the query result; an empty result makes
            // getInt throw, which lands in the catch and returns -1, as does a null helper.
            cursor = database.getWritableDatabase()
                    .rawQuery(Base64DecryptUtils.decrypt(new byte[]{}, 99), null);
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (Throwable e) {
            AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 40),
                    HexDecryptUtils.decrypt(new byte[]{}, 65) + e.getMessage());
            return -1;
        } finally {
            if (cursor != null) {
                // The finally block closes the cursor on both the value path and the -1 path.
                cursor.close();
            }
        }
    }

    /**
     * 向本地数据库插入一条事件记录。
     * <p>
     * 业务事件通过此方法持久化到 SQLite，等待后续批量上传。
     * @param eventName 事件名称
     * @param eventData 事件数据（JSON 格式字符串）
     */
    public void insertRecord(String eventName, String eventData) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 222),
                Base64DecryptUtils.decrypt(new byte[]{}, 122) + eventName);
        // Without initDatabase the event is logged and dropped, not queued.
        if (database == null) {
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 28),
                    Base64DecryptUtils.decrypt(new byte[]{}, 67));
            return;
        }
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            String sql = Base64DecryptUtils.decrypt(new byte[]{}, 145);
            // The name and data are passed as bind arguments in that order, so the statement's
            // placeholders must follow the same order.
            db.execSQL(sql, new String[]{eventName, eventData});
        } catch (Throwable e) {
            // Errors are logged and swallowed, so the caller cannot tell that the event was lost.
            e.printStackTrace();
            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 78), e.getMessage());
        }
    }

    /**
     * 直接上传单个事件。
     * <p>
     * 上传失败时，事件存入本地数据库，等待后续批量上传。
     * @param eventName 事件名称
     * @param params 事件参数键值对
     */
    public void sendEvent(final String eventName,
            final Map<String, Object> params) {
        // All work runs on a pool thread via execute2, so the call returns at once and no failure
        // reaches the caller.
        ThreadPoolManager.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                try {
                    InfoJsonBuilder infoJsonBuilder = InfoJsonBuilder
                            .getInstance();
                    // The base JSON from InfoJsonBuilder is extended with the channel, the app
                    // key, the synced current time in milliseconds and one fixed value.
                    JSONObject requestJson = infoJsonBuilder.toJson();

                    requestJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 253),
                            InfoProvider.getSessionManager().getChannel());
                    requestJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 153),
                            InfoProvider.getSessionManager().getAppKey());

                    requestJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 8),
                            TimeSyncUtils.getInstance().getCurrentDate().getTime());

                    requestJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 238),
                            HexDecryptUtils.decrypt(new byte[]{}, 36));

                    // The array is read from the base JSON, so toJson must already contain it, or
                    // getJSONArray throws and the event is stored for later; the whole params map
                    // is appended as a single object.
                    JSONArray infoArray = requestJson.getJSONArray(
                            HexDecryptUtils.decrypt(new byte[]{}, 53));
                    infoArray.put(new JSONObject(params));

                    String jsonString = requestJson.toString();
                    AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 114),
                            Base64DecryptUtils.decrypt(new byte[]{}, 157) + jsonString);
                    // The JSON text is gzip-compressed and posted as binary to the URL from
                    // getFallbackId.
                    byte[] compressedData = ConfigStore.getInstance()
                            .gzip(jsonString);
                    String uploadUrl = ConfigStore.getInstance()
                            .getFallbackId();
                    HttpResponse response = HttpClientManager.getInstance()
                            .postBinary(uploadUrl, compressedData);

                    String response2 = response.getBody();
                    AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 210),
                            Base64DecryptUtils.decrypt(new byte[]{}, 96) + uploadUrl
                            + HexDecryptUtils.decrypt(new byte[]{}, 154) + response2);

                    // Success needs two checks: the HTTP status code, compared as text to a
                    // constant, and a status field equal to 200 in the JSON body; optInt yields 0
                    // when that field is missing, which counts as failure.
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 227)
                            .equals(response.getStatusCode() + "")) {
                        JSONObject responseObj = new JSONObject(response2);
                        int status = responseObj.optInt(
                                HexDecryptUtils.decrypt(new byte[]{}, 236));
                        String msg = responseObj.optString(
                                Base64DecryptUtils.decrypt(new byte[]{}, 117));

                        if (status == 200) {
                            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 235),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 219) + status
                                    + HexDecryptUtils.decrypt(new byte[]{}, 149) + msg);
                        } else {
                            // Only the params map is stored with the event name, not the request
                            // envelope; uploadRecords builds a fresh envelope at batch time.
                            ReportCache.getInstance().insertRecord(eventName,
                                    new JSONObject(params).toString());
                            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 136),
                                    HexDecryptUtils.decrypt(new byte[]{}, 57) + status
                                    + Base64DecryptUtils.decrypt(new byte[]{}, 49)
                                    + msg);
                        }
                    } else {
                        ReportCache.getInstance().insertRecord(eventName,
                                new JSONObject(params).toString());
                        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 185),
                                HexDecryptUtils.decrypt(new byte[]{}, 37));
                    }
                } catch (Throwable throwable) {
                    // Any throwable in building, sending or parsing also stores the event, so
                    // nothing thrown here is lost silently.
                    ReportCache.getInstance().insertRecord(eventName,
                            new JSONObject(params).toString());
                    throwable.printStackTrace();
                    String tag = HexDecryptUtils.decrypt(new byte[]{}, 118);
                    String message = Base64DecryptUtils.decrypt(new byte[]{}, 112);
                    AdLogger.debug(tag,
                            message + throwable);
                }
            }
        });
    }

    /**
     * 初始化本地数据库。
     * <p>
     * 创建 LocalDatabaseHelper 实例，后续缓存操作均需此初始化。
     * @param context 应用上下文
     */
    public void initDatabase(Context context) {
        // Only the first call creates the helper; later calls, even with another Context, keep the
        // existing one. The schema version passed is 1.
        if (database == null) {
            database = new LocalDatabaseHelper(context,
                    HexDecryptUtils.decrypt(new byte[]{}, 3), null, 1);
        }
    }

    /**
     * 删除指定 ID 的记录。
     * <p>
     * 读取待上传的记录后，调用此方法将其从数据库删除。
     * @param recordIds 要删除的记录 ID 列表（逗号分隔的字符串）
     */
    public void deleteRecords(String recordIds) {
        // Without a helper the call is logged and no rows are removed.
        if (database == null) {
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 115);
            String message = HexDecryptUtils.decrypt(new byte[]{}, 187);

            AdLogger.debug(tag, message);
            return;
        }

        try {
            SQLiteDatabase db = database.getWritableDatabase();
            // recordIds is placed straight into the SQL text between two fixed fragments, so it
            // must already be a well-formed id list; uploadRecords builds it from integer ids.
            db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 109) + recordIds
                    + HexDecryptUtils.decrypt(new byte[]{}, 91));
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 221);
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 117);

            AdLogger.debug(tag, message + recordIds
                    + Base64DecryptUtils.decrypt(new byte[]{}, 174));
        } catch (Throwable t) {
            // Failures are logged only, and the rows stay in the table.
            t.printStackTrace();
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 132);

            AdLogger.printDebug(tag, t.getMessage());
        }
    }

    /**
     * 从本地数据库读取缓存的事件记录并上传到服务端。
     * <p>
     * 上传执行条件由 {@link #shouldSkipUpload()} 判断。
     * 上传流程：
     * 1. 查询数据库中待上传的事件
     * 2. 将事件打包为 JSON 数组，并从数据库删除已读取的记录
     * 3. 上传到服务端
     * 4. 失败则经 {@link #sendBatch(byte[], JSONArray)} 再次发送，仍失败则重新存入数据库
     */
    public synchronized void uploadRecords() {
        // Returns without touching the flag; see shouldSkipUpload for the order of checks.
        if (this.shouldSkipUpload()) {
            return;
        }

        // The method is synchronized and the flag is set before the task is queued, so a second
        // call arriving meanwhile sees 1 and returns.
        uploading = 1;

        ThreadPoolManager.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                StringBuffer ids = new StringBuffer();

                SQLiteDatabase db = ReportCache.getDatabase(
                        ReportCache.this).getWritableDatabase();
                // The configured interval value is appended to the query text, so that number
                // becomes part of the query that selects the rows.
                String query = HexDecryptUtils.decrypt(new byte[]{}, 78)
                        + ConfigStore.getInstance().getIntervalSeconds();
                Cursor cursor = db.rawQuery(query, null);

                int recordNum = cursor.getCount();
                // With no rows the flag is cleared and the cursor closed here, because the try
                // block that would otherwise do both is never entered.
                if (recordNum == 0) {
                    uploading = 0;
                    cursor.close();
                    String tag = HexDecryptUtils.decrypt(new byte[]{}, 77);
                    String message = Base64DecryptUtils.decrypt(new byte[]{}, 188);

                    AdLogger.debug(tag, message);
                    return;
                }

                JSONArray unsent = null;
                try {
                    InfoJsonBuilder infoJsonBuilder = InfoJsonBuilder
                            .getInstance();
                    JSONObject requestJson = infoJsonBuilder.toJson();

                    requestJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 25),
                            InfoProvider.getSessionManager().getChannel());

                    requestJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 249),
                            InfoProvider.getSessionManager().getAppKey());

                    requestJson.put(HexDecryptUtils.decrypt(new byte[]{}, 140),
                            TimeSyncUtils.getInstance().getCurrentDate().getTime());

                    // The count sent with the batch is the cursor's row count, which matches the
                    // number of entries the loop below appends.
                    requestJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 243), recordNum);

                    JSONArray infoArray = requestJson.getJSONArray(
                            HexDecryptUtils.decrypt(new byte[]{}, 28));

                    // A new cursor sits before its first row, so moveToNext visits each row once;
                    // each data string passes through parseRecord and its id is appended with a
                    // separator.
                    while (cursor.moveToNext()) {
                        int id = cursor
                                .getInt(cursor.getColumnIndex(
                                        Base64DecryptUtils.decrypt(new byte[]{}, 37)));

                        String data = cursor.getString(cursor
                                .getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 111)));
                        infoArray.put(parseRecord(data));

                        ids.append(id + HexDecryptUtils.decrypt(new byte[]{}, 249));
                    }

                    cursor.close();

                    // 去掉末尾多余的分隔符
                    if (ids.length() > 0) {
                        // Drops the one character left after the final id.
                        ids.deleteCharAt(ids.length() - 1);
                    }

                    // Rows are deleted before the request is sent, and unsent is set only after
                    // this step. As a result the catch writes events back only once deletion has
                    // been reached, and earlier failures leave the rows where they were.
                    deleteRecords(ids.toString());
                    unsent = infoArray;

                    String jsonString = requestJson.toString();
                    String tag = Base64DecryptUtils.decrypt(new byte[]{}, 79);
                    String message = HexDecryptUtils.decrypt(new byte[]{}, 53);

                    AdLogger.debug(tag, message
                            + jsonString);

                    // Compression and URL match sendEvent; the compressed bytes are kept so
                    // sendBatch can resend them without rebuilding.
                    byte[] compressedData = ConfigStore.getInstance()
                            .gzip(jsonString);
                    String uploadUrl = ConfigStore.getInstance()
                            .getFallbackId();
                    HttpResponse response = HttpClientManager.getInstance()
                            .postBinary(uploadUrl, compressedData);

                    String response2 = response.getBody();
                    tag = HexDecryptUtils.decrypt(new byte[]{}, 254);
                    message = Base64DecryptUtils.decrypt(new byte[]{}, 209);

                    AdLogger.debug(tag, message + uploadUrl
                            + Base64DecryptUtils.decrypt(new byte[]{}, 139) + response2);

                    // Uses the same two-level check as sendEvent; on full success the response
                    // also goes to saveConfig before the flag is cleared.
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 245)
                            .equals(response.getStatusCode() + "")) {
                        JSONObject responseObj = new JSONObject(response2);
                        int status = responseObj.optInt(
                                HexDecryptUtils.decrypt(new byte[]{}, 189));
                        String msg = responseObj
                                .optString(Base64DecryptUtils.decrypt(new byte[]{}, 245));

                        if (status == 200) {
                            saveConfig(responseObj);
                            uploading = 0;
                            AdLogger.debug(
                                    HexDecryptUtils.decrypt(new byte[]{}, 134),
                                    HexDecryptUtils.decrypt(new byte[]{}, 240)
                                            + status
                                            + HexDecryptUtils.decrypt(new byte[]{}, 109)
                                            + msg);
                        } else {
                            // Both failure cases resend the same bytes through sendBatch on this
                            // worker thread, which clears the flag and writes infoArray back if it
                            // fails too.
                            sendBatch(compressedData, infoArray);
                        }
                    } else {
                        sendBatch(compressedData, infoArray);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();

                    // The catch clears the flag so that later calls are not blocked.
                    uploading = 0;

                    if (cursor != null) {
                        cursor.close();
                    }
                    if (unsent != null) {
                        // Events written back here are inserted under the fixed name used in
                        // storeRecords, not their original names.
                        storeRecords(unsent);
                    }

                    String tag = Base64DecryptUtils.decrypt(new byte[]{}, 60);
                    String message = HexDecryptUtils.decrypt(new byte[]{}, 209);

                    AdLogger.printDebug(tag,
                            message
                                    + throwable);
                }
            }
        });
    }

    /**
     * 使用另一上传地址再次发送压缩后的事件数据。
     * <p>
     * 使用 {@link HttpResponse#getMessage()} 获取状态消息。
     * @param compressedData 压缩后的事件数据
     * @param infoArray 发送失败时重新存入本地的事件数据（JSONArray）
     */
    public void sendBatch(byte[] compressedData, JSONArray infoArray) {
        try {
            // Posts the already compressed bytes with postBytes to the URL from getAppChannel;
            // only the HTTP status is checked, and the body is not parsed.
            HttpResponse response = HttpClientManager.getInstance()
                    .postBytes(ConfigStore.getInstance().getAppChannel(),
                            compressedData);

            int statusCode = response.getStatusCode();

            // A 200 clears the flag and keeps nothing; any other code, or an exception, clears the
            // flag and writes every entry of infoArray back through storeRecords.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                uploading = 0;

                String tag = Base64DecryptUtils.decrypt(new byte[]{}, 8);
                String message = Base64DecryptUtils.decrypt(new byte[]{}, 132);

                AdLogger.debug(tag, message);
            } else {
                String tag = Base64DecryptUtils.decrypt(new byte[]{}, 104);
                String message = Base64DecryptUtils.decrypt(new byte[]{}, 116);

                AdLogger.debug(tag, message + statusCode
                        + HexDecryptUtils.decrypt(new byte[]{}, 233) + response.getMessage());
                uploading = 0;

                storeRecords(infoArray);
            }
        } catch (Throwable throwable) {
            uploading = 0;
            storeRecords(infoArray);

            throwable.printStackTrace();

            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 148);
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 201);

            AdLogger.debug(tag, message + throwable);
        }
    }

    /**
     * 将服务端返回的配置项保存到本地。
     * <p>
     * 各配置项仅在本地尚未保存时写入。
     * @param responseJson 服务端返回的配置 JSON
     */
    public void saveConfig(JSONObject responseJson) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 196),
                HexDecryptUtils.decrypt(new byte[]{}, 227));
        String version;

        // Each of the three keys is written only when its stored value is empty and the response
        // gives a non-empty value, so this method never replaces a value already saved; the
        // variable named version holds each of the three in turn.
        if (TextUtils.isEmpty(KeyValueStore.getString(StringConstants.KEY_APP_ID, ""))) {
            version = responseJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 41));
            if (!TextUtils.isEmpty(version)) {
                KeyValueStore.putString(StringConstants.KEY_APP_ID, version);
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 107),
                        HexDecryptUtils.decrypt(new byte[]{}, 190) + version);
            }
        }

        if (TextUtils.isEmpty(KeyValueStore.getString(StringConstants.KEY_CHANNEL, ""))) {
            version = responseJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 118));
            if (!TextUtils.isEmpty(version)) {
                KeyValueStore.putString(StringConstants.KEY_CHANNEL, version);
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 241),
                        Base64DecryptUtils.decrypt(new byte[]{}, 237) + version);
            }
        }

        if (TextUtils.isEmpty(KeyValueStore.getString(StringConstants.KEY_VERSION, ""))) {
            version = responseJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 239));
            if (!TextUtils.isEmpty(version)) {
                KeyValueStore.putString(StringConstants.KEY_VERSION, version);
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 163),
                        HexDecryptUtils.decrypt(new byte[]{}, 69) + version);
            }
        }

        // This step runs only when ConfigStore reports no user info and both ids are non-empty; it
        // then sets an int flag to 1, calls updateUserInfo3 with a last argument of 0 and sets a
        // boolean flag, in that order.
        if (!ConfigStore.getInstance().hasUserInfo()) {
            final String appId = responseJson.optString(
                    HexDecryptUtils.decrypt(new byte[]{}, 238));

            final String channelId = responseJson.optString(
                    Base64DecryptUtils.decrypt(new byte[]{}, 130));

            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(channelId)) {
                KeyValueStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 89), 1);

                SdkManager.getSdkManager().updateUserInfo3(appId, channelId, 0);

                KeyValueStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 179), true);

                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 48),
                        HexDecryptUtils.decrypt(new byte[]{}, 46) + channelId
                        + Base64DecryptUtils.decrypt(new byte[]{}, 161) + appId);
            }
        }
    }

    /**
     * 将发送失败的事件逐条重新存入本地数据库，待下次上传。
     * @param infoArray 需要缓存的事件数据（JSONArray）
     */
    public void storeRecords(JSONArray infoArray) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 29),
                HexDecryptUtils.decrypt(new byte[]{}, 248));

        try {
            // Each entry is inserted under one fixed event name. getJSONObject throws on an entry
            // that is not an object, which ends the loop: with five entries and a bad third one,
            // the first two are stored and the rest are dropped.
            for (int i = 0; i < infoArray.length(); i++) {
                JSONObject record = infoArray.getJSONObject(i);
                insertRecord(HexDecryptUtils.decrypt(new byte[]{}, 58), record.toString());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();

            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 125);
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 151);
            AdLogger.debug(tag,
                    message + throwable);
        }
    }

    /**
     * 解析数据库中的事件数据，按当前同步时间修正时间戳，并移除两个字段。
     * @param data 数据库中读取的原始事件数据
     * @return 处理后的 JSONObject，解析失败返回 null
     */
    public JSONObject parseRecord(String data) {
        JSONObject record = null;
        try {
            // If parsing fails, record stays null and null is returned; a failure after parsing
            // returns the partly processed object.
            record = new JSONObject(data);

            // optInt also returns 0 when the field is missing, so records without it go through
            // the time conversion too.
            int status = record.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 55));

            if (status == 0) {
                long bootTime = record.optLong(HexDecryptUtils.decrypt(new byte[]{}, 119));

                long bootTimeElapsed = SystemClock.elapsedRealtime();

                // Only positive values below the current elapsedRealtime are converted; a larger
                // value cannot come from the current boot and is left unchanged.
                if (bootTime > 0 && bootTime < bootTimeElapsed) {
                    // 由开机时长换算为当前同步时间下的时间戳
                    bootTime = TimeSyncUtils.getInstance().getCurrentDate()
                            .getTime()
                            - (bootTimeElapsed - bootTime);

                    // Example: with a stored 1,000,000 ms, elapsedRealtime now at 1,600,000 ms and
                    // synced time T, the result is T - 600,000, ten minutes before now, written
                    // under a separate key.
                    record.put(Base64DecryptUtils.decrypt(new byte[]{}, 251), bootTime);
                }
            }

            // Two fields are removed from every parsed record, whether or not the time was
            // converted.
            record.remove(Base64DecryptUtils.decrypt(new byte[]{}, 26));
            record.remove(Base64DecryptUtils.decrypt(new byte[]{}, 142));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 161);
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 68);
            AdLogger.printDebug(tag,
                    message + throwable);
        }
        return record;
    }
}
