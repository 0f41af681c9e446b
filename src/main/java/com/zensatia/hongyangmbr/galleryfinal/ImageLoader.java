package com.zensatia.hongyangmbr.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.zensatia.hongyangmbr.galleryfinal.widget.GFImageView;

/**
 * Loads picker images into their views; supplied by the app through CoreConfig.
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
