/*
 * Calls the hidden SystemProperties.get through reflection, because apps can't link to it
 * directly, and returns the default on any reflection failure.
 */
package com.xiaomi.onetrack.util;

import java.lang.reflect.Method;

/**
 * 通过反射读取系统属性
 */
public class SystemPropertyUtil {

    public static String get(String key, String defValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            return (String) method.invoke(null, key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }
}
