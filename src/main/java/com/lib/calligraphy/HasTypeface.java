package com.lib.calligraphy;

import android.graphics.Typeface;

/**
 * Implemented by objects whose typeface can be set through {@code setTypeface}.
 */

public interface HasTypeface {

    /**
     * Lets callers apply a typeface without depending on a concrete class.
     */
    void setTypeface(Typeface typeface);

}
