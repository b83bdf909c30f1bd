package com.xiaomi.ad.common.device;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Method;

public class d_2 {

    public static Class<?> b;
    public static Object a;
    public static Method c;
    static {
        // Load the provider class by reflection and check that its methods exist
        String className = HexDecryptUtils.decrypt(new byte[]{}, 223);
        try {
            b = Class.forName(className);
            a = b.newInstance();
            String firstMethodName = HexDecryptUtils.decrypt(new byte[]{}, 247);
            b.getMethod(firstMethodName, Context.class);
            String invokedMethodName = Base64DecryptUtils.decrypt(new byte[]{}, 7);
            c = b.getMethod(invokedMethodName, Context.class);

            String thirdMethodName = Base64DecryptUtils.decrypt(new byte[]{}, 112);
            b.getMethod(thirdMethodName, Context.class);

            String fourthMethodName = Base64DecryptUtils.decrypt(new byte[]{}, 116);
            b.getMethod(fourthMethodName, Context.class);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 41), e);
        }
    }

    public static String a(Context context) {
        return a(context, c);
    }

    public static String a(Context context, Method method) {
        if (a != null && method != null) {
            try {
                Object result = method.invoke(a, context);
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
