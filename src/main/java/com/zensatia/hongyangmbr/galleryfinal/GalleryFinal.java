/*
 * Picker state lives in static fields shared between the open calls and the picker side. open
 * records the function config, the multi-select flag, the request code and the callback, then
 * starts PhotoPickActivity. The package-private getters expose that state, and deliverSuccess or
 * deliverFailure hand the result to the stored callback and clear it. init must run before open;
 * otherwise open reports a failure to the callback at once and starts nothing.
 */
package com.zensatia.hongyangmbr.galleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zensatia.hongyangmbr.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * Photo picker entry point. init stores the core config; each open call starts PhotoPickActivity
 * from the config's context, and the result goes to the callback of the latest open call only.
 */
public class GalleryFinal {

    private static CoreConfig coreConfig;
    private static FunctionConfig functionConfig;
    private static boolean multiSelect;
    private static int requestCode;
    private static OnResultHandlerCallback callback;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnResultHandlerCallback callback) {
        open(requestCode, config, false, callback);
    }

    public static void openGalleryMulti(int requestCode, FunctionConfig config, OnResultHandlerCallback callback) {
        open(requestCode, config, true, callback);
    }

    private static void open(int requestCode, FunctionConfig config, boolean multiSelect, OnResultHandlerCallback callback) {
        if (coreConfig == null || coreConfig.getContext() == null) {
            if (callback != null) {
                callback.onHandleFailure(requestCode, "The photo picker is not initialised");
            }
            return;
        }
        // The options are chosen in order: the argument, then the core config's own, then a
        // default build with camera off, a limit of 0 and an empty selection.
        if (config == null) {
            config = coreConfig.getFunctionConfig();
        }
        GalleryFinal.functionConfig = config != null ? config : new FunctionConfig.Builder().build();
        GalleryFinal.multiSelect = multiSelect;
        GalleryFinal.requestCode = requestCode;
        // The callback replaces any earlier one still waiting, and that earlier caller receives
        // nothing.
        GalleryFinal.callback = callback;

        Context context = coreConfig.getContext();
        Intent intent = new Intent(context, PhotoPickActivity.class);
        // On Android, starting an activity from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // overridePendingTransition(0, 0) removes the opening animation; it exists only on
        // Activity.
        if (isNoAnimation() && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Null when no open call is waiting, e.g. after the process was restarted.
     */
    static FunctionConfig getFunctionConfig() {
        return callback != null ? functionConfig : null;
    }

    static boolean isMultiSelect() {
        return multiSelect;
    }

    static boolean isNoAnimation() {
        return coreConfig != null && coreConfig.isNoAnimation();
    }

    /**
     * Hands the result to the waiting callback once; later calls find no callback.
     */
    static void deliverSuccess(List<PhotoInfo> photos) {
        // The callback is cleared before it is called, so a callback that calls open again keeps
        // the new callback it registers.
        OnResultHandlerCallback target = callback;
        callback = null;
        if (target != null) {
            target.onHandleSuccess(requestCode, photos);
        }
    }

    static void deliverFailure(String errorMsg) {
        // Same order as deliverSuccess: clear first, then call, so a failure is delivered at most
        // once.
        OnResultHandlerCallback target = callback;
        callback = null;
        if (target != null) {
            target.onHandleFailure(requestCode, errorMsg);
        }
    }

    public interface OnResultHandlerCallback {

        void onHandleSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHandleFailure(int requestCode, String errorMsg);
    }
}
