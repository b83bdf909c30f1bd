/*
 * Supplies a pair of token strings to the rest of the SDK, taking them from memory first, then
 * from an encrypted copy in preferences, and only then from a network request. getTokens is the
 * synchronized entry point and calls getConfig, which tries each source in that order. fetchConfig
 * sends a fresh AES key to the server, decrypts the returned token with that key, and keeps the
 * resulting JSON in mCachedConfig. It also writes that JSON to preferences, encrypted through
 * RsaKeyStoreHelper, so a later loadCachedConfig can read it back after a restart. mToken is one
 * shared array that each getTokens call overwrites.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.Prefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager {
    private static final String CONFIG_KEY = HexDecryptUtils.decrypt(new byte[]{}, 198);
    private static final String CONFIG_FILE = Base64DecryptUtils.decrypt(new byte[]{}, 1);
    private static final String SERVER_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 59);
    private static final String DEFAULT_KEY = HexDecryptUtils.decrypt(new byte[]{}, 182);
    /**
     * Returned by fetchConfig when the feature check reports disabled; it is never cached, so the
     * check runs again on each later call.
     */
    public static final JSONObject EMPTY_CONFIG = new JSONObject();
    /**
     * Stays null until the preference copy or a network fetch succeeds; once set it is reused
     * without checking its age.
     */
    private JSONObject mCachedConfig = null;
    private Context mContext;
    private String[] mToken = new String[2];

    /**
     * Holder idiom: INSTANCE is created when this class is first initialised, which the JVM does
     * only once.
     */
    public static final class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {
        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    private ConfigManager() {
        // The context is read once here, so AppContext must already hold it before the first
        // getInstance call.
        this.mContext = AppContext.getContext();
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Logs only whether both tokens are present, never their values, and does nothing unless debug
     * logging is on.
     */
    private void logTokenState() {
        if (Logger2.debugEnabled) {
            if (TextUtils.isEmpty(this.mToken[0]) || TextUtils.isEmpty(this.mToken[1])) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 228));
            } else {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 31));
            }
        }
    }

    private JSONObject getConfig() {
        JSONObject config;
        JSONObject cached = this.mCachedConfig;
        if (cached == null) {
            config = loadCachedConfig();
            if (config != null) {
                this.mCachedConfig = config;
            }
        } else {
            config = cached;
        }
        // A failed fetch can still yield null, which getTokens turns into two empty strings.
        return config == null ? fetchConfig() : config;
    }

    /**
     * Any empty preference, decryption failure or JSON parse error returns null, which makes
     * getConfig fall through to the network.
     */
    private JSONObject loadCachedConfig() {
        try {
            String stored = Prefs.getTokenConfig();
            if (TextUtils.isEmpty(stored)) {
                return null;
            }
            return new JSONObject(RsaKeyStoreHelper.decryptRsa(this.mContext, stored));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized String[] getTokens() {
        JSONObject config = getConfig();
        // optString returns an empty string for a missing key, so a present but incomplete config
        // also gives "".
        this.mToken[0] = config != null ? config.optString(HexDecryptUtils.decrypt(new byte[]{}, 43)) : "";
        this.mToken[1] = config != null ? config.optString(HexDecryptUtils.decrypt(new byte[]{}, 219)) : "";
        logTokenState();
        // Callers get the same array each time, so a later call changes the contents a caller
        // already holds.
        return this.mToken;
    }

    // Requests the tokens with a fresh AES key sent RSA-encrypted, then stores the result encrypted.
    public JSONObject fetchConfig() {
        try {
            if (CommonUtil.isDisabled(Base64DecryptUtils.decrypt(new byte[]{80, 86, 103, 55, 83, 83, 120, 89, 69, 51, 89, 80, 81, 105, 78, 78, 76, 69, 115, 117, 88, 65, 61, 61, 10}, 110))) {
                return EMPTY_CONFIG;
            }
            // The key is new for every request, so only this request's response can be decrypted
            // with it.
            byte[] aesKey = AesCipherUtils.generateKey();
            String encryptedKey = Codec.encode(RsaUtils.encrypt(aesKey));
            Map<String, String> params = new HashMap<>();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 172), encryptedKey);
            String url = AppInfo.getInstance().getConfigUrl();
            String responseBody = HttpUtils.post(url, params, true);
            if (!TextUtils.isEmpty(responseBody)) {
                JSONObject response = new JSONObject(responseBody);
                int optInt = response.optInt(HexDecryptUtils.decrypt(new byte[]{}, 51));
                JSONObject optJSONObject = response.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 247));
                // A response is used only when the status is 0 and the data object exists;
                // otherwise the cache is left unchanged.
                if (optInt == 0 && optJSONObject != null) {
                    String optString = optJSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 221));
                    String optString2 = optJSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 224));
                    // Both fields must be non-empty. The first is decoded, AES-decrypted and
                    // re-encoded; the second is stored as received.
                    if (!TextUtils.isEmpty(optString) && !TextUtils.isEmpty(optString2)) {
                        String decrypted = Codec.encode(AesCipherUtils.decryptAes(Codec.decode(optString), aesKey));
                        JSONObject tokenConfig = new JSONObject();
                        tokenConfig.put(Base64DecryptUtils.decrypt(new byte[]{}, 169), decrypted);
                        tokenConfig.put(HexDecryptUtils.decrypt(new byte[]{}, 207), optString2);
                        this.mCachedConfig = tokenConfig;
                        Prefs.setTokenConfig(RsaKeyStoreHelper.encryptRsa(this.mContext, tokenConfig.toString()));
                        Prefs.setTokenConfigTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            // Errors are logged rather than thrown, and the method falls through to return
            // whatever is already cached, possibly null.
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 132) + e.toString());
        }
        return this.mCachedConfig;
    }
}
