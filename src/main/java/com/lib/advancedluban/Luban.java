package com.lib.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Image compression builder: compress(context, file(s)).putGear(gear).asObservable().
 * Each image is decoded with a power-of-two inSampleSize, turned upright from its EXIF
 * orientation and written as a new JPEG in the app cache; the source files are left untouched.
 * Work runs on the io scheduler and results arrive on the main thread.
 */
public class Luban {
    /**
     * Quick: sampling only, so the long side ends between half the limit and the limit.
     */
    private static final int FIRST_GEAR = 1;
    /**
     * Quality: sampled, then scaled so the long side is exactly the limit.
     */
    private static final int THIRD_GEAR = 3;

    private static final int FIRST_GEAR_MAX_SIDE = 1280;
    private static final int FIRST_GEAR_QUALITY = 60;
    private static final int THIRD_GEAR_MAX_SIDE = 1920;
    private static final int THIRD_GEAR_QUALITY = 80;

    private static final String CACHE_DIR_NAME = "luban_disk_cache";

    private final File cacheDir;
    private final List<File> files;
    private int gear = THIRD_GEAR;

    private Luban(Context context, List<File> files) {
        this.cacheDir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        this.files = files;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(context, Collections.singletonList(file));
    }

    public static Luban compress(Context context, List<File> files) {
        return new Luban(context, new ArrayList<>(files));
    }

    /**
     * 1 is the quick gear; any other value uses the quality gear (3).
     */
    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    /**
     * Emits the compressed copy of the first file.
     */
    public Observable<File> asObservable() {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return compressFile(files.get(0));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the compressed copies in input order. One failing file fails the whole list.
     */
    public Observable<List<File>> asListObservable() {
        return Observable.fromCallable(new Callable<List<File>>() {
            @Override
            public List<File> call() throws Exception {
                List<File> results = new ArrayList<>();
                for (File file : files) {
                    results.add(compressFile(file));
                }
                return results;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private File compressFile(File file) throws IOException {
        if (file == null || !file.isFile()) throw new IOException("Image file not found: " + file);

        boolean quick = gear == FIRST_GEAR;
        int maxSide = quick ? FIRST_GEAR_MAX_SIDE : THIRD_GEAR_MAX_SIDE;
        String path = file.getAbsolutePath();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("Not an image: " + path);

        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        if (quick) {
            // Largest power of two that brings the long side within the limit.
            while (longSide / sampleSize > maxSide) sampleSize *= 2;
        } else {
            // Stay at or above the limit so the exact scale below only shrinks.
            while (longSide / (sampleSize * 2) >= maxSide) sampleSize *= 2;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) throw new IOException("Cannot decode image: " + path);

        Matrix matrix = new Matrix();
        int decodedLongSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (!quick && decodedLongSide > maxSide) {
            float scale = (float) maxSide / decodedLongSide;
            matrix.postScale(scale, scale);
        }
        int rotation = getRotationDegrees(path);
        if (rotation != 0) matrix.postRotate(rotation);

        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) bitmap.recycle();
            bitmap = transformed;
        }

        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) throw new IOException("Cannot create " + cacheDir);
        File output = File.createTempFile("luban_", ".jpg", cacheDir);

        boolean written = false;
        OutputStream outputStream = new FileOutputStream(output);
        try {
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, quick ? FIRST_GEAR_QUALITY : THIRD_GEAR_QUALITY, outputStream);
        } finally {
            outputStream.close();
            bitmap.recycle();
            // A half-written file is not left behind in the cache.
            if (!written) output.delete();
        }
        if (!written) throw new IOException("Cannot write " + output);
        return output;
    }

    private static int getRotationDegrees(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // Files without readable EXIF data (e.g. PNG) are taken as upright.
            return 0;
        }
    }
}
