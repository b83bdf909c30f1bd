/*
 * Fetches a remote configuration over HTTP, caches it in Prefs with an expiry time, and exposes a
 * map from integer type to interval built from that cache. refreshConfig asks isConfigExpired
 * before calling requestConfig, while forceRefresh calls it directly. requestConfig posts device
 * and app values and passes the reply to saveConfig. saveConfig keeps only a code-0 reply: it
 * pushes its sdk section into AppInfo, stores the data and token, and sets the next expiry.
 * getIntervals parses the cached data once into the shared static map and falls back to defaults
 * when nothing valid is found.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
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
import com.xiaomi.onetrack.util.Prefs;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    public static final String CONFIG_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 6);
    private static final String tokenKey = HexDecryptUtils.decrypt(new byte[]{}, 76);
    private static final String prefKey = HexDecryptUtils.decrypt(new byte[]{}, 66);
    private static final String cachedKey = Base64DecryptUtils.decrypt(new byte[]{}, 14);
    private static final String sessionKey = Base64DecryptUtils.decrypt(new byte[]{}, 151);
    /**
     * 172,800,000 ms is 48 hours. isConfigExpired treats a stored expiry more than this far in the
     * future as expired, so an expiry that lies too far ahead, such as after the device clock
     * moves back, cannot block refreshing.
     */
    private static final long EXPIRE_MILLIS = 172_800_000L;
    /**
     * Filled lazily by getIntervals and never cleared here, so once it holds entries, data written
     * later by saveConfig is not re-read in this process.
     */
    private static ConcurrentHashMap<Integer, Integer> intervals = new ConcurrentHashMap<>();

    public static void scheduleFetch() {
        TaskExecutor.execute(new ConfigFetchTask());
    }

    /**
     * Only goes to the network when isConfigExpired returns true; otherwise it just logs.
     */
    public static void refreshConfig() {
        if (isConfigExpired()) {
            requestConfig();
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 176), HexDecryptUtils.decrypt(new byte[]{}, 21));
        }
    }

    /**
     * Returns the shared live map once it is filled. For example, a cached array holding {type 2,
     * cycle 5000} and {type 0, cycle 10} yields {2: 5000}.
     */
    public static Map<Integer, Integer> getIntervals() {
        try {
            if (!intervals.isEmpty()) {
                return intervals;
            }
            String configCache = Prefs.getConfigCache();
            if (!TextUtils.isEmpty(configCache)) {
                JSONObject rootObject = new JSONObject(configCache);
                JSONArray configs = rootObject.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 52));
                for (int i = 0; i < configs.length(); i++) {
                    JSONObject item = configs.getJSONObject(i);
                    int type = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 162));
                    int cycle = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 88));
                    // optInt returns 0 for missing or non-numeric fields, so such entries are
                    // skipped, as are negative values.
                    if (type > 0 && cycle > 0) {
                        intervals.put(type, cycle);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse exception is logged and swallowed; entries added before the failure stay
            // in the map.
            Logger2.debug(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 62) + e.toString());
        }
        // Defaults are never stored in intervals, so the next call tries the cache again.
        return intervals.isEmpty() ? defaultIntervals() : intervals;
    }

    /**
     * Skips the network and expiry checks in isConfigExpired; the disable check in requestConfig
     * still applies.
     */
    public static void forceRefresh() {
        requestConfig();
    }

    /**
     * Example with now = 1,000,000: an expiry of 500,000 has passed and an expiry of now plus
     * three days exceeds EXPIRE_MILLIS, so both count as expired. An expiry of now plus one day
     * does not count as expired.
     */
    private static boolean isConfigExpired() {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 218));
            // Reporting not expired while offline means no request is attempted without a
            // connection.
            return false;
        }
        if (TextUtils.isEmpty(Prefs.getConfigCache())) {
            // With no cache yet, a fetch is always wanted.
            return true;
        }
        long cacheExpireTime = Prefs.getExpireTime();
        return cacheExpireTime < System.currentTimeMillis() || cacheExpireTime - System.currentTimeMillis() > EXPIRE_MILLIS;
    }

    private static void requestConfig() {
        // A disabled flag returns before any parameters are gathered or any request is sent.
        if (CommonUtil.isDisabled(HexDecryptUtils.decrypt(new byte[]{}, 33))) {
            return;
        }
        Map<String, String> params = new HashMap();
        try {
            Context context = AppContext.getContext();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 121), OaidHelper.getInstance().getOaid(context));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 98), CommonUtil.getOsVersion());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 116), CommonUtil.getAppVersion());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 37), CommonUtil.isMiui() ? HexDecryptUtils.decrypt(new byte[]{}, 223) : HexDecryptUtils.decrypt(new byte[]{}, 34));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 73));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 138), AppContext.getChannel());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 101), CommonUtil.getAndroidVersion());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 255), DeviceUtil.getDeviceModel());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 185), CommonUtil.getRomVersion());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 203));
            String appId = AppInfo.getInstance().getAppId();
            // Only IOException is caught here; the response goes to saveConfig as-is, which
            // ignores empty replies.
            String response = HttpUtils.post(appId, params, true);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 220) + appId + HexDecryptUtils.decrypt(new byte[]{}, 99) + response);
            saveConfig(response);
        } catch (IOException e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 2) + e.toString());
        }
    }

    /**
     * Builds a new map on every call, so changes a caller makes to the returned map do not carry
     * over to later calls.
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> intervals = new HashMap<>();
        intervals.put(1, 1000);
        intervals.put(2, 15000);
        intervals.put(3, 900000);

        return intervals;
    }

    /**
     * An empty reply or a non-zero code leaves the cache, token and expiry untouched, so the next
     * refreshConfig tries again.
     */
    private static void saveConfig(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 173));
            if (code == 0) {
                String token = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 252));
                JSONObject data = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 195));
                // Without a data object the cache and token are kept as they were, but the expiry
                // is still pushed forward.
                if (data != null) {
                    JSONObject sdkConfigs = data.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 227));
                    if (sdkConfigs != null) {
                        AppInfo.getInstance().update(sdkConfigs);
                    }
                    Prefs.setConfigCache(data.toString());
                    Prefs.setToken(token);
                }
                // next refresh after one to two days
                long expireTime = System.currentTimeMillis() + 86_400_000L + new Random().nextInt(86_400_000);
                Prefs.setExpireTime(expireTime);
            }
        } catch (JSONException e) {
            // On malformed JSON the error is logged and nothing is stored.
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 141) + e.toString());
        }
    }
}
