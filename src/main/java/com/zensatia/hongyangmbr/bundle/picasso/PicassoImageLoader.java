/*
 * Adapts the gallery's ImageLoader contract to Glide: displayImage loads the file at the given
 * path into the view, center-cropped, with one placeholder drawable shown both while loading and
 * on error. The bitmap config is fixed at construction, RGB_565 unless another is passed.
 */
package com.zensatia.hongyangmbr.bundle.picasso;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.galleryfinal.ImageLoader;
import com.zensatia.hongyangmbr.galleryfinal.widget.GFImageView;

import java.io.File;

public class PicassoImageLoader implements ImageLoader {

    private Bitmap.Config mConfig;

    public PicassoImageLoader() {
        this(Bitmap.Config.RGB_565);
    }

    public PicassoImageLoader(Bitmap.Config config) {
        this.mConfig = config;
    }

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(activity)
                .load(new File(path))
                .placeholder(R.drawable.img_placeholder))
                .error(R.drawable.img_placeholder))
                .centerCrop())
                .into(imageView);
    }

    /**
     * Holds no cache of its own, so there is nothing to clear here.
     */
    @Override
    public void clearMemoryCache() {
        //nothing
    }
}
