/*
 * Holds the app's configuration in one lazily created shared instance: two in-memory maps, a user
 * id and a token, and one-off values kept in KeyValueStore. The load methods merge JSON strings
 * from KeyValueStore into the maps, while applyJsonConfig and updateRuntimeData change a map and
 * then write it back through saveData or savePendingData. fetchRemoteConfig fills userId and token
 * later, from an asynchronous HTTP callback, and hasUserInfo reports whether both are set. Other
 * methods read single values with fixed defaults, build and send analytics events through
 * AnalyticsManager, and unpack a per-device asset that is gzip-compressed and AES-encrypted.
 */
package app.config.store;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.velraria.DeviceInfo;
import com.umeng.commonsdk.UMConfigure;

import app.analytics.core.AnalyticsManager;
import app.analytics.report.AnalyticsReporter;
import app.analytics.report.SdkManager;
import app.net.http2.HttpService.HttpCallback;
import app.net.http2.HttpClientManager;
import app.net.http2.HttpResponse;
import app.state.StateHolder;
import app.strings.decrypt.DecryptedStrings;
import app.util.AesCipher;
import app.util.AssetUnpacker;
import app.util.KeyValueStore;
import app.common.util.AdLogger;
import app.common.util.Md5Util;
import app.util.TimeSyncUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * 配置存储与管理器
 * <p>
 * 统一管理应用的运行时配置数据、持久化数据以及第三方设备标识。
 * 负责处理 Key-Value 存储读写、远程配置拉取、
 * 设备号获取 (Umeng)、以及事件参数的组装与上报。
 * </p>
 */
public class ConfigStore {

    // ================= 静态字段 =================
    /** 单例实例 */
    public static ConfigStore instance;

    // ================= 成员字段 =================

    public String userId = "";

    /**
     * Both fields stay empty until the fetchRemoteConfig callback parses a response. hasUserInfo
     * needs both of them to be non-empty.
     */
    public String token = "";

    /** 持久化数据 */
    public HashMap<String, Object> persistentData = new HashMap<>();

    /** 运行时数据 */
    public HashMap<String, Object> runtimeData = new HashMap<>();

    // ================= 公开方法 =================

    /**
     * 获取单例实例
     *
     * @return ConfigStore 实例
     */
    public static ConfigStore getInstance() {
        // The instance is created on the first call and returned on every later call, so all
        // callers share the same maps and fields.
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    /**
     * 递增整型值
     *
     * @param key       键
     * @param increment 增量
     * @return 递增后的值
     */
    public synchronized int incrementInt(String key, int increment) {
        // This is a read-modify-write on the store. Marking the method synchronized on the
        // instance keeps two calls through it from losing an update. A missing key counts as 0, so
        // an absent key with an increment of 3 stores and returns 3.
        int value = KeyValueStore.getInt(key, 0) + increment;
        KeyValueStore.putInt(key, value);
        return value;
    }

    /**
     * 加载持久化数据
     */
    public void loadPersistentData() {
        try {
            // An empty default means nothing is merged when the key has never been written.
            String storedJson = KeyValueStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 60), "");
            if (!TextUtils.isEmpty(storedJson)) {
                AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 91)
                        + storedJson);
                // If parsing fails, the exception is thrown before any put, so persistentData is
                // left unchanged. On success, entries are merged: matching keys are overwritten
                // and other existing keys are kept.
                JSONObject jsonObject = new JSONObject(storedJson);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    Object value = jsonObject.get(key);
                    // Values stay as org.json types, such as Integer, String or a nested
                    // JSONObject, and are not converted to Java collections.
                    persistentData.put(key, value);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 241)
                    + th);
        }
    }

    /**
     * 从服务器获取配置
     */
    public void fetchRemoteConfig() {
        Base64DecryptUtils.decrypt(new byte[]{}, 175);
        // The request is asynchronous. userId and token change only later, inside onResponse, so
        // hasUserInfo can still be false right after this call returns.
        HttpClientManager.getInstance().getAsync(HexDecryptUtils.decrypt(new byte[]{}, 3),
                null, new HttpCallback() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        if (!TextUtils.isEmpty(response.getBody())) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getBody());
                                // getJSONObject throws when the nested object is absent, so
                                // neither field is touched in that case. The optString calls below
                                // return "" for a missing key, which can reset a field to empty.
                                JSONObject dataObj = jsonObject.getJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 149));
                                userId = dataObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 140));
                                // The token comes from the top-level object, while userId comes
                                // from the nested one.
                                token = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 154));
                            } catch (Exception e) {
                                e.printStackTrace();
                                AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{},
                                        75), Base64DecryptUtils.decrypt(new byte[]{}, 88) + e.getMessage());
                            }
                        } else {
                            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{},
                                            162), HexDecryptUtils.decrypt(new byte[]{},
                                    225));
                        }
                    }
                }, HexDecryptUtils.decrypt(new byte[]{}, 154));
    }

    /**
     * GZIP 解压
     *
     * @param compressed 压缩后的字节数组
     * @return 解压后的字节数组，失败返回 null
     */
    public static byte[] gunzip(byte[] compressed) {
        // Returns null when the input is null or not valid gzip, because the stream constructors
        // throw before anything is read. On success the streams are closed after the try block.
        ByteArrayInputStream bis = null;
        GZIPInputStream gis = null;
        ByteArrayOutputStream bos = null;
        byte[] uncompressed = null;

        try {
            bis = new ByteArrayInputStream(compressed);
            gis = new GZIPInputStream(bis);
            // Each read returns at most 1024 bytes, and the loop appends chunks until read returns
            // -1. For example, 2500 decompressed bytes take at least three reads.
            byte[] buffer = new byte[1024];
            bos = new ByteArrayOutputStream();
            int read;
            while ((read = gis.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, read);
            }
            uncompressed = bos.toByteArray();
            bos.flush();
        } catch (Throwable th) {
            try {
                th.printStackTrace();
                AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 203) + th);
            } catch (Throwable logError) {
                // 日志失败时先关闭流再抛出
                try {
                    if (bos != null) {
                        bos.close();
                    }
                    if (gis != null) {
                        gis.close();
                    }
                    if (bis != null) {
                        bis.close();
                    }
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                    AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 136) + closeError);
                }
                // This line is reached only when the logging call itself throws. That error then
                // reaches the caller instead of the method returning null.
                throw logError;
            }
            try {
                if (bos != null) {
                    bos.close();
                }
                if (gis != null) {
                    gis.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (Throwable closeError) {
                closeError.printStackTrace();
                AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 71) + closeError);
            }
            // On the failure path, uncompressed is still null unless it was assigned before the
            // throw.
            return uncompressed;
        }
        try {
            bos.close();
            gis.close();
            bis.close();
        } catch (Throwable th) {
            th.printStackTrace();
            AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 195) + th);
        }
        return uncompressed;
    }

    /**
     * GZIP 压缩字符串
     *
     * @param plain 明文字符串
     * @return 压缩后的字节数组
     */
    public byte[] gzip(String plain) {
        // getBytes uses the platform default charset. loadAssetValue also uses the default charset
        // when it turns gunzip output back into a String.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(plain.getBytes().length);
        byte[] out = null;
        try {
            GZIPOutputStream gos = new GZIPOutputStream(bos);
            gos.write(plain.getBytes());
            // Closing finishes the deflater and writes the gzip trailer. Taking the bytes before
            // close would give truncated data that gunzip rejects. On an IOException, null is
            // returned.
            gos.close();
            out = bos.toByteArray();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * 上报自定义事件
     *
     * @param eventId 事件ID
     * @param params  事件参数
     */
    public void reportEvent(String eventId, HashMap<String, String> params) {
        // A known event id is mapped to one of six prefixes, and the name actually recorded is
        // built from that prefix plus values taken from params. An unknown id gets an empty prefix
        // and is recorded under its own name.
        HashMap<String, Object> eventParams = new HashMap<>();
        // 按事件 ID 选择前缀
        int index;
        // The switch on hashCode is always followed by an equals check. An id that only shares a
        // hash code with a known id still gets -1.
        switch (eventId.hashCode()) {
            case -1434360120:
                index = eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 83)) ? 4 : -1;
                break;
            case -1274241265:
                index = eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 205)) ? 2 : -1;
                break;
            case 207125154:
                index = eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 173)) ? 1 : -1;
                break;
            case 264576131:
                index = eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 30)) ? 5 : -1;
                break;
            case 270055497:
                index = eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 17)) ? 3 : -1;
                break;
            case 1818829815:
                index = eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 237)) ? 0 : -1;
                break;
            default:
                index = -1;
                break;
        }
        String prefix;
        switch (index) {
            case 0:
                prefix = HexDecryptUtils.decrypt(new byte[]{}, 245);
                break;
            case 1:
                prefix = Base64DecryptUtils.decrypt(new byte[]{}, 128);
                break;
            case 2:
                prefix = Base64DecryptUtils.decrypt(new byte[]{}, 214);
                break;
            case 3:
                prefix = Base64DecryptUtils.decrypt(new byte[]{}, 73);
                break;
            case 4:
                prefix = HexDecryptUtils.decrypt(new byte[]{}, 203);
                break;
            case 5:
                prefix = Base64DecryptUtils.decrypt(new byte[]{}, 68);
                break;
            default:
                prefix = "";
                break;
        }

        // Every key except one excluded key is copied. Keys containing a marker substring have
        // their non-empty values parsed to Integer. For example, "12" becomes 12, while "1.5"
        // fails Integer.valueOf and stays a String. A null params throws.
        for (String key : params.keySet()) {
            if (!Base64DecryptUtils.decrypt(new byte[]{}, 33).equals(key)) {
                String value = params.get(key);
                if (key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 189)) && !TextUtils.isEmpty(value)) {
                    try {
                        eventParams.put(key, Integer.valueOf(value));
                    } catch (Exception e) {
                        eventParams.put(key, value);
                    }
                } else {
                    eventParams.put(key, value);
                }
            }
        }

        // params.get returns null for an absent key, and string concatenation then puts the text
        // "null" into the event name.
        if (prefix.length() > 0) {
            // Only three specific event ids also record this extra event, before the main one
            // below.
            if (eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 230)) || eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 192)) || eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 38))) {
                AnalyticsManager.getInstance().recordEvent(Base64DecryptUtils.decrypt(new byte[]{}, 86)
                        + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 86))
                        + Base64DecryptUtils.decrypt(new byte[]{}, 166)
                        + prefix, eventParams);
            }
            String level = params.get(HexDecryptUtils.decrypt(new byte[]{}, 5));
            // When the prefix contains a marker substring, the level taken from params is replaced
            // by a fixed value.
            if (prefix.contains(HexDecryptUtils.decrypt(new byte[]{}, 168))) {
                level = HexDecryptUtils.decrypt(new byte[]{}, 67);
            }
            AnalyticsManager.getInstance().recordEvent(HexDecryptUtils.decrypt(new byte[]{}, 76)
                    + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 80))
                    + Base64DecryptUtils.decrypt(new byte[]{}, 211)
                    + level
                    + Base64DecryptUtils.decrypt(new byte[]{}, 154) + prefix, eventParams);
        } else {
            // With no prefix, the id is recorded unchanged, but with the converted parameters.
            AnalyticsManager.getInstance().recordEvent(eventId, eventParams);
        }
    }

    /**
     * 保存运行时数据
     */
    public void savePendingData() {
        JSONObject runtimeJson;
        // Nothing is written when the map is empty, so clearing runtimeData leaves the previously
        // stored JSON in place.
        if (this.runtimeData != null && this.runtimeData.size() > 0) {
            runtimeJson = new JSONObject(this.runtimeData);
            KeyValueStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 109),
                    runtimeJson.toString());
        }
    }

    /**
     * 获取通道
     *
     * @return channel value
     */
    public String getAppChannel() {
        String string = KeyValueStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 102), "");
        // The fallback value is returned but not saved, so the store stays empty.
        if (TextUtils.isEmpty(string)) {
            string = DecryptedStrings.decoded;
        }
        return string;
    }

    /**
     * 保存整型数据
     *
     * @param key   键
     * @param value 值
     */
    public void saveInt(String key, int value) {
        KeyValueStore.putInt(key, value);
    }

    /**
     * 应用 JSON 配置
     *
     * @param jsonString JSON 字符串
     */
    public void applyJsonConfig(String jsonString) {
        // Entries are merged into persistentData, not replaced. saveData runs even for empty
        // input, which writes the existing map again if it is non-empty. A parse error skips the
        // save.
        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 149)
                + jsonString);
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    Object value = jsonObject.get(key);
                    persistentData.put(key, value);
                    AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{},
                                    131) + key + Base64DecryptUtils.decrypt(new byte[]{},
                            34) + value);
                }
            }
            saveData();
        } catch (Throwable th) {
            th.printStackTrace();
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 224)
                    + th);
        }
    }

    /**
     * 标记开始时间
     */
    public void markStartTime() {
        // This uses the device wall clock, not the synced time that buildReportParams reads.
        StateHolder.getInstance().startTime = System.currentTimeMillis();
    }

    /**
     * 获取已保存的 ID，为空时生成默认值
     *
     * @return ID
     */
    public String getFallbackId() {
        String id = KeyValueStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 227), "");
        if (TextUtils.isEmpty(id)) {
            // The generated id is not written back, so it is computed again on each call while the
            // stored value is empty.
            id = DeviceInfo.encryptWithKeys(Base64DecryptUtils.decrypt(new byte[]{},
                    20), Base64DecryptUtils.decrypt(new byte[]{}, 121));
        }
        return id;
    }

    /**
     * 获取原始字符串
     *
     * @return raw content
     */
    public String getRawString() {
        return KeyValueStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 7), "");
    }

    /**
     * 保存存档数据
     */
    public void saveData() {
        JSONObject persistentJson;
        // As with savePendingData, an empty map writes nothing and the older stored JSON stays.
        if (this.persistentData != null && this.persistentData.size() > 0) {
            persistentJson = new JSONObject(this.persistentData);
            KeyValueStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 145),
                    persistentJson.toString());
        }
    }

    /**
     * 获取会话次数
     *
     * @return 会话次数
     */
    public int getSessionCount() {
        // A missing key reads as 1, not 0.
        return KeyValueStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 239), 1);
    }

    /**
     * 构建事件参数
     *
     * @param eventCode 事件码
     * @param durationInput 持续时间（秒），为 0 时自动计算
     * @return 参数 map
     */
    public HashMap<String, Object> buildReportParams(String eventCode, int durationInput) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // This is the synced current time in milliseconds minus lastActiveTime, cast to int. A
        // negative result, such as a clock set back, is clamped to 0.
        int elapsed = (int) (TimeSyncUtils.getInstance().getCurrentDate().getTime() - AnalyticsManager.getInstance().lastActiveTime);
        int gamePlayTime = elapsed < 0 ? 0 : elapsed;
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 83), Integer.valueOf(gamePlayTime));
        int duration = durationInput;
        if (duration == 0) {
            // The long difference is cast to int before the division. For example, 125000 ms
            // becomes 125 seconds. An explicit input of 0 cannot be passed through, because it
            // always triggers this calculation.
            duration = (int) (TimeSyncUtils.getInstance().getCurrentDate().getTime() - AnalyticsReporter.getStartTime()) / 1000;
        }
        // Durations above 40 are capped at 40 under two keys and add a third, fixed entry.
        // Durations of 40 or less, including negative ones, are stored as they are under two other
        // keys. For example, 125 is stored as 40, and 25 is stored as 25.
        if (duration > 40) {
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 217), 40);
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 220), 40);
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 100));
        } else {
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 251), Integer.valueOf(duration));
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 156), Integer.valueOf(duration));
        }
        return hashMap;
    }

    /**
     * 读取 Assets 文件
     *
     * @param fileName 文件名
     * @param ctx      上下文
     * @return 文件内容字节数组
     */
    public byte[] readAsset(String fileName, Context ctx) {
        byte[] buffer = null;
        // Returns null when the asset is missing or when reading throws an IOException.
        if (AssetUnpacker.assetExists(fileName, ctx)) {
            try {
                InputStream is = ctx.getAssets().open(fileName);
                int size = is.available();
                buffer = new byte[size];
                is.read(buffer);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    /**
     * 加载 asset 配置值
     *
     * @param key 解密密钥
     * @return 解密后的配置值
     */
    public String loadAssetValue(String key) {
        // The asset name is the MD5 of the device code, so each device looks for its own file. The
        // pipeline is: read the bytes, gunzip them, build a default-charset String, then
        // AES-decrypt it with the given key.
        String fileName = Md5Util.md5(DeviceInfo.getDeviceCode());
        String json = "";
        try {
            byte[] data = readAsset(fileName, SdkManager.getSdkManager().getContextForUi());
            if (data != null) {
                // If gunzip returns null, new String(null) throws. The catch below turns that into
                // a return of "".
                byte[] unzipped = gunzip(data);
                json = AesCipher.decryptString(new String(unzipped), key);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 133), HexDecryptUtils.decrypt(new byte[]{}, 234)
                    + th);
        }
        return json;
    }

    /**
     * 更新内存中的存档数据
     *
     * @param data 最新的存档数据map
     */
    public void updateRuntimeData(Map<String, Object> data) {
        try {
            // A null or empty map is ignored, so this method cannot clear runtimeData. Otherwise
            // the contents are replaced, not merged as loadRuntimeData does, and then persisted.
            if (data != null && data.size() > 0) {
                AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 104) + data);
                HashMap<String, Object> hashMap = this.runtimeData;
                if (hashMap != null) {
                    hashMap.clear();
                    this.runtimeData.putAll(data);
                    savePendingData();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 235) + th);
        }
    }

    /**
     * 检测网络是否可用
     *
     * @param ctx 上下文
     * @return true 可用，false 不可用
     */
    public boolean isNetworkAvailable(Context ctx) {
        try {
            // A null ConnectivityManager reports no network, but any thrown error falls through
            // and reports the network as available.
            ConnectivityManager cm = (ConnectivityManager) ctx.getApplicationContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 246));
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isAvailable();
        } catch (Throwable th) {
            th.printStackTrace();
            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 57) + th);
        }

        return true;
    }

    /**
     * 读取开关状态
     *
     * @return true 开启，false 关闭
     */
    public boolean isFlagEnabled() {
        // The defaults apply when a key is absent: false here, 30 seconds for the interval and 60
        // seconds for the timeout.
        return KeyValueStore.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 9), false);
    }

    /**
     * 获取配置的间隔时间（秒）
     *
     * @return 间隔时间
     */
    public int getIntervalSeconds() {
        return KeyValueStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 21), 30);
    }

    /**
     * 获取超时时间（秒）
     *
     * @return 超时时间
     */
    public int getTimeoutSeconds() {
        return KeyValueStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 101),
                60);
    }

    /**
     * 获取/保存 Umeng ZID
     *
     * @param ctx 上下文
     * @return ZID
     */
    public String getZid(Context ctx) {
        // A stored value is returned directly. Otherwise Umeng is asked, and a non-empty result is
        // stored. An empty result is not stored, so the next call asks again.
        String id = KeyValueStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 72), "");
        try {
            if (TextUtils.isEmpty(id)) {
                id = UMConfigure.getUmengZID(ctx);
                if (TextUtils.isEmpty(id)) {
                    return "";
                }
                KeyValueStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 64), id);
                return id;
            }
        } catch (Throwable th) {
            // If getUmengZID throws, id is still empty and "" is returned.
            th.printStackTrace();
        }
        return id;
    }

    /**
     * 加载运行时存档数据
     */
    public void loadRuntimeData() {
        try {
            // This merges like loadPersistentData: a parse failure leaves runtimeData untouched,
            // and existing keys not in the JSON are kept.
            String storedJson = KeyValueStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 250), "");
            if (!TextUtils.isEmpty(storedJson)) {
                AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{},
                                179) + storedJson);
                JSONObject jsonObject = new JSONObject(storedJson);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    Object value = jsonObject.get(key);
                    runtimeData.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 109),
                    HexDecryptUtils.decrypt(new byte[]{}, 120) + e);
        }
    }

    // Whether the user's id and token came from the server
    public boolean hasUserInfo() {
        // Both fields are public, so any code that assigns them also changes this result, not only
        // the server callback.
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token);
    }
}
