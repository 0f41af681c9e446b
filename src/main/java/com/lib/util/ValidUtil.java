package com.lib.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null and empty checks, and the display fallbacks for empty values.
 */
public class ValidUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Object object) {
        return object == null;
    }

    /**
     * "-" for an empty value, else the value itself.
     */
    public static String getStringWithEmptyDash(String value) {
        return isEmpty(value) ? "-" : value;
    }

    /**
     * "" for null, else the value trimmed.
     */
    public static String getStringWithEmptyValueTrim(String value) {
        return value == null ? "" : value.trim();
    }
}
