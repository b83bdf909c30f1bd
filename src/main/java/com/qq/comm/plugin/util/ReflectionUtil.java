/*
 * Reads a device property and a secure setting only after a reflective support check passes,
 * caching both the check and the property in static fields. isSupported reflectively invokes a
 * no-argument static method and compares its result with an expected string. getCachedProperty and
 * getSecureInt consult it first. invokeStringMethod reflectively calls a static method taking one
 * String and returns the given fallback on any failure.
 */
package com.qq.comm.plugin.util;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.context.ConfigManager;

import java.lang.reflect.Method;

public class ReflectionUtil {

    /**
     * Cache for the device property
     */
    public static String cachedProperty;
    /**
     * Enable flag cache
     */
    public static Boolean cachedFlag;

    /**
     * When unsupported, stores "" so later calls skip the work. A null from the reflective call
     * leaves the cache null, so it is retried. Without locking, racing threads may compute it
     * twice.
     */
    public static String getCachedProperty() {
        if (cachedProperty == null) {
            if (!isSupported()) {
                cachedProperty = "";
            } else {
                cachedProperty = invokeStringMethod(HexDecryptUtils.decrypt(new byte[]{}, 144),
                        HexDecryptUtils.decrypt(new byte[]{}, 143));
            }
        }
        return cachedProperty;
    }

    /**
     * Returns key unchanged when k is empty or the call throws; otherwise returns whatever the
     * method returned for k, possibly null.
     */
    public static String invokeStringMethod(String k, String key) {
        String value = key;
        if (!TextUtils.isEmpty(k)) {
            String className = Base64DecryptUtils.decrypt(new byte[]{}, 5);
            String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 24);
            try {
                Class<?> clazz = Class.forName(className);
                // Passing clazz as receiver works because invoke ignores the receiver for a static
                // method; a non-static target throws and is caught.
                value = (String) clazz.getDeclaredMethod(methodName, String.class).invoke(clazz, k);
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 74) + value, new Object[0]);
            } catch (Throwable t) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 239) + t.getMessage());
            }
        }

        return value;
    }

    /**
     * Reads an integer secure setting, or -1 when unsupported.
     */
    public static int getSecureInt() {
        int result = -1;
        if (isSupported()) {
            Context context = ConfigManager.getInstance().getContext();
            ContentResolver cr = context.getContentResolver();
            // -1 is both the default for a missing key and the unsupported result, so callers
            // cannot tell these apart.
            result = Settings.Secure.getInt(cr, HexDecryptUtils.decrypt(new byte[]{}, 40), -1);
        }
        return result;
    }

    public static boolean isSupported() {
        if (cachedFlag == null) {
            String className = HexDecryptUtils.decrypt(new byte[]{}, 204);
            String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 232);
            String expected = HexDecryptUtils.decrypt(new byte[]{}, 178);
            try {
                Class<?> clazz = Class.forName(className);
                Method method = clazz.getMethod(methodName);
                method.setAccessible(true);

                // equals is called on expected, so a null invocation result gives false instead of
                // an exception.
                cachedFlag = expected.equals(method.invoke(clazz));

            } catch (Exception e) {
                // Any reflective failure is cached as false, so the check is never retried in this
                // process.
                cachedFlag = false;
            }
        }
        return cachedFlag;
    }
}
