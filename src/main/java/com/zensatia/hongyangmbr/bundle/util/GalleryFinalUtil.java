/*
 * Opens the GalleryFinal photo picker in single-select or multi-select mode, and converts between
 * its PhotoInfo objects and plain path strings. Both open methods build a FunctionConfig with
 * camera and preview enabled and pass it to initGalleryFinal. That method applies the app theme,
 * the Glide-backed loader and a scroll listener, initializes GalleryFinal with the result, and
 * then opens the picker. Results arrive through the caller's callback.
 */
package com.zensatia.hongyangmbr.bundle.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.picasso.PicassoImageLoader;
import com.zensatia.hongyangmbr.bundle.picasso.PicassoPauseOnScrollListener;
import com.zensatia.hongyangmbr.galleryfinal.CoreConfig;
import com.zensatia.hongyangmbr.galleryfinal.FunctionConfig;
import com.zensatia.hongyangmbr.galleryfinal.GalleryFinal;
import com.zensatia.hongyangmbr.galleryfinal.ThemeConfig;
import com.zensatia.hongyangmbr.galleryfinal.model.PhotoInfo;
import com.lib.util.ValidUtil;

import java.util.ArrayList;
import java.util.List;

public class GalleryFinalUtil {

    /**
     * The same request code is passed on every open, so single-select and multi-select results
     * share it.
     */
    private static final int REQUEST_CODE_GALLERY = 3000;

    /**
     * Passes the previously chosen photos as preselected and caps the selection at maxSelectSize.
     */
    public static void openGalleryMultiSelect(Context context, List<PhotoInfo> selectedPhotoInfoList, int maxSelectSize, GalleryFinal.OnResultHandlerCallback onResultHandlerCallback) {
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnablePreview(true)
                .setMutiSelectMaxSize(maxSelectSize)
                .setSelected(selectedPhotoInfoList)
                .build();
        initGalleryFinal(true, context, functionConfig, onResultHandlerCallback);
    }

    public static void openGallerySingleSelect(Context context, GalleryFinal.OnResultHandlerCallback onResultHandlerCallback) {
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnablePreview(true)
                .build();
        initGalleryFinal(false, context, functionConfig, onResultHandlerCallback);
    }

    private static void initGalleryFinal(boolean isMultiSelect, Context context, FunctionConfig functionConfig, GalleryFinal.OnResultHandlerCallback onResultHandlerCallback) {
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(ContextCompat.getColor(context, R.color.color_app_main))
                .setFabNornalColor(ContextCompat.getColor(context, R.color.color_app_main))
                .setFabPressedColor(ContextCompat.getColor(context, R.color.color_app_main))
                .setCheckSelectedColor(ContextCompat.getColor(context, R.color.color_app_main))
                .setCropControlColor(ContextCompat.getColor(context, R.color.color_app_main))
                .build();
        // A new loader and a new scroll listener are built on each open, together with this call's
        // theme.
        CoreConfig coreConfig = new CoreConfig.Builder(context, new PicassoImageLoader(), theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(new PicassoPauseOnScrollListener(false, true))
                .setNoAnimcation(true)
                .build();

        // GalleryFinal is initialized on every call, right before the picker opens, so the picker
        // is configured from this call's theme and FunctionConfig.
        GalleryFinal.init(coreConfig);
        if (isMultiSelect) {
            GalleryFinal.openGalleryMulti(REQUEST_CODE_GALLERY, functionConfig, onResultHandlerCallback);
        } else {
            GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, onResultHandlerCallback);
        }
    }

    /**
     * Null or empty input yields an empty list. Null entries are skipped, so the result can be
     * shorter than the input; for example, [a, null, b] gives two paths.
     */
    public static List<String> getFilePaths(List<PhotoInfo> photoInfoList) {
        List<String> paths = new ArrayList<>();
        if (!ValidUtil.isEmpty(photoInfoList)) {
            for (PhotoInfo item : photoInfoList) {
                if (item != null) {
                    paths.add(item.getPhotoPath());
                }
            }
        }
        return paths;
    }

    /**
     * Works as the inverse of getFilePaths. Strings that ValidUtil reports as empty are dropped,
     * and each remaining one becomes a PhotoInfo with only its path set.
     */
    public static List<PhotoInfo> getPhotoInfos(List<String> photoUrls) {
        List<PhotoInfo> photoInfos = new ArrayList<>();
        if (!ValidUtil.isEmpty(photoUrls)) {
            for (String item : photoUrls) {
                if (!ValidUtil.isEmpty(item)) {
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setPhotoPath(item);
                    photoInfos.add(photoInfo);
                }
            }
        }
        return photoInfos;
    }

    public static PhotoInfo getEmptyPhotoInfo() {
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setPhotoPath("");
        return photoInfo;
    }

    /**
     * Wraps filePath as it is, with no emptiness check, unlike getPhotoInfos.
     */
    public static PhotoInfo getPhotoInfo(String filePath) {
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setPhotoPath(filePath);
        return photoInfo;
    }

}
