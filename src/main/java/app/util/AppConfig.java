/*
 * Builds a request URL from a class name and a function name. The base comes from cachedBaseUrl
 * when it is set, or else from fetchConfig. fetchConfig locates an asset whose name is the MD5 of
 * a metadata-derived id plus a suffix. It decodes that asset into JSON holding an encrypted URL
 * and a key, then decrypts the URL with AesCipher. buildUrl stores the Context in appContext,
 * which readAsset, getStoredId and hasAsset all read, so those helpers depend on buildUrl or an
 * earlier assignment having set it. Every failure along the fetch path yields "", which makes
 * buildUrl fall back to baseUrl.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

import app.common.util.Md5Util;

public class AppConfig {
    public static Context appContext;
    public static String baseUrl = Base64DecryptUtils.decrypt(new byte[]{}, 63);

    /**
     * When non-empty, buildUrl copies it into baseUrl and skips fetchConfig entirely.
     */
    public static String cachedBaseUrl = "";

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 237);
        Base64DecryptUtils.decrypt(new byte[]{}, 206);
        Base64DecryptUtils.decrypt(new byte[]{}, 182);
    }

    public static String readAsset(String filename) {
        String res = "";
        try {
            InputStream nefarious = appContext.getAssets().open(filename);
            // The buffer is sized from available() and filled by a single read call; any exception
            // leaves the result as "".
            int size = nefarious.available();
            byte[] buffer = new byte[size];
            //noinspection ResultOfMethodCallIgnored
            nefarious.read(buffer);
            res = new String(buffer, HexDecryptUtils.decrypt(new byte[]{}, 241));
            nefarious.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Works in place from the end: each byte is XORed with the original value of the byte before
     * it, then the first byte with the key. For example, {1,2,3} with key 5 gives 3^2=1, then
     * 2^1=3, then 1^5=4, so the result is {4,3,1}.
     */
    public static byte[] xorChain(byte[] bytes, Integer xorKey) {
        for (int i = bytes.length - 1; i > 0; i--) {
            bytes[i] ^= bytes[i - 1];
        }
        bytes[0] ^= xorKey;
        return bytes;
    }

    /**
     * Tries one metadata key, then a second key built from xorChain plus a looked-up suffix, and
     * finally falls back to a fixed default. Each call re-reads the metadata.
     */
    public static String getStoredId() {
        String id = DeviceInfo.getMetaData(appContext, HexDecryptUtils.decrypt(new byte[]{}, 182));
        if (TextUtils.isEmpty(id)) {
            final byte[] ENC24 = new byte[]{};
            id = DeviceInfo.getMetaData(appContext, new String(xorChain(ENC24, 112)) + HexDecryptUtils.decrypt(new byte[]{}, 58));
        }
        if (TextUtils.isEmpty(id)) id = Base64DecryptUtils.decrypt(new byte[]{}, 3);
        return id;
    }

    /**
     * The match is exact and case-sensitive against the root asset listing, with only assName
     * trimmed; any exception gives false.
     */
    public static boolean hasAsset(String assName) {
        AssetManager am = appContext.getAssets();
        try {
            final String[] list = am.list("");
            for (int i = 0; i < list.length; i++) {
                if (list[i].equals(assName.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static String fetchConfig() {
        // The asset file name is the MD5 of the id plus a suffix, so a different stored id points
        // at a different asset.
        String id = getStoredId() + Base64DecryptUtils.decrypt(new byte[]{}, 118);
        String fileName = Md5Util.md5(id);
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 18) + getStoredId());
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 178) + fileName);
        if (!hasAsset(fileName)) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 175));
            return "";
        }
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 12));
        // The asset text passes through CryptoUtils.decodeBase64 before JSON parsing; an empty
        // result stops here with "".
        String content = CryptoUtils.decodeBase64(readAsset(fileName));
        if (TextUtils.isEmpty(content)) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 74));
            return "";
        }
        String decodedUrl;
        try {
            JSONObject jsonObject = new JSONObject(content);
            String encryptedUrl = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 63), "");
            String key = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 84), "");
            // The decryption key is the MD5 of the JSON key field, a separator and the stored id,
            // so an asset only decrypts for the matching id.
            key = Md5Util.md5(key + HexDecryptUtils.decrypt(new byte[]{}, 124) + getStoredId());
            decodedUrl = AesCipher.decryptString(encryptedUrl, key);
        } catch (Exception e) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 153));
            e.printStackTrace();
            decodedUrl = "";
        }
        return decodedUrl;
    }


    /**
     * Overwrites the static baseUrl, which then persists for later buildUrl calls; a non-empty
     * cachedBaseUrl still replaces it inside buildUrl.
     */
    public static String buildUrlForEnv(Context context, boolean isProduction, String clazzPath, String path) {
        if (isProduction)
            baseUrl = Base64DecryptUtils.decrypt(new byte[]{}, 55);
        else baseUrl = Base64DecryptUtils.decrypt(new byte[]{}, 124);
        return AppConfig.buildUrl(context, clazzPath, path);
    }

    public static String buildUrl(Context context, String className, String functionName) {
        String configUrl = "";
        // Set before anything else because fetchConfig and its helpers read appContext.
        appContext = context;
        if (TextUtils.isEmpty(className)) {
            android.util.Log.d(HexDecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 100));
            return "";
        }
        // On the cached path configUrl stays "", so the URL is assembled below from baseUrl.
        if (!TextUtils.isEmpty(cachedBaseUrl)) baseUrl = cachedBaseUrl;
        else configUrl = fetchConfig();
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 24) + configUrl);
        // Normalizes a non-empty functionName to begin with a fixed prefix and className to end
        // with a fixed suffix, each added only when missing.
        if (!TextUtils.isEmpty(functionName) && !functionName.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 181)))
            functionName = HexDecryptUtils.decrypt(new byte[]{}, 37) + functionName;
        if (!className.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 157)))
            className = className + Base64DecryptUtils.decrypt(new byte[]{}, 188);
        // Without a config URL, the result is prefix + className + baseUrl + functionName. When
        // the config URL ends with a certain suffix, the first character of functionName is
        // dropped before appending; otherwise functionName is appended whole.
        if (TextUtils.isEmpty(configUrl)) configUrl = HexDecryptUtils.decrypt(new byte[]{}, 246) + className + baseUrl + functionName;
        else if (configUrl.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 210)))
            configUrl = Base64DecryptUtils.decrypt(new byte[]{}, 236) + className + configUrl + (TextUtils.isEmpty(functionName) ? "" : functionName.substring(1, functionName.length()));
        else configUrl = Base64DecryptUtils.decrypt(new byte[]{}, 122) + className + configUrl + functionName;
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 229) + configUrl);
        return configUrl;
    }
}
