/*
 * Reflection helpers that never throw: lookups return null when nothing matches, failed reads
 * return null, and failed writes do nothing. invokeMethod skips a null method and logs any
 * failure, so getMethod can feed it directly.
 */
package com.lib.calligraphy;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class ReflectionUtils {

    private static final String TAG = "ReflectionUtils";

    /**
     * Finds only fields declared on cls itself, not inherited ones, and forces access so private
     * fields can be used.
     */
    static Field getField(Class cls, String name) {
        try {
            Field declaredField = cls.getDeclaredField(name);
            declaredField.setAccessible(true);
            return declaredField;
        } catch (NoSuchFieldException ignored) {}
        return null;
    }

    static Object getValue(Field field, Object obj) {
        try {
            return field.get(obj);
        } catch (IllegalAccessException ignored) {}
        return null;
    }

    static void setValue(Field field, Object obj, Object value) {
        try {
            field.set(obj, value);
        } catch (IllegalAccessException ignored) {}
    }

    /**
     * Searches public methods, inherited ones included, and returns the first whose name matches
     * whatever its parameters, so overloads are not told apart.
     */
    static Method getMethod(Class cls, String name) {
        Method[] methods = cls.getMethods();
        for (Method method : methods) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method;
            }
        }
        return null;
    }

    static void invokeMethod(Object receiver, Method method, Object... args) {
        // avoid NPE, as the method is null if it wasn't found in getMethod()
        if (method == null) {
            return;
        }
        try {
            method.invoke(receiver, args);
        } catch (Exception e) {
            Log.d(TAG, "Can't invoke method using reflection", e);
        }
    }
}
