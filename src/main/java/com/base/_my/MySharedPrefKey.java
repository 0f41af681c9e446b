/*
 * Names the keys for stored preference values, and each key's string equals its constant name. The
 * SharedPrefKey annotation lists all 25 constants, so lint accepts only these keys where a
 * parameter carries that annotation.
 */
package com.base._my;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MySharedPrefKey {

    /**
     * These strings are the stored entry names. Changing a string value, not just the constant
     * name, leaves data saved under the old name unreachable on devices where it was already
     * written.
     */
    public static final String KEY_IS_FIRST_LAUNCHED = "KEY_IS_FIRST_LAUNCHED";
    public static final String KEY_NEW_VERSION = "KEY_NEW_VERSION";
    public static final String KEY_IS_USER_LOGIN = "KEY_IS_USER_LOGIN";
    public static final String KEY_LOGIN_TOKEN = "KEY_LOGIN_TOKEN";
    public static final String KEY_USER_INFO = "KEY_USER_INFO";
    public static final String KEY_EXCHANGE_INFO = "KEY_EXCHANGE_INFO";
    public static final String KEY_RELIGIONS = "KEY_RELIGIONS";
    public static final String KEY_COUNTRIES = "KEY_COUNTRIES";
    public static final String KEY_LANGUAGE_CODE = "KEY_LANGUAGE_CODE";
    public static final String KEY_STATES = "KEY_STATES";
    public static final String KEY_CATEGORIES = "KEY_CATEGORIES";
    /**
     * Refresh tokens have both a current key and a new-value key, with a separate HMS pair, making
     * four distinct entries that must never share a value.
     */
    public static final String KEY_REFRESH_TOKEN = "KEY_REFRESH_TOKEN";
    public static final String KEY_NEW_REFRESH_TOKEN = "KEY_NEW_REFRESH_TOKEN";
    public static final String KEY_DEEP_LINK_VALUE = "KEY_DEEP_LINK_VALUE";
    public static final String KEY_HMS_REFRESH_TOKEN = "KEY_HMS_REFRESH_TOKEN";
    public static final String KEY_HMS_NEW_REFRESH_TOKEN = "KEY_HMS_NEW_REFRESH_TOKEN";
    public static final String KEY_SHOW_TOPUP = "KEY_SHOW_TOPUP";
    public static final String KEY_CART_LIST = "KEY_CART_LIST";
    public static final String KEY_CART_COUNT = "KEY_CART_COUNT";
    public static final String KEY_HELP_CONTACT_LIST = "KEY_HELP_CONTACT_LIST";
    public static final String KEY_NOTIFICATION_COUNT = "KEY_NOTIFICATION_COUNT";
    public static final String KEY_CART_HEADER_INFO = "KEY_CART_HEADER_INFO";
    public static final String KEY_AVAILABLE_LOCATIONS = "KEY_AVAILABLE_LOCATIONS";
    public static final String KEY_TOP_UP_PROMOTIONS = "KEY_TOP_UP_PROMOTIONS";
    public static final String KEY_MERCHANT_HAS_NEW_ORDER = "KEY_MERCHANT_HAS_NEW_ORDER";

    /**
     * Any key added above must also be added to this list, or annotated callers get a lint warning
     * when they pass it. The annotation has SOURCE retention and no effect at runtime.
     */
    @StringDef(value =
            {
                    KEY_IS_FIRST_LAUNCHED,
                    KEY_NEW_VERSION,
                    KEY_IS_USER_LOGIN,
                    KEY_LOGIN_TOKEN,
                    KEY_USER_INFO,
                    KEY_EXCHANGE_INFO,
                    KEY_RELIGIONS,
                    KEY_COUNTRIES,
                    KEY_LANGUAGE_CODE,
                    KEY_STATES,
                    KEY_CATEGORIES,
                    KEY_REFRESH_TOKEN,
                    KEY_NEW_REFRESH_TOKEN,
                    KEY_DEEP_LINK_VALUE,
                    KEY_HMS_REFRESH_TOKEN,
                    KEY_HMS_NEW_REFRESH_TOKEN,
                    KEY_SHOW_TOPUP,
                    KEY_CART_LIST,
                    KEY_CART_COUNT,
                    KEY_HELP_CONTACT_LIST,
                    KEY_NOTIFICATION_COUNT,
                    KEY_CART_HEADER_INFO,
                    KEY_AVAILABLE_LOCATIONS,
                    KEY_TOP_UP_PROMOTIONS,
                    KEY_MERCHANT_HAS_NEW_ORDER,
            })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SharedPrefKey {
    }

}
