/*
 * Loads images into ImageViews with either Glide or Picasso, showing a shared placeholder drawable
 * while loading and on error. Glide calls build fresh request options each time, varying only
 * cropping and caching. Picasso calls go through one lazily built static instance and scale each
 * bitmap with BitmapTransform, optionally adding a 500x500 centre crop and a memory-cache bypass.
 * Overloads without drawable arguments fill in the default placeholder for both placeholder and
 * error.
 */
package com.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lib.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;

public final class MediaUtil {
    /**
     * Computed once at class initialisation, from the external storage root plus a trailing
     * separator.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().toString() + File.separator;

    public static void loadGlideImgWithoutCrop(Context context, String url, ImageView imageView){
        // Unlike loadGlideImg, no centerCrop is requested.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder);

        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadGlideImg(Context context, String url, ImageView imageView){
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder)
                .centerCrop();

        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadGlideImgLocal(Context context, String path, ImageView imageView){
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder)
                .centerCrop();

        // The path is wrapped in a File, so it must be a local filesystem path, not a URL.
        Glide.with(context)
                .load(new File(path))
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadGlideImgWithSkipMemoryCache(Context context, String url, ImageView imageView){
        // Bypasses both Glide's memory cache and its disk cache, so every call fetches the image
        // again.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder)
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * One Picasso instance shared by all Picasso loads, built lazily by getPicasso and never
     * replaced.
     */
    @SuppressLint("StaticFieldLeak")
    private static Picasso picasso;
    /**
     * Default bounds for BitmapTransform; quality loads use 1920 for both instead.
     */
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;

    /**
     * Scales a bitmap so its larger side matches a fixed bound while keeping the aspect ratio;
     * images smaller than the bound are scaled up too.
     */
    static class BitmapTransform implements Transformation {

        private int maxWidth;
        private int maxHeight;

        BitmapTransform(int maxWidth, int maxHeight) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int targetWidth, targetHeight;
            double aspectRatio;

            // Landscape images get width set to maxWidth: 2048x1536 with bounds 1024x768 gives
            // width 1024 and height 0.75 times 1024, which is 768. Portrait or square images get
            // height set instead: 1000x2000 gives height 768 and width 384. The int cast truncates
            // any fractional pixel.
            if (source.getWidth() > source.getHeight()) {
                targetWidth = maxWidth;
                aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                targetHeight = (int) (targetWidth * aspectRatio);
            } else {
                targetHeight = maxHeight;
                aspectRatio = (double) source.getWidth() / (double) source.getHeight();
                targetWidth = (int) (targetHeight * aspectRatio);
            }

            // With filter false the bitmap is scaled without bilinear filtering.
            Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
            // Picasso's Transformation contract requires recycling the source when a different
            // bitmap is returned. createScaledBitmap can return the source itself, and that bitmap
            // must not be recycled.
            if (result != source) {
                source.recycle();
            }

            return result;
        }

        @Override
        public String key() {
            // Picasso includes this key in its cache key, so transforms with different bounds are
            // cached separately.
            return maxWidth + "x" + maxHeight;
        }
    }

    private static Picasso getPicasso(Context context) {
        // Built from the first Context passed in and reused for every later load; later contexts
        // are ignored.
        if (picasso == null) {
            Picasso.Builder builder = new Picasso.Builder(context);
            // Load failures are reported only by printing the stack trace; the request's error
            // drawable still shows.
            builder.listener(new Picasso.Listener() {
                @Override
                public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                    exception.printStackTrace();
                }
            });

            picasso = builder.build();
        }

        return picasso;
    }

    public static void loadPicassoImg(Context context, String url, ImageView imageView) {
        loadPicassoImg(context, url, imageView, R.drawable.img_placeholder, R.drawable.img_placeholder, false);
    }

    public static void loadPicassoImgWithQuality(Context context, String url, ImageView imageView) {
        loadPicassoImg(context, url, imageView, R.drawable.img_placeholder, R.drawable.img_placeholder, true);
    }

    public static void loadPicassoImg(Context context, String url, ImageView imageView, int errorImg, int placeholderImg, boolean quality) {
        Picasso picassoInstance = getPicasso(context);
        // An empty url, as judged by ValidUtil.isEmpty, loads errorImg itself, so the error
        // drawable appears without a network request.
        RequestCreator requestCreator = !ValidUtil.isEmpty(url) ? picassoInstance.load(url) : picassoInstance.load(errorImg);

        // Setting quality raises both bounds to 1920, so a landscape image is scaled to 1920
        // pixels wide.
        int w = !quality? MAX_WIDTH : 1920;
        int h = !quality? MAX_HEIGHT : 1920;
        requestCreator
                .transform(new BitmapTransform(w, h))
                .error(errorImg)
                .placeholder(placeholderImg)
                .into(imageView);
    }

    public static void loadPicassoImgLocal(Context context, String path, ImageView imageView){
        loadPicassoImgLocal(context, path, imageView, R.drawable.img_placeholder, R.drawable.img_placeholder);
    }

    public static void loadPicassoImgLocal(Context context, String path, ImageView imageView, int errorImg, int placeholderImg){
        getPicasso(context)
                .load(new File(path))
                .transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT))
                .error(errorImg)
                .placeholder(placeholderImg)
                .into(imageView);
    }

    public static void loadPicassoImgWithMemoryCacheSkip(Context context, String url, ImageView imageView) {
        loadPicassoImgWithMemoryCacheSkip(context, url, imageView, R.drawable.img_placeholder, R.drawable.img_placeholder);
    }

    public static void loadPicassoImgWithMemoryCacheSkip(Context context, String url, ImageView imageView, int errorImg, int placeholderImg) {
        Picasso picassoInstance = getPicasso(context);
        RequestCreator requestCreator = !ValidUtil.isEmpty(url) ? picassoInstance.load(url) : picassoInstance.load(errorImg);

        // NO_CACHE skips the memory-cache lookup, so the image is decoded again; the view receives
        // a 500x500 centre-cropped result.
        requestCreator
                .transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT))
                .error(errorImg)
                .placeholder(placeholderImg)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .centerCrop()
                .resize(500, 500)
                .into(imageView);
    }

    public static void loadPicassoImgLocalWithMemoryCacheSkip(Context context, String path, ImageView imageView){
        loadPicassoImgLocalWithMemoryCacheSkip(context, path, imageView, R.drawable.img_placeholder, R.drawable.img_placeholder);
    }

    public static void loadPicassoImgLocalWithMemoryCacheSkip(Context context, String path, ImageView imageView, int errorImg, int placeholderImg){
        // Same local-file load as loadPicassoImgLocal, with the memory-cache lookup skipped and a
        // 500x500 centre crop.
        getPicasso(context)
                .load(new File(path))
                .transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT))
                .error(errorImg)
                .placeholder(placeholderImg)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .centerCrop()
                .resize(500, 500)
                .into(imageView);
    }

    /**
     * The callback is told of success or error, so a caller can hide its progress indicator. Only
     * the error drawable is set here, with no placeholder.
     */
    public static void loadPicassoImgWithProgressbar(Context context, String url, final ImageView imageView, Callback callback) {
        int errorImg = R.drawable.img_placeholder;
        Picasso picassoInstance = getPicasso(context);
        RequestCreator requestCreator = !ValidUtil.isEmpty(url) ? picassoInstance.load(url) : picassoInstance.load(errorImg);

        requestCreator
                .transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT))
                .error(errorImg)
                .into(imageView, callback);
    }
}
