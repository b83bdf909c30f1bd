/*
 * Builds a launchable deep-link Intent for the current device from a jump configuration chosen by
 * manufacturer. On the first flag check, loadConfig reads a JSON array from the settings, or a
 * built-in Base64 default, and stores the first entry whose manufacturer list matches
 * Build.MANUFACTURER in the shared static config. findJumpIntent then requires a non-empty dataUri
 * and an overlapping flag bit. It formats the URI template with dataUri and tries each configured
 * package in order, returning the first Intent the PackageManager can resolve.
 */
package com.qq.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.ConfigManager;
import com.qq.e.comm.plugin.encoding.EncodingConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转 Helper
 * 根据按厂商区分的跳转配置，查找可唤起的应用 Intent。
 */
public class JumpHelper {
    public static final long FLAG_FOUR = 0x00000004;
    public static final long FLAG_EIGHT = 0x00000008;
    public static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 177);

    /**
     * Shared across threads via volatile; it stays null until loadConfig finds a matching entry,
     * so while nothing matches, every flag check retries the load.
     */
    public static volatile JumpConfig config;

    /**
     * 查找应用深度链接节点 Intent
     *
     * @param context 上下文
     * @param dataUri 数据字段，填入配置中的 uri 模板
     * @param flags   数据标志位，用作判定跳转开关
     * @return 可跳转的 Intent
     */
    public static Intent findJumpIntent(Context context, String dataUri, long flags) {
        // isFlagEnabled runs second and loads config if needed; when it returns true, config is
        // non-null, so the reads below do not see null.
        if (!TextUtils.isEmpty(dataUri) && isFlagEnabled(flags)) {
            String[] packages = config.packages;
            String uriTemplate = config.uriTemplate;
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 8), Base64DecryptUtils.decrypt(new byte[]{}, 112), new Object[]{packages, uriTemplate});
            if (packages != null) {
                for (String pkg : packages) {
                    if ((!TextUtils.isEmpty(pkg)) && (!TextUtils.isEmpty(uriTemplate))) {
                        Uri uri = Uri.parse(String.format(uriTemplate, dataUri));
                        Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 137), uri);
                        // Pinning the package makes resolution answer whether this particular app
                        // handles the URI; if not, the loop moves on to the next package.
                        intent.setPackage(pkg);
                        // NEW_TASK allows the Intent to be started from a non-Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Intent result = resolveActivityIntent(context, intent);
                        if (result != null) {
                            return result;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 尝试获取已安装应用 Intent(用于检测能否跳转指定界面)
     *
     * @param ctx    上下文
     * @param intent 应用 Intent
     * @return 应用 Intent(可用)
     */
    public static Intent resolveActivityIntent(Context ctx, Intent intent) {
        boolean result = false;
        // MATCH_DEFAULT_ONLY limits matches to activities in the DEFAULT category, which implicit
        // startActivity calls require; on success the same Intent object is returned.
        ResolveInfo resolveInfo = ctx.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            result = true;
        }
        if (result) {
            return intent;
        }
        return null;
    }

    /**
     * 检查是否支持指定跳转特征(按位匹配)
     *
     * @param flags 跳转特征
     * @return 检查结果
     */
    public static boolean isFlagEnabled(long flags) {
        // Zero or negative flags are rejected outright; otherwise any shared bit counts, e.g.
        // config.flags 12 with flags 4 gives 12 & 4 = 4 > 0, so true.
        if (flags > 0) {
            if (config == null) {
                loadConfig();
            }
            return config != null && (config.flags & flags) > 0;
        }
        return false;
    }

    /**
     * 检查是否支持指定跳转特征(完全相等)
     *
     * @param flags 跳转特征
     * @return 检查结果
     */
    public static boolean isFlagExact(long flags) {
        if (flags > 0) {
            if (config == null) {
                loadConfig();
            }
            // Unlike isFlagEnabled, config.flags 12 with flags 4 gives false here; only identical
            // values match.
            return config != null && config.flags == flags;
        }
        return false;
    }

    public static boolean isFlagFourExact() {
        return isFlagExact(FLAG_FOUR);
    }

    public static boolean isFlagEightExact() {
        return isFlagExact(FLAG_EIGHT);
    }

    public static void loadConfig() {
        String configKey = HexDecryptUtils.decrypt(new byte[]{}, 208);
        String configStr = ConfigManager.getInstance().getSettings().getString(configKey);
        if (TextUtils.isEmpty(configStr)) {
            // 无下发配置时使用内置的默认配置
            byte[] defaultJumpConfigBytes = Base64.decode(HexDecryptUtils.decrypt(new byte[]{}, 205), Base64.DEFAULT);
            if (defaultJumpConfigBytes != null) {
                configStr = new String(defaultJumpConfigBytes, EncodingConfig.UTF_8);
            }
        }
        try {
            // Malformed text ends in the catch below, which logs and leaves config as it was.
            JSONArray configArray = new JSONArray(configStr);
            for (int i = 0, size = configArray.length(); i < size; i++) {
                JSONObject configObj = configArray.optJSONObject(i);
                if (configObj != null) {
                    JumpConfig jumpConfig = new JumpConfig();
                    jumpConfig.manufacturers = configObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 58));
                    String packages = configObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 69));
                    // optString returns an empty string for a missing key, which splits to one
                    // empty entry; findJumpIntent skips empty package names.
                    if (packages != null) {
                        jumpConfig.packages = packages.split(HexDecryptUtils.decrypt(new byte[]{}, 90));
                    }
                    jumpConfig.uriTemplate = configObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 91));
                    // optLong defaults to 0, so an entry without flags never passes either flag
                    // check.
                    jumpConfig.flags = configObj.optLong(HexDecryptUtils.decrypt(new byte[]{}, 67));
                    // Entries without manufacturers are never used, not even as a fallback.
                    if (!TextUtils.isEmpty(jumpConfig.manufacturers)) {
                        String[] manufacturers = jumpConfig.manufacturers.split(HexDecryptUtils.decrypt(new byte[]{}, 18));
                        // A value made only of separators splits to an empty array and the entry
                        // is skipped.
                        if (manufacturers.length <= 0) {
                            continue;
                        }
                        for (String manufacturer : manufacturers) {
                            // The comparison ignores case; the first matching entry wins and later
                            // entries are not examined.
                            if (!TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) {
                                config = jumpConfig;
                                return;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.log(logTag, e.getMessage());
        }
    }

    public static long getAllFlags() {
        // 15 sets the four lowest bits, which include FLAG_FOUR and FLAG_EIGHT.
        return 15L;
    }

    /**
     * 跳转配置映射类
     */
    public static class JumpConfig {
        /**
         * Separator-joined names compared against Build.MANUFACTURER during loading.
         */
        public String manufacturers;
        /**
         * Candidate target packages, tried in order by findJumpIntent.
         */
        public String[] packages;
        public String uriTemplate;
        /**
         * Bit set tested by isFlagEnabled (any overlap) and isFlagExact (equality).
         */
        public long flags;
    }
}
