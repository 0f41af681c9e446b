/*
 * Holds endpoint path strings for the network layer. The ApiEndPoint annotation accepts only
 * API_NONE and the two relative JSON paths, so lint flags API_BASE where a parameter carries that
 * annotation.
 */
package com.base._my;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MyApiMethod {

    public static final String API_BASE = "api.php";
    public static final String API_NONE = "";
    public static final String API_GOOGLE_GET_PLACE_TEXT_SEARCH = "place/textsearch/json";
    public static final String API_GOOGLE_GET_GEOCODE = "geocode/json";

    @StringDef(value =
            {
                    API_NONE,
                    API_GOOGLE_GET_PLACE_TEXT_SEARCH,
                    API_GOOGLE_GET_GEOCODE
            })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ApiEndPoint {
    }

}
