/*
 * Calls a static method taking two Strings, found by decoded class and method names, to look up a
 * string by key with a fallback value.
 */
package ads.sdk.reflect;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.common.util.AdLogger;

public final class ReflectiveStringCaller {
    public static String callStringMethod(String str) {
        return callStringMethodWithDefault(str, "");
    }

    /**
     * Any exception is logged and yields defValue. A null returned by the invoked method, however,
     * is passed back as null.
     */
    public static String callStringMethodWithDefault(String str, String defValue) {
        try {
            return (String) Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 13)).getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 4), new Class[]{String.class, String.class}).invoke(null, new Object[]{str, defValue});
        } catch (Exception e) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 3), e);
            return defValue;
        }
    }
}
