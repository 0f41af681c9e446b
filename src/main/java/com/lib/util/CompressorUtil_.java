/*
 * Creates a CompressorUtil and copies the given Context into its context field; rebind replaces
 * that Context. Each getInstance_ call returns a new instance.
 */
package com.lib.util;

import android.content.Context;

public final class CompressorUtil_ extends CompressorUtil {
    private Context appContext;

    private CompressorUtil_(final Context context) {
        appContext = context;
        init_();
    }

    public static CompressorUtil_ getInstance_(final Context context) {
        return new CompressorUtil_(context);
    }

    private void init_() {
        context = appContext;
    }

    public void rebind(final Context context) {
        appContext = context;
        init_();
    }
}
