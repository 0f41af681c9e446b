/*
 * Compresses one image file or a list of them through Luban and reports the result to a listener.
 * Each public method picks a gear value and delegates to a private worker, which fails fast on
 * null or empty input and otherwise subscribes to Luban's observable. The Context Luban needs
 * comes from the injected root context, so an instance must be initialised by its generated
 * subclass before use.
 */
package com.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lib.advancedluban.Luban;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CompressorUtil {
    /**
     * Filled in by CompressorUtil_ through its init_ step.
     */
    @RootContext
    Context context;

    /**
     * Passes gear 3 to Luban's putGear.
     */
    public void compressSingleFileWithQuality(File file, OnSingleFileCompressedListener listener) {
        compressSingleFile(3, file, listener);
    }

    /**
     * Passes gear 1 to Luban's putGear.
     */
    public void compressSingleFileQuick(File file, OnSingleFileCompressedListener listener) {
        compressSingleFile(1, file, listener);
    }

    @SuppressLint("CheckResult")
    private void compressSingleFile(int mode, final File file, final OnSingleFileCompressedListener listener) {
        // A null file reports failure at once without calling Luban.
        if (file == null) {
            if (listener != null) listener.onCompressedFailed();
            return;
        }

        // The returned subscription is discarded, so the caller cannot cancel the work.
        Luban.compress(context, file)
                .putGear(mode)
                .asObservable()
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // A null listener is tolerated, and the result is then dropped.
                        if (listener != null) listener.onCompressedSuccess(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure is reported first, then the stack trace is printed.
                        if (listener != null) listener.onCompressedFailed();
                        throwable.printStackTrace();
                    }
                });
    }

    public void compressMultipleFilesWithQuality(List<File> files, OnMultipleFilesCompressedListener listener) {
        compressMultipleFiles(3, files, listener);
    }

    public void compressMultipleFilesQuick(List<File> files, OnMultipleFilesCompressedListener listener) {
        compressMultipleFiles(1, files, listener);
    }

    @SuppressLint("CheckResult")
    private void compressMultipleFiles(int mode, List<File> files, final OnMultipleFilesCompressedListener listener) {
        // A null or empty list reports failure at once without calling Luban.
        if (files == null || files.isEmpty()) {
            if (listener != null) listener.onCompressedFailed();
            return;
        }

        // The list observable delivers all compressed files together in a single callback.
        Luban.compress(context, files)
                .putGear(mode)
                .asListObservable()
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) throws Exception {
                        if (listener != null) listener.onCompressedSuccess(files);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (listener != null) listener.onCompressedFailed();
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Shared failure callback that both public listener types inherit.
     */
    private interface OnFilesCompressedListener {

        void onCompressedFailed();
    }

    public interface OnSingleFileCompressedListener extends OnFilesCompressedListener {

        void onCompressedSuccess(File file);
    }

    public interface OnMultipleFilesCompressedListener extends OnFilesCompressedListener {

        void onCompressedSuccess(List<File> files);
    }
}
