/*
 * Looks up a class by decoded name once, when this class loads, and creates one instance with its
 * no-argument constructor. It caches three of its Context-taking methods in static fields. Each
 * getter passes a Context to one cached method through invokeStringMethod and returns its String
 * result or null.
 */
package ads.sdk.reflect;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.common.util.AdLogger;

import java.lang.reflect.Method;

public class IdReflector {
    public static Class<?> sdkClass;
    public static Object sdkInstance;
    public static Method firstIdMethod;
    public static Method secondIdMethod;
    public static Method thirdIdMethod;

    static {
        // Steps run in order, and the first failure is logged and ends the block, so every later
        // field stays null. If the class loads but cannot be instantiated, the instance and all
        // methods stay null. If only the final lookup fails, the three cached methods remain
        // usable.
        try {
            sdkClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 85));
            sdkInstance = sdkClass.newInstance();
            firstIdMethod = sdkClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 121), new Class[]{Context.class});
            secondIdMethod = sdkClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 9), new Class[]{Context.class});
            thirdIdMethod = sdkClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 174), new Class[]{Context.class});
            // Only checks that this method exists; the result is not kept
            sdkClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 28), new Class[]{Context.class});
        } catch (Exception e) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 121), e);
        }
    }

    public static String getSecondId(Context context) {
        return invokeStringMethod(context, secondIdMethod);
    }

    public static String getFirstId(Context context) {
        return invokeStringMethod(context, firstIdMethod);
    }

    public static String getThirdId(Context context) {
        return invokeStringMethod(context, thirdIdMethod);
    }

    /**
     * Returns null when the instance or method is missing, or when the call returns null. It also
     * returns null when invoking or the String cast throws, and only that case is logged.
     */
    public static String invokeStringMethod(Context context, Method method) {
        if (!(sdkInstance == null || method == null)) {
            try {
                Object ret = method.invoke(sdkInstance, new Object[]{context});
                if (ret != null) {
                    return (String) ret;
                }
            } catch (Exception e) {
                AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 36), e);
            }
        }
        return null;
    }
}
