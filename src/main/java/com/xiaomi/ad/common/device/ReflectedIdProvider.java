/*
 * Finds a provider class by a decoded name once, when this class loads, creates one shared
 * instance, and checks that four methods taking a Context exist, keeping only the second as
 * oaidMethod. getOaid invokes that method on the shared instance. A failure in the static block is
 * logged and leaves any fields not yet assigned null, so getOaid returns null instead of throwing.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Method;

public class ReflectedIdProvider {

    public static Class<?> providerClass;
    public static Object provider;
    public static Method oaidMethod;
    static {
        // Load the provider class by reflection and check that its methods exist
        String className = HexDecryptUtils.decrypt(new byte[]{}, 223);
        try {
            providerClass = Class.forName(className);
            // Needs an accessible no-argument constructor; the instance it creates is reused by
            // every later call.
            provider = providerClass.newInstance();
            String firstMethodName = HexDecryptUtils.decrypt(new byte[]{}, 247);
            // Only checked for existence; the returned Method is discarded.
            providerClass.getMethod(firstMethodName, Context.class);
            String invokedMethodName = Base64DecryptUtils.decrypt(new byte[]{}, 7);
            oaidMethod = providerClass.getMethod(invokedMethodName, Context.class);

            // If the third or fourth method is missing, the failure is logged, but oaidMethod is
            // already set by then, so getOaid still works.
            String thirdMethodName = Base64DecryptUtils.decrypt(new byte[]{}, 112);
            providerClass.getMethod(thirdMethodName, Context.class);

            String fourthMethodName = Base64DecryptUtils.decrypt(new byte[]{}, 116);
            providerClass.getMethod(fourthMethodName, Context.class);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 41), e);
        }
    }

    public static String getOaid(Context context) {
        return invokeProvider(context, oaidMethod);
    }

    /**
     * Returns null when the provider or method is missing, when the call returns null, or when it
     * throws; a non-String result fails the cast, and that exception is caught and logged too.
     */
    public static String invokeProvider(Context context, Method method) {
        if (provider != null && method != null) {
            try {
                Object result = method.invoke(provider, context);
                if (result != null) {
                    return (String) result;
                }
            } catch (Exception e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 252), e);
            }
        }
        return null;
    }

}
