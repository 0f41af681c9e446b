package com.lib.util;

import android.util.Patterns;

public final class RegexUtil {

    /**
     * Null is not a valid e-mail. The whole string must match, so surrounding spaces fail.
     */
    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
