/*
 * Adds no behaviour to AppCompatImageView; its three constructors pass straight to the parent so
 * the view can be made in code, from XML, or with a default style attribute.
 */
package com.zensatia.hongyangmbr.galleryfinal.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view type the picker's ImageLoader draws into.
 */
public class GFImageView extends AppCompatImageView {

    public GFImageView(Context context) {
        super(context);
    }

    public GFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GFImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
