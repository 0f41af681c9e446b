/*
 * A ClassicsHeader that, once built, gives its title and last-update text views the "Regular"
 * typeface from MyFontType, keeping the stock font when the lookup returns null.
 */
package com.base.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.base._my.MyFontType;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class CustomRefreshClassicsHeader extends ClassicsHeader {
    public CustomRefreshClassicsHeader(Context context) {
        super(context);

        setCustomTypefaces();
    }

    public CustomRefreshClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        setCustomTypefaces();
    }

    public CustomRefreshClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setCustomTypefaces();
    }

    private void setCustomTypefaces() {
        // This calls the two-argument overload with the fixed name "Regular", unlike the widgets
        // that read a font name from XML.
        Typeface typeface = MyFontType.getCustomTypeface(getContext(), "Regular");
        if (typeface != null) {
            // The text view fields inherited from ClassicsHeader are checked separately, so one
            // being null does not stop the other from getting the font.
            if (mTitleText != null) {
                mTitleText.setTypeface(typeface);
            }

            if (mLastUpdateText != null) {
                mLastUpdateText.setTypeface(typeface);
            }
        }
    }
}
