/*
 * Null-tolerant wrappers over Java reflection for loading classes, creating instances, looking up
 * fields and methods, invoking them and setting field values. Failures are printed or logged and
 * reported as null or false. A null class or member therefore passes through later helpers, which
 * then return null or false. The isPublic flag picks public lookups, which include inherited
 * members, or declared lookups limited to the given class. In the invoke and set paths, the same
 * flag decides whether access checks are suppressed first. Only the class-and-name setFieldValue
 * turns failure into a checked ReflectException.
 */
package com.qq.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {

    public static class ReflectException extends Exception {
        public ReflectException(String str) {
            super(str);
        }
    }

    /**
     * Only ClassNotFoundException is caught; linkage or static-initializer errors still propagate.
     */
    public static Class forName(String str) {
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException e) {
            Logger2.log(e.toString(), new Object[0]);
            return null;
        }
    }

    /**
     * Needs an accessible no-argument constructor; exceptions thrown by the constructor itself are
     * not caught here.
     */
    public static Object newInstance(Class cls) {
        if (cls == null) {
            return null;
        }
        try {
            return cls.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object invokeMethod(Object obj, Method method, boolean isPublic, Object... args) {
        // A null target returns null even for a static method, and null is also what void methods
        // and failures return, so callers cannot tell these apart.
        if (obj == null || method == null) {
            return null;
        }
        try {
            // Access checks are suppressed only for the non-public path; wrong argument types
            // still raise an uncaught IllegalArgumentException.
            if (!isPublic && !method.isAccessible()) {
                method.setAccessible(true);
            }
            return method.invoke(obj, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object invokeMethod(Object obj, Method method, Object... args) {
        // Defaults to the public path, so access checks stay in force.
        return invokeMethod(obj, method, true, args);
    }

    public static Field getField(Class cls, String str) {
        return getField(cls, str, true);
    }

    public static Field getField(Class cls, String str, boolean isPublic) {
        if (cls == null || TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            // getField finds public fields including inherited ones; getDeclaredField finds any
            // access level but only on this class.
            if (isPublic) {
                return cls.getField(str);
            }
            return cls.getDeclaredField(str);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Method getMethod(Class cls, String str, boolean isPublic, Class... parameterTypes) {
        if (cls == null || TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            if (isPublic) {
                return cls.getMethod(str, parameterTypes);
            }
            return cls.getDeclaredMethod(str, parameterTypes);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Method getMethod(Class cls, String str, Class... parameterTypes) {
        return getMethod(cls, str, true, parameterTypes);
    }

    /**
     * The two messages separate a failed lookup from a failed set; a null obj makes the set step
     * return false, so the second exception is thrown.
     */
    public static boolean setFieldValue(Class cls, String str, Object obj, boolean isPublic, Object value) throws ReflectException {
        Field field = getField(cls, str, isPublic);
        if (field == null) {
            throw new ReflectException(HexDecryptUtils.decrypt(new byte[]{}, 29));
        } else if (setFieldValue(field, obj, isPublic, value)) {
            return true;
        } else {
            throw new ReflectException(Base64DecryptUtils.decrypt(new byte[]{}, 249));
        }
    }

    public static boolean setFieldValue(Field field, Object obj, Object value) {
        return setFieldValue(field, obj, true, value);
    }

    public static boolean setFieldValue(Field field, Object obj, boolean isPublic, Object value) {
        if (field == null || obj == null) {
            return false;
        }
        try {
            // field.set can still throw an uncaught IllegalArgumentException when the value's type
            // does not fit the field.
            if (!isPublic && !field.isAccessible()) {
                field.setAccessible(true);
            }
            field.set(obj, value);
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
    }
}
