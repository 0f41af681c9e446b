/*
 * Builds random strings from 62 digits and ASCII letters, each character picked independently with
 * SecureRandom.
 */
package com.lib.util;

import java.security.SecureRandom;

public final class MainUtil {
    private static final String RANDOM = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    public static String generateRandomChars(int str_size) {
        SecureRandom secureRandom = new SecureRandom();

        // A negative size throws here; a size of zero yields "".
        StringBuilder sb = new StringBuilder(str_size);

        for (int i = 0; i < str_size; i++)
            sb.append(RANDOM.charAt(secureRandom.nextInt(RANDOM.length())));

        return sb.toString();
    }
}
