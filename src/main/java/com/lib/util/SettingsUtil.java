package com.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public final class SettingsUtil {

    /**
     * True only when every permission is granted. No permissions at all counts as granted.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        if (permissions == null) return true;

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Applies the language to the context's resources and the default locale. The code is a
     * language ("en") or language_region ("zh_cn"); an empty code changes nothing.
     */
    @SuppressWarnings("deprecation")
    public static void changeLanguage(Context context, String languageCode) {
        if (languageCode == null || languageCode.trim().length() == 0) return;

        String[] parts = languageCode.trim().split("_");
        Locale locale = parts.length > 1 ?
                new Locale(parts[0].toLowerCase(Locale.ROOT), parts[1].toUpperCase(Locale.ROOT)) :
                new Locale(parts[0].toLowerCase(Locale.ROOT));
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
