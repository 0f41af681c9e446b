/*
 * Shows the exchange that the user has just confirmed, using the ExchangeInfo held by the
 * presenter. It fills in the total points, the terms text and a non-paged list of the chosen
 * items, then draws a QR code of those items together with the user id and login token. The QR
 * payload is read back from the adapter, so the items must be in the adapter before generateQrCode
 * runs. A description line is split into three clickable spans, and only the middle one does
 * anything: it opens a shop location screen.
 */
package com.zensatia.hongyangmbr.main.exchange.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.base.util.CryptoUtil;
import com.base.widget.CustomFontTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseAdapter;
import com.zensatia.hongyangmbr.bundle.app.AppBaseListingFragment;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.exchange.itemview.ExchangeDetailItemView;
import com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo;
import com.zensatia.hongyangmbr.main.exchange.model.ExchangeItemInfo;
import com.zensatia.hongyangmbr.main.exchange.model.ExchangeQrInfo;
import com.zensatia.hongyangmbr.main.location.fragment.ShopLocationFragment_;
import com.zensatia.hongyangmbr.main.location.fragment.ShopLocationHmsFragment_;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.lib.util.EncodeUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_exchange_detail)
public class ExchangeDetailFragment extends AppBaseListingFragment<ProductInfo, ExchangeDetailItemView> {

    /**
     * Tints the middle "at here" span in initDescriptionText.
     */
    @ColorRes(R.color.color_app_blue)
    int colorBlue;
    /**
     * Used twice: as the format argument and as the search key that locates the clickable span's
     * bounds.
     */
    @StringRes(R.string.__t_exchange_at_here)
    String strAtHere;

    @ViewById
    CustomFontTextView textViewTotalPoints;
    @ViewById
    AppCompatImageView imageViewBarcode;
    @ViewById
    CustomFontTextView textViewTncDesc;
    @ViewById
    CustomFontTextView textViewExchangeDescription;

    @Override
    protected void afterViewsAction() {
        // The adapter must be assigned here, because generateQrCode later reads its items through
        // getQrCodeValue.
        adapter = getAdapter();
        setupRecyclerView(adapter, recyclerViewListing);
        ((SimpleItemAnimator) recyclerViewListing.getItemAnimator()).setSupportsChangeAnimations(false);
        // ExchangeListFragment stores this value just before it switches to this screen. When it
        // is null, the views keep their layout defaults and the QR code holds an empty item list.
        ExchangeInfo exchangeInfo = presenter.getExchangeInfo();
        if (exchangeInfo != null) {
            textViewTncDesc.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            textViewTncDesc.setText(EncodeUtil.htmlDecode(exchangeInfo.getTncDescriptionWithHtmlFormat()));
            // LinkMovementMethod is what makes links inside the decoded terms respond to taps.
            textViewTncDesc.setMovementMethod(LinkMovementMethod.getInstance());
            textViewTotalPoints.setText(getString(R.string.__t_exchange_total_points_formatted, exchangeInfo.getTotalPointsDisplayFormat()));
            adapter.setItems(exchangeInfo.getExchangeItems());
        }
        // Generate the QR code once the image view has been measured
        imageViewBarcode.post(new Runnable() {
            @Override
            public void run() {
                generateQrCode();
            }
        });
        // Does not depend on exchangeInfo, so the description line is built even when there is no
        // exchange.
        initDescriptionText();
    }

    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);
        setToolbarNavigationIcon(getBackIconDrawable());
        setToolbarTitle(getString(R.string.__t_dashboard_exchange));
    }

    @Override
    protected AppBaseAdapter<ProductInfo, ExchangeDetailItemView> getAdapter() {
        // Passes this fragment as the listener, so its onItemChecked and onItemInteracted
        // overrides receive the item callbacks.
        return new AppBaseAdapter<>(context, 3, ExchangeDetailItemView.class, this);
    }

    @Override
    protected boolean hasLoadMore() {
        // Every item arrives at once from exchangeInfo, so there is never a next page to load.
        return false;
    }

    @Override
    public boolean onItemChecked(int actionId, int position, ProductInfo item, Object... extras) {
        // Returns true only for the last row. For example, with 3 items only position 2 is
        // checked.
        return position == adapter.getItemCount() - 1;
    }

    @Override
    public void onItemInteracted(int actionId, int position, ProductInfo item, Object... extras) {

    }

    @Override
    protected MainRequest.MainRequestBuilder onSetupRequestBuilder(MainRequest.MainRequestBuilder builder) {
        return null;
    }

    @Override
    protected List<ProductInfo> getListItems(MainResponse response) {
        return null;
    }

    /**
     * Encodes the payload at the image view's current pixel size. ZXing scales the matrix to that
     * width and height. Any exception is printed and swallowed, which leaves the image view
     * without a bitmap.
     */
    private void generateQrCode() {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(getQrCodeValue(), BarcodeFormat.QR_CODE,
                    imageViewBarcode.getWidth(), imageViewBarcode.getHeight());
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            // BarcodeEncoder turns the BitMatrix into a Bitmap of the same dimensions.
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            imageViewBarcode.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one ExchangeItemInfo from each non-null product, taking its id, its points and its
     * edited quantity. It adds the user id and login token, serialises the object with gson, and
     * returns the result of CryptoUtil.encryptSecureAES256. For example, two products give a JSON
     * item array of two entries before it is passed to CryptoUtil.
     */
    private String getQrCodeValue() {
        ExchangeQrInfo exchangeQrInfo = new ExchangeQrInfo();
        List<ExchangeItemInfo> itemList = new ArrayList<>();
        // With an empty adapter the payload still goes out, just with an empty item list.
        if (!adapter.isEmpty()) {
            for (ProductInfo product : adapter.getItems()) {
                // Null rows are skipped, so the list can be shorter than the adapter's item count.
                if (product != null) {
                    itemList.add(new ExchangeItemInfo(product.getProductIdIntFormat(), product.getPointDecimalOptionalFormat(),
                            product.getQtyEditedIntFormat()));
                }
            }
        }
        exchangeQrInfo.setExchangeItems(itemList);
        exchangeQrInfo.setUserId(presenter.getUserId());
        exchangeQrInfo.setToken(presenter.getLoginToken());
        return CryptoUtil.encryptSecureAES256(gson.toJson(exchangeQrInfo));
    }

    private void initDescriptionText() {
        SpannableString stringFormatted = new SpannableString(getString(R.string.__t_exchange_description_formatted, strAtHere));
        // Takes the first occurrence of strAtHere. The formatted text must contain it: if it does
        // not, startSpan is -1 and setSpan throws. For example, in a 30-character text where the
        // 7-character phrase starts at 12, the spans cover [0,12), [12,19) and [19,30).
        int startSpan = stringFormatted.toString().indexOf(strAtHere);
        int endSpan = startSpan + strAtHere.length();
        // The outer ranges get click-inert spans that draw without an underline. With an empty
        // prefix or suffix, that span is simply zero-length.
        stringFormatted.setSpan(new ClickableSpanOther(), 0, startSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringFormatted.setSpan(new ClickableSpanMain(), startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringFormatted.setSpan(new ClickableSpanOther(), endSpan, stringFormatted.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringFormatted.setSpan(new ForegroundColorSpan(colorBlue), startSpan, endSpan, 0);
        textViewExchangeDescription.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Stops LinkMovementMethod from painting a highlight behind a span while it is pressed.
        textViewExchangeDescription.setHighlightColor(Color.TRANSPARENT);
        textViewExchangeDescription.setText(stringFormatted);
        textViewExchangeDescription.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the shop location screen, using ShopLocationFragment_ when hasGoogleServices() reports
     * true and ShopLocationHmsFragment_ otherwise.
     */
    private class ClickableSpanMain extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            if (hasGoogleServices()) {
                switchFragment(ShopLocationFragment_.builder().build());
            } else {
                switchFragment(ShopLocationHmsFragment_.builder().build());
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint textPaint) {
            // This override does not call super, so the link colour is never applied. The segment
            // keeps the colour set by the ForegroundColorSpan and only gets an underline.
            textPaint.bgColor = Color.TRANSPARENT;
            textPaint.setUnderlineText(true);
        }
    }

    /**
     * Does nothing when clicked and skips super, so this text keeps its normal colour and has no
     * underline.
     */
    private class ClickableSpanOther extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {

        }

        @Override
        public void updateDrawState(@NonNull TextPaint textPaint) {
            textPaint.bgColor = Color.TRANSPARENT;
            textPaint.setUnderlineText(false);
        }
    }
}
