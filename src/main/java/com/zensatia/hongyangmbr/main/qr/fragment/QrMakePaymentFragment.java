/*
 * Shows a payment QR code, fetched from the server when the views are ready and fetched again
 * every 60 seconds while the view exists. Each request shows the progress overlay, and the
 * presenter answers through onGetMainResponse or onErrorResponse, which both hide it again. On
 * success, the returned value is encoded as a 500x500 QR bitmap with the logo stamped over its
 * centre. Tapping the close icon or the background returns to the previous fragment.
 */
package com.zensatia.hongyangmbr.main.qr.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.widget.CustomFontTextView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.lib.retrofit.RetrofitError;

import java.util.EnumMap;
import java.util.Map;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;

@EFragment(R.layout.fragment_qr_make_payment)
public class QrMakePaymentFragment extends AppBaseFragment {
    @ViewById
    ImageView imageViewQrCode;
    @ViewById
    CustomFontTextView textViewQrCode;
    @ViewById
    FrameLayout frameLayoutProgressBar;
    
    @DrawableRes(R.drawable.img_logo_qr)
    Drawable drawableLogo;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler();
    // Refreshes the payment code every minute
    private Runnable runnable = new Runnable() {
        // Fetches first and then re-posts itself, so ticks keep coming 60000 ms apart until
        // removeCallbacks stops them.
        @Override
        public void run() {
            getQrPayment();
            handler.postDelayed(this, 60000);
        }
    };

    /**
     * Fetches once right away and schedules the first refresh one minute after that fetch.
     */
    @Override
    protected void afterViewsAction() {
        getQrPayment();
        handler.postDelayed(runnable, 60000);
    }

    @Override
    public void onBackPressed() {
        backToPreviousFragment(new Bundle());
    }

    /**
     * Stops the refresh loop once the views are gone, since getQrPayment reads
     * frameLayoutProgressBar. onDestroy removes it again, which does nothing if no tick is queued.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    /**
     * Hiding the overlay first reopens the gate in getQrPayment, even if encoding then fails.
     */
    @Override
    public void onGetMainResponse(MainResponse response, Object... object) {
        frameLayoutProgressBar.setVisibility(View.GONE);
        generateQrCode(response.getQrPaymentValue());
    }

    @Override
    public void onErrorResponse(RetrofitError retrofitError, Object... object) {
        // The overlay is hidden on failure too; otherwise every later tick would be skipped.
        frameLayoutProgressBar.setVisibility(View.GONE);
        showGeneralDialog(retrofitError.getMessage());
    }

    /**
     * The close icon and the background both leave the screen the same way the back key does.
     */
    @Click({R.id.icon_text_view_close, R.id.relative_layout_transparent_background})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_text_view_close :
            case R.id.relative_layout_transparent_background :
                onBackPressed();
                break;
        }
    }

    private void getQrPayment() {
        // The overlay's visibility doubles as an in-flight flag. A tick that arrives while a
        // request is pending, with the overlay VISIBLE, sends nothing and waits for the next
        // minute.
        if (frameLayoutProgressBar.getVisibility() == View.GONE) {
            frameLayoutProgressBar.setVisibility(View.VISIBLE);
            presenter.getApiResponse(getRequestBuilder()
                    .module("transaction")
                    .action("generate_payment_code")
                    .build());
        }
    }

    /**
     * Error correction level H keeps the code readable with its centre covered by the logo. For a
     * 500x500 code the logo is scaled to round(500 × 0.25) = 125 pixels per side. Any exception
     * clears the old image and text and shows a generic error dialog, so an outdated code is not
     * left on screen.
     */
    private void generateQrCode(String qrValue) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix bitMatrix = multiFormatWriter.encode(qrValue, BarcodeFormat.QR_CODE, 500, 500, hints);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);

            // This cast throws if the drawable is not a BitmapDrawable. The catch below then
            // clears the previous image and text.
            Bitmap logoSrc = ((BitmapDrawable) drawableLogo).getBitmap();
            int logoWidth = (int) Math.round(bitmap.getWidth() * 0.25);
            int logoHeight = (int) Math.round(bitmap.getHeight() * 0.25);
            Bitmap logoScaled = Bitmap.createScaledBitmap(logoSrc, logoWidth, logoHeight, false);
            Bitmap qr = addOverlayToCenter(bitmap, logoScaled);

            imageViewQrCode.setImageBitmap(qr);
            textViewQrCode.setText(qrValue);
        } catch (Exception e) {
            e.printStackTrace();
            imageViewQrCode.setImageDrawable(null);
            textViewQrCode.setText("");
            showGeneralDialog(getString(R.string.__t_global_unknown_error));
        }
    }

    /**
     * Draws onto the given bitmap and returns that same object, so the bitmap must be mutable. The
     * offsets centre the overlay: a 500-wide code with a 125-wide logo gives canvasX = 250 − 62.5
     * = 187.5.
     */
    private Bitmap addOverlayToCenter(Bitmap bitmap, Bitmap overlayBitmap) {
        int bitmapWidth;
        int bitmapHeight;
        int overlayWidth;
        int overlayHeight;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        overlayWidth = overlayBitmap.getWidth();
        overlayHeight = overlayBitmap.getHeight();
        float canvasX = (float) (bitmapWidth * 0.5 - overlayWidth * 0.5);
        float canvasY = (float) (bitmapHeight * 0.5 - overlayHeight * 0.5);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap, new Matrix(), null);
        canvas.drawBitmap(overlayBitmap, canvasX, canvasY, null);
        return bitmap;
    }
}
