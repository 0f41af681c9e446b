package com.lib.util;

/**
 * Lenient parsing of the API's number strings: null, blank or invalid text gives 0.
 */
public class ParseUtil {

    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception ex) {
            return 0;
        }
    }

    public static double parseDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception ex) {
            return 0;
        }
    }
}
