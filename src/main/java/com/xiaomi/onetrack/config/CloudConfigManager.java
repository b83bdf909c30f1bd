/*
 * Fetches remote configuration items for a list of keys and writes the reply into ConfigStore. A
 * fetch runs doRequest, which makes an HTTP post carrying device and app parameters plus each
 * key's current stored content, then parseResponse, then parseItems. parseItems picks a store path
 * for each item by comparing versions and a mode value, and each path saves DataRecord lists
 * through saveAsync. Static state is shared by all callers: an AtomicBoolean allows one request at
 * a time, and a map holds the next request time for each key. ResultHandler runs on the main
 * looper and hands string messages back to TaskExecutor.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置拉取与本地存储管理
 */
public class CloudConfigManager {
    /**
     * Equals 48 hours (48 * 3600 * 1000). isCacheExpired uses the same literal value as its upper
     * bound on how far a stored expiry may sit in the future.
     */
    private static final long MAX_CACHE_AGE_MS = 172800000L;
    private static final int STATUS_NORMAL = 0;
    private static final int STATUS_ENABLED = 1;
    private static final int STATUS_DISABLED = 2;
    private static final int MAX_PRIORITY = 100;
    /**
     * Equals 30 minutes. markPending and isRefreshDue use the same literal value.
     */
    private static final long REFRESH_INTERVAL_MS = 1800000L;
    private static final int STATUS_NONE = 0;
    /**
     * Set by compareAndSet in doRequest and cleared in its finally block, so at most one request
     * is in flight across all threads.
     */
    private static AtomicBoolean requesting;
    /**
     * Maps a config key to the epoch millisecond after which a new request is due. It is written
     * only by markPending.
     */
    private static ConcurrentHashMap<String, Long> nextRequestTimes;
    /**
     * Created in the static block on the main looper, so handleMessage always runs on the main
     * thread whichever thread sends the message.
     */
    private static ResultHandler handler;
    private static ConcurrentHashMap<String, Boolean> statusMap;
    private static final String B64_STRING_245 = Base64DecryptUtils.decrypt(new byte[]{}, 245);
    public static final String B64_STRING_123 = Base64DecryptUtils.decrypt(new byte[]{}, 123);
    public static final String B64_STRING_194 = Base64DecryptUtils.decrypt(new byte[]{}, 194);
    public static final String HEX_STRING_159 = HexDecryptUtils.decrypt(new byte[]{}, 159);
    public static final String B64_STRING_247 = Base64DecryptUtils.decrypt(new byte[]{}, 247);
    public static final String HEX_STRING_185 = HexDecryptUtils.decrypt(new byte[]{}, 185);
    public static final String B64_STRING_204 = Base64DecryptUtils.decrypt(new byte[]{}, 204);
    public static final String HEX_STRING_92 = HexDecryptUtils.decrypt(new byte[]{}, 92);
    private static final String HEX_STRING_188 = HexDecryptUtils.decrypt(new byte[]{}, 188);
    private static final String B64_STRING_46 = Base64DecryptUtils.decrypt(new byte[]{}, 46);
    private static final String HEX_STRING_186 = HexDecryptUtils.decrypt(new byte[]{}, 186);
    public static final String B64_STRING_85 = Base64DecryptUtils.decrypt(new byte[]{}, 85);
    private static final String B64_STRING_17 = Base64DecryptUtils.decrypt(new byte[]{}, 17);
    private static final String HEX_STRING_180 = HexDecryptUtils.decrypt(new byte[]{}, 180);
    private static final String HEX_STRING_196 = HexDecryptUtils.decrypt(new byte[]{}, 196);
    private static final String B64_STRING_129 = Base64DecryptUtils.decrypt(new byte[]{}, 129);

    static {
        CloudConfigManager.requesting = new AtomicBoolean(false);
        CloudConfigManager.nextRequestTimes = new ConcurrentHashMap();
        CloudConfigManager.handler = new ResultHandler(Looper.getMainLooper());
        CloudConfigManager.statusMap = new ConcurrentHashMap();
    }

    /**
     * Returns the live map, not a copy, so callers read and change the same shared instance.
     */
    public static ConcurrentHashMap<String, Boolean> getStatusMap() {
        return CloudConfigManager.statusMap;
    }

    public static ResultHandler getHandler() {
        return CloudConfigManager.handler;
    }

    /**
     * Public entry to the 30 minute throttle check. It only reads nextRequestTimes and never
     * starts a request itself.
     */
    public static boolean shouldRefresh(final String key) {
        return isRefreshDue(key);
    }

    /**
     * Returns false when offline, so fetchConfig never makes a request without a network. A
     * missing entry counts as expired. A stored expiry more than 48 hours ahead is also treated as
     * expired, which covers a clock that moved backwards. Example: now = T and timestamp = T + 3
     * days gives a gap of more than 172800000, so it returns true.
     */
    private static boolean isCacheExpired(final String key) {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 161));
            return false;
        }
        final DataRecord entry = ConfigStore.getInstance().getEntry(key);
        if (entry == null) {
            return true;
        }
        final long expireTime = entry.timestamp;
        return expireTime < System.currentTimeMillis() || expireTime - System.currentTimeMillis() > 172800000L;
    }

    /**
     * Due when no time is recorded, when the recorded time has passed, or when it lies more than
     * 30 minutes ahead. The last case cannot come from markPending unless the clock moved back.
     * Example: recorded T + 10 min at now T gives not due.
     */
    private static boolean isRefreshDue(final String key) {
        final Long nextTime = CloudConfigManager.nextRequestTimes.get(key);
        return nextTime == null || nextTime - System.currentTimeMillis() < 0L || nextTime - System.currentTimeMillis() > 1800000L;
    }

    /**
     * Requests the whole list with no expiry or throttle check. The list object is passed on and
     * may be shortened later by cleanupMissing.
     */
    public static void fetchConfigs(final List list) {
        doRequest(list);
    }

    /**
     * Wraps the single key in a new list so that cleanupMissing's removeAll changes only this
     * local list.
     */
    public static void fetchConfig(final String key) {
        if (isCacheExpired(key)) {
            final List<String> list = new ArrayList<String>();
            list.add(key);
            doRequest(list);
        }
        else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 158));
        }
    }

    /**
     * Each element pairs a key with its currently stored content, so the server can compare
     * against what the device holds. If an exception is thrown partway through, the items built so
     * far are still returned.
     */
    private static String buildItemsJson(final List<String> list) {
        final JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < list.size(); ++i) {
                final JSONObject jsonObject = new JSONObject();
                final String key = list.get(i);
                jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 201), key);
                jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 12), ConfigStore.getInstance().getContent(key));
                array.put(jsonObject);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return array.toString();
    }

    /**
     * Does not fetch on the calling thread. It hands the key to a FetchTask run by TaskExecutor.
     */
    public static void postConfigRequest(final String key) {
        TaskExecutor.execute(new FetchTask(key));
    }

    /**
     * Only a response whose integer status field reads 0 is applied. Any other status leaves the
     * store and the throttle times unchanged.
     */
    public static void parseResponse(final String response, final List<String> list) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            final JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 63)) == 0) {
                // Runs before parsing, so the keys are throttled for 30 minutes even if the item
                // array turns out to be malformed.
                markPending(list);
                // If the nested object is absent, optJSONObject returns null and the chained call
                // throws. The exception is caught below and only logged.
                parseItems(jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 158)).optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 89)), list);
            }
        }
        catch (Exception ex) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 227) + ex.toString());
        }
    }

    private static void markPending(final List<String> list) {
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); ++i) {
                CloudConfigManager.nextRequestTimes.put(list.get(i), System.currentTimeMillis() + 1800000L);
            }
        }
    }

    /**
     * The HTTP call is synchronous and runs on whichever thread calls this method.
     */
    private static void doRequest(final List<String> list) {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 0) + list.toString());
        // Returns before the guard flag is touched, so a disabled state never blocks a later
        // request.
        if (CommonUtil.isDisabled(HexDecryptUtils.decrypt(new byte[]{}, 214))) {
            return;
        }
        // A caller that loses this race returns at once. Its keys are dropped, not queued, and the
        // caller has to ask again.
        if (CloudConfigManager.requesting.compareAndSet(false, true)) {
            final Map<String, String> params = new HashMap<String, String>();
            try {
                final Context context = AppContext.getContext();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 45), OaidHelper.getInstance().getOaid(context));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 242), CommonUtil.getSystemVersion());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 7), CommonUtil.getRegion());
                final String flagKey = Base64DecryptUtils.decrypt(new byte[]{}, 106);
                String flagValue;
                if (CommonUtil.isInternational()) {
                    flagValue = HexDecryptUtils.decrypt(new byte[]{}, 43);
                }
                else {
                    flagValue = HexDecryptUtils.decrypt(new byte[]{}, 208);
                }
                params.put(flagKey, flagValue);
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 49));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 167), AppContext.getAppId());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 166), CommonUtil.getDeviceBrand());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 81), DeviceUtil.getDeviceModel());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 218), CommonUtil.getLanguage());
                // Carries the requested keys together with their stored content from
                // buildItemsJson.
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 217), buildItemsJson(list));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 46), AppContext.getAppVersion());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 223));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 233));
                final String url = AppInfo.getInstance().getConfigUrl();
                final String requestTag = Base64DecryptUtils.decrypt(new byte[]{}, 123);
                final StringBuilder sb = new StringBuilder();
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 48));
                sb.append(url);
                Logger2.debug(requestTag, sb.toString());
                final String response = HttpUtils.post(url, params, true);
                final byte[] tagBytes = new byte[]{90, 42, 90, 25, 118, 24, 126, 23, 112, 37, 85, 49, 80, 36, 65, 51};
                final String responseTag = HexDecryptUtils.decrypt(tagBytes, 27);
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(HexDecryptUtils.decrypt(new byte[]{}, 138));
                sb2.append(response);
                Logger2.debug(responseTag, sb2.toString());
                // Parsing runs inside the try block, so store errors thrown while applying the
                // response are caught here as well, and the flag is still cleared in finally.
                parseResponse(response, list);
            }
            catch (Exception ex) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 210) + ex.getMessage());
            }
            finally {
                // Clearing the flag in finally means a thrown exception cannot leave requesting
                // stuck at true and block every later fetch.
                CloudConfigManager.requesting.set(false);
            }
        }
    }

    /**
     * A non-empty array is applied item by item, and any requested keys it leaves out get default
     * records. A null or empty array stores default records for every requested key.
     */
    private static void parseItems(final JSONArray jsonArray, final List<String> keys) throws JSONException {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 22));
        // 有效期为一天再加上最多一天的随机时长
        final long expireTime = System.currentTimeMillis() + 86400000L + new Random().nextInt(86400000);
        if (jsonArray != null && jsonArray.length() > 0) {
            final ArrayList<String> returnedKeys = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); ++i) {
                final JSONObject item = jsonArray.optJSONObject(i);
                String key;
                // A null array element gives an empty key, so it is skipped. processItem is
                // therefore only reached with a non-null item.
                if (item == null) {
                    key = "";
                }
                else {
                    key = item.optString(HexDecryptUtils.decrypt(new byte[]{}, 197));
                }
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 198) + key);
                if (!TextUtils.isEmpty(key)) {
                    returnedKeys.add(key);
                    processItem(key, item, expireTime);
                }
            }
            // returnedKeys holds only the items that had a non-empty key, and these are what
            // cleanupMissing subtracts.
            cleanupMissing(keys, expireTime, returnedKeys);
        }
        else {
            storeDefaultItems(keys, expireTime);
        }
    }

    /**
     * If the local version is positive and not behind the remote version, only the expiry is
     * refreshed through storeSimpleItem. Otherwise the mode value decides the path: 0 or 1
     * replaces the item through storeItemWithPriority, 2 merges it with the cached array through
     * storeItem, and any other value stores nothing. Example: local 3 and remote 3 gives a simple
     * refresh, and local 0 falls through to the mode check.
     */
    private static void processItem(final String key, final JSONObject jsonObject, final long expireTime) throws JSONException {
        int remoteVersion;
        if (jsonObject == null) {
            remoteVersion = 0;
        }
        else {
            remoteVersion = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 3));
        }
        final int localVersion = ConfigStore.getInstance().getIntField(key);
        final String versionTag = Base64DecryptUtils.decrypt(new byte[]{}, 131);
        final StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 121));
        sb.append(localVersion);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 74));
        sb.append(remoteVersion);
        Logger2.debug(versionTag, sb.toString());
        // A local version of 0 or less always falls through to the mode check, whatever the remote
        // version says.
        if (localVersion > 0 && remoteVersion <= localVersion) {
            storeSimpleItem(jsonObject, expireTime);
            return;
        }
        int mode;
        if (jsonObject != null) {
            mode = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 231));
        }
        else {
            // A null item gets mode -1, which stores nothing.
            mode = -1;
        }
        final String modeTag = HexDecryptUtils.decrypt(new byte[]{}, 31);
        final StringBuilder sb2 = new StringBuilder();
        sb2.append(HexDecryptUtils.decrypt(new byte[]{}, 72));
        sb2.append(mode);
        Logger2.debug(modeTag, sb2.toString());
        if (mode != 0 && mode != 1) {
            if (mode == 2) {
                storeItem(jsonObject, expireTime);
            }
            else {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 38), Base64DecryptUtils.decrypt(new byte[]{}, 104));
            }
        }
        else {
            storeItemWithPriority(jsonObject, expireTime, remoteVersion);
        }
    }

    /**
     * Saves a record only when the item has the required field. Its extras come from
     * mergeWithCache, which changes the passed object in place and yields null if the merge
     * throws.
     */
    private static void storeItem(final JSONObject jsonObject, final long expireTime) {
        final ArrayList<DataRecord> list = new ArrayList<DataRecord>();
        if (jsonObject != null && jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 207))) {
            final DataRecord record = new DataRecord();
            record.name = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 185));
            record.name = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 173));
            // size holds the priority, which is clamped to 0 to 100 by getPriority.
            record.size = getPriority(jsonObject);
            record.timestamp = expireTime;
            record.extras = mergeWithCache(record.name, jsonObject);
            list.add(record);
        }
        else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 155));
        }
        if (!list.isEmpty()) {
            ConfigStore.getInstance().saveAsync(list);
        }
        else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 204));
        }
    }

    /**
     * Saves a record with only the name and expiry set. Its other fields keep the defaults of a
     * new DataRecord.
     */
    private static void storeSimpleItem(final JSONObject jsonObject, final long expireTime) {
        final ArrayList<DataRecord> list = new ArrayList<DataRecord>();
        if (jsonObject != null) {
            final DataRecord record = new DataRecord();
            record.name = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 23));
            record.timestamp = expireTime;
            list.add(record);
        }
        if (!list.isEmpty()) {
            ConfigStore.getInstance().saveAsync(list);
        }
        else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 9));
        }
    }

    /**
     * The version argument is not read in this method. The response object itself becomes the
     * stored extras.
     */
    private static void storeItemWithPriority(final JSONObject jsonObject, final long expireTime, final int version) throws JSONException {
        final ArrayList<DataRecord> list = new ArrayList<DataRecord>();
        if (jsonObject != null) {
            final DataRecord record = new DataRecord();
            record.name = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 169));
            record.name = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 5));
            record.size = getPriority(jsonObject);
            record.timestamp = expireTime;
            // 响应中缺少该字段时沿用本地缓存中的数组
            if (!jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 28))) {
                final DataRecord entry = ConfigStore.getInstance().getEntry(record.name);
                if (entry != null) {
                    final JSONObject cached = entry.extras;
                    if (cached != null && cached.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 76)) != null) {
                        // Writes into the response object passed in, so the cached array is kept
                        // in the saved extras.
                        jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), entry.extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 104)));
                    }
                }
            }
            record.extras = jsonObject;
            list.add(record);
        }
        if (!list.isEmpty()) {
            ConfigStore.getInstance().saveAsync(list);
        }
        else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 13));
        }
    }

    /**
     * Starts from 100 and accepts only values from 0 to 100 inclusive. Example: 40 gives 40, while
     * 150 or -1 gives 100. A missing field also gives 100 through the optInt default.
     */
    private static int getPriority(final JSONObject jsonObject) {
        int priority = 100;
        try {
            final int value = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 111), 100);
            if (value >= 0 && value <= 100) {
                priority = value;
            }
        }
        catch (Exception ex) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 229) + ex.getMessage());
        }
        return priority;
    }

    /**
     * Reads the array from the cached entry's extras, merges the response array into it, and puts
     * the result back into the response object. Any exception returns null instead of the object.
     */
    private static JSONObject mergeWithCache(final String key, final JSONObject jsonObject) {
        try {
            final DataRecord entry = ConfigStore.getInstance().getEntry(key);
            JSONArray cachedArray;
            if (entry != null && entry.extras != null) {
                cachedArray = entry.extras.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 36));
            }
            else {
                cachedArray = null;
            }
            final JSONArray newArray = jsonObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 202));
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 51), mergeArrays(cachedArray, newArray));
            return jsonObject;
        }
        catch (Exception ex) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 157) + ex.toString());
            return null;
        }
    }

    /**
     * The while(true) loop runs exactly once. An exception breaks out and returns target with
     * whatever changes were already made. For each update, the first target entry with the same
     * identifier is removed, and the update is then appended only if it passes the field check.
     * This lets a matching update delete an entry without putting a replacement in. target is
     * changed in place. It is created only when there is something to append, and it stays null
     * when both arrays are null.
     */
    private static JSONArray mergeArrays(JSONArray target, final JSONArray updates) {
        while (true) {
            try {
                for (int i = 0; updates != null && i < updates.length(); ++i) {
                    final JSONObject jsonObject = updates.optJSONObject(i);
                    final String id = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 38));
                    // 移除目标数组中标识相同的旧项
                    int j = 0;
                    while (target != null && j < target.length()) {
                        // Only the first match is removed, so a second entry with the same
                        // identifier stays in the array.
                        if (TextUtils.equals(id, target.optJSONObject(j).optString(Base64DecryptUtils.decrypt(new byte[]{}, 1)))) {
                            target.remove(j);
                            break;
                        }
                        ++j;
                    }
                    if (!jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 137))
                            || jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 27))
                            && !TextUtils.equals(jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 172)), Base64DecryptUtils.decrypt(new byte[]{}, 204))) {
                        if (target == null) {
                            target = new JSONArray();
                        }
                        target.put(jsonObject);
                    }
                }
            }
            catch (Exception ex) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 144) + ex.toString());
                break;
            }
            break;
        }
        return target;
    }

    /**
     * Default records are stored only when the two counts differ. removeAll changes the caller's
     * list in place. Example: requested [a, b, c] with [a] returned leaves [b, c], which then get
     * default records. Errors such as an unmodifiable list are logged.
     */
    private static void cleanupMissing(final List<String> keys, final long expireTime, final List<String> returnedKeys) {
        try {
            if (keys.size() != returnedKeys.size()) {
                keys.removeAll(returnedKeys);
                storeDefaultItems(keys, expireTime);
            }
        }
        catch (Exception ex) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 83) + ex.toString());
        }
    }

    /**
     * Each key gets a record with priority 100, the shared expiry and no extras. saveAsync is
     * called even when the list is empty.
     */
    private static void storeDefaultItems(final List<String> keys, final long expireTime) {
        try {
            final ArrayList<DataRecord> records = new ArrayList<DataRecord>();
            for (int i = 0; i < keys.size(); ++i) {
                final DataRecord record = new DataRecord();
                record.name = keys.get(i);
                record.size = 100L;
                record.timestamp = expireTime;
                records.add(record);
            }
            ConfigStore.getInstance().saveAsync(records);
        }
        catch (Exception ex) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 200) + ex.toString());
        }
    }

    /**
     * Does no work on the calling thread. It wraps the object in a TriggerTask run by
     * TaskExecutor.
     */
    public static void postConfigResponse(final JSONObject jsonObject) {
        TaskExecutor.execute(new TriggerTask(jsonObject));
    }

    /**
     * Handles only what == 0 and ignores every other value. The string payload is passed to a
     * MessageTask together with this handler.
     */
    public static class ResultHandler extends Handler
    {
        private ResultHandler(final Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message message) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 142) + message.what);
            if (message.what == 0) {
                if (message.obj != null) {
                    try {
                        // An obj that is not a String throws ClassCastException here. The catch
                        // below logs it and nothing is queued.
                        final String stringData = (String) message.obj;
                        final String messageTag = Base64DecryptUtils.decrypt(new byte[]{}, 159);
                        final StringBuilder sb = new StringBuilder();
                        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 110));
                        sb.append(stringData);
                        Logger2.debug(messageTag, sb.toString());
                        TaskExecutor.execute(new MessageTask(this, stringData));
                    }
                    catch (Exception ex) {
                        Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 114) + ex.getMessage());
                    }
                }
                else {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 9));
                }
            }
        }
    }
}
