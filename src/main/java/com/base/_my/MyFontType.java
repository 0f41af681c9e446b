/*
 * Loads an OpenSans Typeface for a weight name from the app's assets. The two-argument overload
 * calls the three-argument form with shouldUseTrueFont false. That form builds the path
 * fonts/OpenSans-<weight>.ttf, first shifting the weight one step heavier through getAltFontType
 * when shouldUseTrueFont is true.
 */
package com.base._my;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.StringDef;

import com.lib.util.ValidUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MyFontType {

    public static final String LIGHT = "Light";
    public static final String REGULAR = "Regular";
    public static final String MEDIUM = "Medium";
    public static final String SEMI_BOLD = "SemiBold";
    public static final String BOLD = "Bold";
    public static final String EXTRA_BOLD = "ExtraBold";

    @StringDef(value =
            {
                    LIGHT,
                    REGULAR,
                    MEDIUM,
                    SEMI_BOLD,
                    BOLD,
                    EXTRA_BOLD
            })
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontType {
    }

    public static Typeface getCustomTypeface(Context context, @FontType String fontType) {
        return getCustomTypeface(context, fontType, false);
    }

    public static Typeface getCustomTypeface(Context context, @FontType String fontType, boolean shouldUseTrueFont) {
        // An empty weight falls back to REGULAR, which gives fonts/OpenSans-Regular.ttf.
        if (ValidUtil.isEmpty(fontType)) {
            fontType = REGULAR;
        }

        Typeface typeface = null;
        try {
            if (shouldUseTrueFont)
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-" + getAltFontType(fontType) + ".ttf");
            else
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-" + fontType + ".ttf");

        } catch (Exception e) {
            // A failure such as a missing asset file is only printed, and the method then returns
            // null, so callers must cope with a null Typeface.
            e.printStackTrace();
        }
        return typeface;
    }

    @FontType
    private static String getAltFontType(@FontType String fontType) {
        // Only two weights change: MEDIUM becomes SEMI_BOLD and SEMI_BOLD becomes BOLD, so MEDIUM
        // with shouldUseTrueFont loads fonts/OpenSans-SemiBold.ttf. Every other weight passes
        // through unchanged.
        if (!ValidUtil.isEmpty(fontType)) {
            switch (fontType) {
                case MEDIUM:
                    fontType = SEMI_BOLD;
                    break;
                case SEMI_BOLD:
                    fontType = BOLD;
                    break;
            }
        }
        return fontType;
    }
}
