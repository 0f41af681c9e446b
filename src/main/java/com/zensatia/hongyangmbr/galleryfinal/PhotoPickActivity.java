/*
 * Runs one pick round with no layout of its own. onCreate launches a system chooser for images,
 * optionally with a camera capture entry. onActivityResult gathers the returned URIs and copies
 * them into cache files on a background thread. It then hands the PhotoInfo list to
 * GalleryFinal.deliverSuccess, or an error message to deliverFailure. The shared state is
 * cameraUri: createCameraIntent creates it, it is saved across recreation, and deleteCameraEntry
 * removes the media store entry when the camera photo goes unused. The paths shown end in
 * finish(), which drops the close animation when GalleryFinal asks for none.
 */
package com.zensatia.hongyangmbr.galleryfinal;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.ContextCompat;

import com.zensatia.hongyangmbr.galleryfinal.model.PhotoInfo;
import com.zensatia.hongyangmbr.galleryfinal.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Screenless picker step: asks the system for an image (gallery apps, plus the camera when the
 * FunctionConfig enables it and the CAMERA permission is held), copies each chosen image into the
 * app's cache folder and reports the copies' paths to GalleryFinal's waiting callback.
 */
public class PhotoPickActivity extends Activity {

    /**
     * Request code checked in onActivityResult; results arriving under any other code are ignored.
     */
    private static final int REQUEST_PICK = 1;
    private static final String STATE_CAMERA_URI = "camera_uri";

    /** Media store entry the camera writes into; null when the camera is not offered. */
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the picker was open: its result still arrives in onActivityResult.
            cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
            // Returning here keeps a second chooser from being launched over the one that is still
            // open.
            return;
        }
        FunctionConfig config = GalleryFinal.getFunctionConfig();
        // Without a config nothing can be picked, so the activity closes without calling either
        // GalleryFinal callback.
        if (config == null) {
            finish();
            return;
        }
        // CATEGORY_OPENABLE limits answers to content that can be opened as a stream, which
        // copyToFile relies on; whether several images may be chosen follows GalleryFinal's
        // multi-select mode.
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, GalleryFinal.isMultiSelect());
        Intent chooser = Intent.createChooser(pickIntent, null);
        // The camera is offered as an extra chooser entry beside the gallery apps; when
        // createCameraIntent returns null, only gallery apps are offered.
        if (config.isEnableCamera()) {
            Intent cameraIntent = createCameraIntent();
            if (cameraIntent != null) {
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
            }
        }
        try {
            startActivityForResult(chooser, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            // The media store entry made by createCameraIntent would otherwise remain, with
            // nothing written into it.
            deleteCameraEntry();
            fail("No app can provide an image");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // cameraUri may be null; onCreate then restores null.
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that it replaces the close animation with none.
        if (GalleryFinal.isNoAnimation()) {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * The camera writes into a new media store entry, which needs no file provider. Returns null
     * when the permission is missing; without an entry the camera returns a small bitmap instead.
     */
    private Intent createCameraIntent() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        // The timestamp name only labels the media store entry; the photo is later copied to a
        // cache file under a different name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            // An insert that throws or returns null leaves cameraUri null; the intent is still
            // returned, just without EXTRA_OUTPUT.
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            cameraUri = null;
        }
        if (cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // These grants let the camera app write into the entry this app owns.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // A cancel from either the chooser or the camera lands here, so the unused camera entry is
        // removed before the failure is reported.
        if (resultCode != RESULT_OK) {
            deleteCameraEntry();
            fail("No image was picked");
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        Bitmap thumbnail = null;
        if (data != null) {
            ClipData clipData = data.getClipData();
            // A multiple selection arrives as ClipData and a single pick may come only through
            // getData, so ClipData is checked first and getData is the fallback. Items without a
            // URI are skipped.
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    if (clipData.getItemAt(i).getUri() != null) {
                        uris.add(clipData.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            // A camera given no EXTRA_OUTPUT returns a small bitmap under the "data" extra.
            if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                thumbnail = (Bitmap) data.getExtras().get("data");
            }
        }
        if (uris.isEmpty() && cameraUri != null) {
            // The camera answers without data; the photo is in the entry it was given.
            uris.add(cameraUri);
        } else if (!uris.contains(cameraUri)) {
            // Reached when a gallery pick returned URIs that do not include the camera entry, or
            // when nothing came back and no entry exists. contains(null) is false, so this runs
            // and then does nothing when cameraUri is null.
            deleteCameraEntry();
        }
        // The thumbnail is used only when no URI came back, so a full-size photo never arrives
        // together with its own thumbnail.
        final Bitmap cameraThumbnail = uris.isEmpty() ? thumbnail : null;
        // Copying streams happens off the main thread; the result is posted back with
        // runOnUiThread so the GalleryFinal callback and finish() run on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PhotoInfo> photos = collectPhotos(uris, cameraThumbnail);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (photos.isEmpty()) {
                            // In multi-select the earlier selection is already in photos, so this
                            // is reached only when nothing was selected before and every copy
                            // failed or was empty, e.g. the camera answered OK without writing.
                            deleteCameraEntry();
                            fail("The picked image could not be read");
                        } else {
                            GalleryFinal.deliverSuccess(photos);
                            finish();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * In multi-select the photos selected before come first, and the list stops at the configured
     * maximum.
     */
    private List<PhotoInfo> collectPhotos(List<Uri> uris, Bitmap thumbnail) {
        List<PhotoInfo> photos = new ArrayList<>();
        FunctionConfig config = GalleryFinal.getFunctionConfig();
        // Single select keeps one photo. Example: in multi-select with a max of 9 and 7 earlier
        // selections, there is room for two new URIs. A max of 0 or less means no limit.
        int maxSize = 1;
        if (GalleryFinal.isMultiSelect()) {
            maxSize = config != null && config.getMutiSelectMaxSize() > 0 ? config.getMutiSelectMaxSize() : Integer.MAX_VALUE;
            if (config != null) {
                photos.addAll(config.getSelected());
            }
        }
        // Copies go under cacheDir/galleryfinal. The result of mkdirs is not checked; if it fails,
        // the copies fail instead.
        File dir = new File(getCacheDir(), "galleryfinal");
        dir.mkdirs();
        // One timestamp per round, suffixed with the URI's index, keeps the names within a round
        // apart, e.g. IMG_<time>_0.png and IMG_<time>_1.jpg.
        String baseName = "IMG_" + System.currentTimeMillis();
        if (thumbnail != null) {
            File file = new File(dir, baseName + ".jpg");
            if (Utils.saveBitmap(thumbnail, Bitmap.CompressFormat.JPEG, file)) {
                photos.add(toPhotoInfo(file));
            }
        }
        // The size check also counts earlier selections and the thumbnail, so later URIs are
        // dropped once the cap is reached; a failed copy does not use up a slot.
        for (int i = 0; i < uris.size() && photos.size() < maxSize; i++) {
            File file = copyToFile(uris.get(i), dir, baseName + "_" + i);
            if (file != null) {
                photos.add(toPhotoInfo(file));
            }
        }
        return photos;
    }

    private File copyToFile(Uri uri, File dir, String baseName) {
        // The extension comes from the provider's MIME type, e.g. image/png gives png; an unknown
        // type falls back to jpg.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = new File(dir, baseName + "." + (extension != null ? extension : "jpg"));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null when the provider has no data to give; the pick then
            // counts as unreadable.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException | SecurityException e) {
            // The partly written file is deleted so it is not taken for a photo.
            e.printStackTrace();
            file.delete();
            return null;
        }
        // An empty copy (e.g. a camera entry the camera never wrote) is not a photo.
        if (file.length() == 0) {
            file.delete();
            return null;
        }
        return file;
    }

    private static PhotoInfo toPhotoInfo(File file) {
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setPhotoPath(file.getAbsolutePath());
        return photoInfo;
    }

    /**
     * Clearing cameraUri makes any later call do nothing, since more than one path in a round may
     * call this.
     */
    private void deleteCameraEntry() {
        if (cameraUri != null) {
            try {
                getContentResolver().delete(cameraUri, null, null);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            cameraUri = null;
        }
    }

    /**
     * The error goes to the waiting callback before the activity closes.
     */
    private void fail(String errorMsg) {
        GalleryFinal.deliverFailure(errorMsg);
        finish();
    }
}
