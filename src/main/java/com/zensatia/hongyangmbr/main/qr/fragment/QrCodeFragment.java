/*
 * Displays a QR code in one of two modes chosen by the "ARG_TYPE" argument. In mode 1 the qrCode
 * argument is turned into a short link (Firebase Dynamic Links when Google services are present,
 * Huawei AppLinking otherwise); that link is encoded, shown as text and can be copied, saved or
 * shared. In mode 2 the code itself is encoded and the save and share buttons are hidden. Saving
 * and sharing first request storage permission and record the pending action in
 * checkPermissionType for onAllPermissionsGranted. The fragment observes ObservableObject from
 * afterInjectAction until onDestroyView, and any notification shows an order-completed toast and
 * closes it.
 */
package com.zensatia.hongyangmbr.main.qr.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.huawei.agconnect.applinking.AppLinking;
import com.huawei.agconnect.applinking.ShortAppLinking;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.galleryfinal.utils.MediaScanner;
import com.zensatia.hongyangmbr.galleryfinal.utils.Utils;
import com.zensatia.hongyangmbr.main.util.ObservableObject;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.lib.base.BaseConstants;
import com.lib.retrofit.RetrofitError;
import com.lib.util.ClipboardUtil;
import com.lib.util.ValidUtil;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_qr_code)
public class QrCodeFragment extends AppBaseFragment implements Observer {
    @ViewById IconTextView iconTextViewDownload;
    @ViewById IconTextView iconTextViewShare;
    @ViewById ImageView imageViewQrCode;
    @ViewById CustomFontTextView textViewDescription;
    @ViewById CustomFontTextView textViewQrCode;
    @ViewById CustomFontTextView textViewTitle;

    @StringRes(R.string.__t_global_share_via) String strShareVia;
    @StringRes(R.string.__t_history_order_detail_qr_title) String strQrTitle;
    @DrawableRes(R.drawable.img_logo_qr) Drawable drawableLogo;

    /**
     * Only 1 and 2 are handled; any other value leaves the layout's default visibility and draws
     * no code.
     */
    @FragmentArg("ARG_TYPE") int type;
    @FragmentArg("ARG_QR_CODE") String qrCode;
    /**
     * Set by onViewClicked just before the permission request and read in onAllPermissionsGranted
     * to decide between saving and sharing.
     */
    private int checkPermissionType;
    private final int CHECK_PERMISSION_TYPE_DOWNLOAD = 1;
    private final int CHECK_PERMISSION_TYPE_SHARE = 2;
    private final String QR_CODE_DIR = BaseConstants.ROOT_DIR + "/QrCode";
    /**
     * Text that is encoded, displayed, copied and shared in mode 1; it becomes "-" when the
     * service returns no short link.
     */
    private String qrCodeDynamicLink;

    @Override
    protected void afterInjectAction() {
        super.afterInjectAction();
        // Paired with deleteObserver in onDestroyView, so notifications reach this fragment only
        // while its view exists.
        ObservableObject.getInstance().addObserver(this);
    }

    @Override
    protected void afterViewsAction() {
        // A null or empty code is replaced by "-" so the link and the encoder always get some
        // content.
        if (ValidUtil.isEmpty(qrCode)) qrCode = "-";
        switch (type) {
            case 1:
                iconTextViewDownload.setVisibility(View.VISIBLE);
                iconTextViewShare.setVisibility(View.VISIBLE);
                textViewDescription.setVisibility(View.GONE);
                textViewQrCode.setVisibility(View.VISIBLE);
                textViewTitle.setText(strShareVia);
                // Cleared on every view creation, so a copy or share made before the new link
                // arrives does not reuse a link from an earlier view.
                qrCodeDynamicLink = "";
                // Generate Qr code from dynamic link
                createDynamicLink();
                break;
            case 2:
                iconTextViewDownload.setVisibility(View.INVISIBLE);
                iconTextViewShare.setVisibility(View.INVISIBLE);
                textViewDescription.setVisibility(View.VISIBLE);
                textViewQrCode.setVisibility(View.GONE);
                textViewTitle.setText(strQrTitle);
                // Synchronous, so in mode 2 the image is set before this method returns.
                generateQrCode(qrCode); // Generate Qr code directly from the given code
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backToPreviousFragment(new Bundle());
    }

    @Click({R.id.icon_text_view_close, R.id.icon_text_view_download, R.id.icon_text_view_share,
            R.id.image_view_qr_code, R.id.text_view_qr_code, R.id.relative_layout_transparent_background})
    void onViewClicked(View view) {
        // Tapping close or the transparent background both leave through onBackPressed.
        switch (view.getId()) {
            case R.id.icon_text_view_close:
            case R.id.relative_layout_transparent_background:
                onBackPressed();
                break;
            case R.id.icon_text_view_download:
                checkPermissionType = CHECK_PERMISSION_TYPE_DOWNLOAD;
                checkPermissions();
                break;
            case R.id.icon_text_view_share:
                checkPermissionType = CHECK_PERMISSION_TYPE_SHARE;
                checkPermissions();
                break;
            case R.id.image_view_qr_code:
            case R.id.text_view_qr_code:
                // Copying applies only in mode 1, because mode 2 never builds a link.
                if (type == 1) {
                    ClipboardUtil.copyText(context, qrCodeDynamicLink);
                    displayToast(getString(R.string.__t_global_copied_to_clipboard));
                }
                break;
        }
    }

    /**
     * Runs on the main thread because update may be called from whichever thread notifies
     * ObservableObject.
     */
    @UiThread
    void pickupSuccess() {
        // Display toast message when order is completed and back to previous page
        displayToast(getString(R.string.__t_history_order_completed));
        // Pops only if this fragment is still on top, so a late notification cannot close a
        // different screen.
        if (getCurrentFragment() instanceof QrCodeFragment) {
            onBackPressed();
        }
    }

    @Override
    protected void onAllPermissionsGranted(String[] permissions) {
        super.onAllPermissionsGranted(permissions);
        // No code is drawn until the short link arrives, and none if creating it failed.
        if (imageViewQrCode.getDrawable() == null) return;
        switch (checkPermissionType) {
            case CHECK_PERMISSION_TYPE_DOWNLOAD:
                // The cast holds because setImageBitmap in generateQrCode wraps the image in a
                // BitmapDrawable.
                Bitmap bitmap = ((BitmapDrawable) imageViewQrCode.getDrawable()).getBitmap();
                File dir = new File(QR_CODE_DIR);
                // The result of mkdirs is ignored; an existing directory is fine.
                dir.mkdirs();
                // A millisecond timestamp in the name keeps successive saves from writing over one
                // another.
                File imageFile = new File(dir, "p_" + System.currentTimeMillis() + ".jpg");
                Utils.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, imageFile);
                // Registers the new JPEG's path and MIME type through MediaScanner after it has
                // been written.
                new MediaScanner(context).scanFile(imageFile.getAbsolutePath(), "image/jpeg");
                displayToast(getString(R.string.__t_image_download_done));
                break;
            case CHECK_PERMISSION_TYPE_SHARE:
                Bitmap share_bitmap = ((BitmapDrawable) imageViewQrCode.getDrawable()).getBitmap();
                // Stores the bitmap in MediaStore with the link as its title; the returned URI
                // string is attached as the stream while the link also goes as text.
                String path = MediaStore.Images.Media.insertImage(
                        getActivity().getContentResolver(), share_bitmap, qrCodeDynamicLink, null);
                Uri imageUri =  Uri.parse(path);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // A wildcard type lets targets that accept either the image or the text appear in
                // the chooser.
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, qrCodeDynamicLink);
                startActivity(Intent.createChooser(shareIntent, strShareVia));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ObservableObject.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object o) {
        // The arguments are ignored: any notification counts as a completed pickup.
        pickupSuccess();
    }

    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... objects) { }

    @Override
    public void onErrorResponse(RetrofitError retrofitError, Object... objects) { }

    private void checkPermissions() {
        // The same storage permission covers both saving and sharing; once granted, control
        // continues in onAllPermissionsGranted.
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        checkPermissions(permissions);
    }

    // Implement dynamic link
    private void createDynamicLink() {
        // Both branches build a link with qrCode as the id parameter and request a short version;
        // only the service used differs.
        if (hasGoogleServices()) {
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse("https://app.example/?id=" + qrCode))
                    .setDomainUriPrefix("https://memberapp.page.link")
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder("com.zensatia.hongyangmbr")
                                    .build())
                    .setIosParameters(
                            new DynamicLink.IosParameters.Builder("com.zensatia.hongyangmbr")
                                    .setAppStoreId("APP_STORE_ID")
                                    .build())
                    .buildShortDynamicLink()
                    .addOnSuccessListener(new OnSuccessListener<ShortDynamicLink>() {
                        @Override
                        public void onSuccess(ShortDynamicLink shortDynamicLink) {
                            // A null textViewQrCode means the view is gone, so a late result is
                            // dropped instead of touching unbound views.
                            if (textViewQrCode != null) {
                                Uri shortLinkUri = shortDynamicLink.getShortLink();
                                // A missing short link becomes "-", which is still encoded and
                                // displayed.
                                qrCodeDynamicLink = shortLinkUri != null ? shortLinkUri.toString() : "-";
                                generateQrCode(qrCodeDynamicLink);
                                textViewQrCode.setText(qrCodeDynamicLink);
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // As on success, nothing is shown once the view is unbound.
                            if (textViewQrCode != null) {
                                showGeneralDialog(getString(R.string.__t_global_invalid_response_return));
                            }
                            // The trace is printed even when the view is gone and no dialog
                            // appears.
                            e.printStackTrace();
                        }
                    });
        } else {
            // Used when Google services are absent; it also sets app-scheme deep links for Android
            // and iOS and an app-info preview.
            AppLinking.newBuilder()
                    .setDeepLink(Uri.parse("https://app.example/?id=" + qrCode))
                    // prefix URL generated by AppGallery Connect
                    .setUriPrefix("https://memberapp.agconnect.link")
                    .setAndroidLinkInfo(AppLinking.AndroidLinkInfo.newBuilder("com.zensatia.hongyangmbr")
                            .setAndroidDeepLink("agckit://app.example/?id=" + qrCode)
                            .build())
                    .setIOSLinkInfo(AppLinking.IOSLinkInfo.newBuilder()
                            .setBundleId("com.zensatia.hongyangmbr")
                            .setIOSDeepLink("agckit://app.example")
                            .build())
                    .setPreviewType(AppLinking.LinkingPreviewType.AppInfo)
                    .buildShortAppLinking()
                    .addOnSuccessListener(new com.huawei.hmf.tasks.OnSuccessListener<ShortAppLinking>() {
                        @Override
                        public void onSuccess(ShortAppLinking shortAppLinking) {
                            if (textViewQrCode != null) {
                                Uri shortLinkUri = shortAppLinking.getShortUrl();
                                qrCodeDynamicLink = shortLinkUri != null ? shortLinkUri.toString() : "-";
                                generateQrCode(qrCodeDynamicLink);
                                textViewQrCode.setText(qrCodeDynamicLink);
                            }
                        }
                    })
                    .addOnFailureListener(new com.huawei.hmf.tasks.OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            if (textViewQrCode != null) {
                                showGeneralDialog(getString(R.string.__t_global_invalid_response_return));
                            }
                            e.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Encodes url as a 500x500 QR code in UTF-8 with error correction level H, which can recover
     * about 30% of the code, leaving room for the logo that covers its centre.
     */
    private void generateQrCode(String url) {
        MultiFormatWriter barcodeEncoder = new MultiFormatWriter();
        Map<EncodeHintType,Object> hintMap = new EnumMap<>(EncodeHintType.class);
        hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        try {
            BitMatrix bitMatrix = barcodeEncoder.encode(url, BarcodeFormat.QR_CODE, 500, 500, hintMap);
            BarcodeEncoder barcodeEncoder2 = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder2.createBitmap(bitMatrix);

            // The code below is to add logo in qr code //

            // get logo and create a overlay
            Bitmap logo = ((BitmapDrawable) drawableLogo).getBitmap();
            // The logo takes a quarter of each side, e.g. a 500-pixel bitmap gives round(125.0) =
            // 125, so 125x125, about 6.25% of the area.
            int logoWidth = (int) Math.round(bitmap.getWidth() * 0.25);
            int logoHeight = (int) Math.round(bitmap.getHeight() * 0.25);
            // Scaling without filtering keeps the logo's edges hard.
            Bitmap scaledLogo = Bitmap.createScaledBitmap(logo, logoWidth, logoHeight, false);

            // draw the logo at the centre of the qr code
            Bitmap overlay = addOverlayToCenter(bitmap, scaledLogo);
            imageViewQrCode.setImageBitmap(overlay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws into the passed bitmap in place and returns that same object, not a copy.
     */
    private Bitmap addOverlayToCenter(Bitmap bitmap, Bitmap overlayBitmap) {
        //find the top left position to draw the overlay
        double bitmapWidth = bitmap.getWidth();
        double overlayWidth = overlayBitmap.getWidth();
        double bitmapHeight = bitmap.getHeight();
        double overlayHeight = overlayBitmap.getHeight();

        //set both bitmap and overlay on the canvas
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap, new Matrix(), null);
        // Offsets centre the overlay: with 500 and 125, both are 250 - 62.5 = 187.5, so the logo
        // spans 187.5 to 312.5 on each axis.
        canvas.drawBitmap(overlayBitmap, (float) (bitmapWidth * 0.5 - overlayWidth * 0.5),
                (float) (bitmapHeight * 0.5 - overlayHeight * 0.5), null);

        return bitmap;
    }
}
