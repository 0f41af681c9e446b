/*
 * Shows one product passed in as a fragment argument, lets the user edit its stock balance, and
 * sends the new value to the server. afterViewsAction fills the header texts and the image pager
 * from productInfo, then sets up the stock edit text and its change listener. The action button
 * validates the field and sends an update_stock request through the shared presenter. The success
 * callback pops back with ARG_UPDATED_SUCCESS set. The pager and its row of indicator dots share
 * imageViewProductImageIndicators: setupProductImages rebuilds the list and the page listener
 * repaints it. isSubmitClicked switches on live validation only after the first submit attempt.
 */
package com.zensatia.hongyangmbr.main.merchant.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.base.widget.CustomFontAutoFitTextView;
import com.base.widget.CustomFontTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.fragment.ImagePreviewFragment_;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.common.widget.customedittext.CustomEditText2;
import com.zensatia.hongyangmbr.main.product.adapter.ProductImagesPagerAdapter;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.lib.retrofit.RetrofitError;
import com.lib.util.ValidUtil;
import com.lib.widget.viewpager.UltimateViewPager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionRes;
import org.androidannotations.annotations.res.DrawableRes;

@EFragment(R.layout.fragment_merchant_stock_detail)
public class MerchantStockDetailFragment extends AppBaseFragment
        implements ProductImagesPagerAdapter.OnProductImagesInteractionListener {

    /**
     * Product to display, read from the arguments bundle under this key by the subclass. Every
     * method that reads it checks for null first, so a missing argument leaves the screen unfilled
     * rather than crashing.
     */
    @FragmentArg("ARG_PRODUCT_INFO") ProductInfo productInfo;

    /**
     * Selected and default dot drawables; exactly one dot shows the selected drawable after each
     * page change.
     */
    @DrawableRes(R.drawable.shape_indicator_image_selected) Drawable drawableIndicatorImageSelected;
    @DrawableRes(R.drawable.shape_indicator_image_default) Drawable drawableIndicatorImageDefault;
    /**
     * Horizontal margin applied on both sides of every dot, truncated to an int when used, so 3.6
     * px becomes 3 px.
     */
    @DimensionRes(R.dimen._3sdp) float dimen3sdp;

    @ViewById UltimateViewPager viewPagerProductImages;
    @ViewById LinearLayout linearLayoutProductImagesIndicator;
    @ViewById CustomFontTextView textViewSaleType;
    @ViewById CustomFontTextView textViewTitle;
    @ViewById CustomFontTextView textViewSubTitle;
    @ViewById CustomFontAutoFitTextView textViewPrice;
    @ViewById CustomEditText2 editTextStockBalance;
    @ViewById CustomFontTextView textViewButtonAction;

    /**
     * One ImageView per pager page, in adapter order, so index i matches page i; stays null until
     * setupProductImages runs with a non-empty image list.
     */
    private List<ImageView> imageViewProductImageIndicators;
    private ProductImagesPagerAdapter productImagesPagerAdapter;
    /**
     * False until the first submit tap; after that every edit to the stock field re-runs the empty
     * check, so the error appears and clears while typing.
     */
    private boolean isSubmitClicked;

    /**
     * Views are filled before performEditTextAfterUpdate configures the field, so the initial
     * balance text is already in place when the listener is attached and afterUpdate runs.
     */
    @Override protected void afterViewsAction() {
        isSubmitClicked = false;
        loadProductInfo();
        performEditTextAfterUpdate();
    }

    @Override protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);
        setToolbarNavigationIcon(getBackIconDrawable());
        setToolbarTitle(getString(R.string.__t_merchant_stock_take));
    }

    /**
     * The preview receives the whole image list as JSON plus the tapped position, so it opens on
     * that image and can page to the others.
     */
    @Override public void onProductImageClicked(int position, String imageUrl) {
        if (productInfo != null) {
            List<String> images = productInfo.getImages();
            if (!ValidUtil.isEmpty(images)) {
                switchFragment(ImagePreviewFragment_.builder()
                        .imagePosition(position)
                        .imagesInJson(gson.toJson(images))
                        .build());
            }
        }
    }

    /**
     * Every success response on this screen is treated as the stock update finishing. The returned
     * bundle flag is what MerchantStockListingFragment.onUpdateFragment checks to reload its list.
     */
    @Override public void onGetMainResponse(MainResponse mainResponse, Object... params) {
        hideProgress();
        Bundle bundle = new Bundle();
        bundle.putBoolean("ARG_UPDATED_SUCCESS", true);
        backToPreviousFragment(bundle);
        displayToast(getString(R.string.__t_merchant_stock_balance_updated_success));
    }

    /**
     * On failure the screen stays open with the typed balance intact, and the server message is
     * shown in a dialog.
     */
    @Override public void onErrorResponse(RetrofitError error, Object... params) {
        hideProgress();
        showGeneralDialog(error.getMessage());
    }

    @Click(R.id.text_view_button_action) void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_view_button_action:
                updateStockBalance();
                break;
        }
    }

    // region Functions
    private void loadProductInfo() {
        if (productInfo != null) {
            setupProductImages(productInfo.getImages());
            textViewSaleType.setText(productInfo.getSaleTypeText());
            textViewTitle.setText(productInfo.getProductCodeAndNameDisplayFormat());
            textViewSubTitle.setText(getString(R.string.__t_product_barcode_formatted, productInfo.getBarcode()));
            textViewPrice.setText(productInfo.getPriceWithUomCodeDisplayFormat());
            // The balance is written as text, so a stock balance of 12 shows as "12".
            editTextStockBalance.setContentText(String.valueOf(productInfo.getStockBalance()));
        }
    }

    private void updateStockBalance() {
        // Taps while a request is pending are ignored entirely, including the isSubmitClicked
        // update below.
        if (!isInProgress) {
            if (isValid()) {
                // Set before sending, so a second tap before the response arrives cannot send a
                // duplicate update.
                isInProgress = true;
                hideKeyboard();
                clearAllFocuses();
                showProgress();
                // Item and location ids become null when there is no product; the balance is sent
                // as the raw text of the field.
                presenter.getApiResponse(getRequestBuilder()
                        .module("transaction")
                        .action("update_stock")
                        .itemId(productInfo != null ? productInfo.getProductId() : null)
                        .stockBalance(editTextStockBalance.getEditTextValue())
                        .locationId(productInfo != null ? productInfo.getLocationId() : null)
                        .build());
            }

            // Set even when validation failed, so the next edit re-checks the field and removes
            // the error once a value is typed.
            isSubmitClicked = true;
        }
    }

    private void setupProductImages(List<String> images) {
        // A new adapter is created on every call. With a null or empty list it is never attached,
        // and the pager and dots are left untouched.
        productImagesPagerAdapter = new ProductImagesPagerAdapter(context, this);

        if (!ValidUtil.isEmpty(images)) {
            productImagesPagerAdapter.setList(images);
            // Asks parent views not to intercept touches, so horizontal swipes reach the pager.
            viewPagerProductImages.requestDisallowInterceptTouchEvent(true);
            viewPagerProductImages.addOnPageChangeListener(onProductImagesPageChangeListener);
            viewPagerProductImages.setAdapter(productImagesPagerAdapter);

            // Dot count follows the adapter, so three images give three dots.
            int size = productImagesPagerAdapter.getCount();
            // Clears dots from any earlier call, so repeated calls do not stack rows of dots.
            linearLayoutProductImagesIndicator.removeAllViews();
            imageViewProductImageIndicators = new ArrayList<>();
            LinearLayout.LayoutParams imageIndicatorParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageIndicatorParams.setMargins((int) dimen3sdp, 0, (int) dimen3sdp, 0);
            imageIndicatorParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setImageDrawable(drawableIndicatorImageDefault);
                imageViewProductImageIndicators.add(imageView);
                linearLayoutProductImagesIndicator.addView(imageView, imageIndicatorParams);
            }

            // Page 0 is chosen and its dot marked by hand, because the page listener is only
            // relied on for later changes.
            viewPagerProductImages.setCurrentItem(0);

            if (!ValidUtil.isEmpty(imageViewProductImageIndicators)) {
                imageViewProductImageIndicators.get(0).setImageDrawable(drawableIndicatorImageSelected);
            }

            // With a single image the dot row is hidden; it is shown from two images upward.
            linearLayoutProductImagesIndicator.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
        }
    }

    private void performEditTextAfterUpdate() {
        performEditTextAfterUpdate(editTextStockBalance);
    }

    private void performEditTextAfterUpdate(CustomEditText2 editText) {
        // The stock field gets a number-only keyboard with a Done key; any other field would get
        // Next, for moving to a following input.
        if (editText.getId() == R.id.edit_text_stock_balance) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }

        editText.setAfterEditTextChangedListener(afterEditTextChangedListener);
        editText.afterUpdate();
    }

    private boolean isValid() {
        return isValidField(editTextStockBalance, getString(R.string.__t_merchant_stock_balance_empty));
    }

    /**
     * Only the first message is used, so callers must pass at least one. An empty value shows the
     * error and returns false.
     */
    private boolean isValidField(CustomEditText2 editText, String... errorMessages) {
        if (ValidUtil.isEmpty(editText.getEditTextValue())) {
            editText.showErrorField(errorMessages[0]);
            return false;
        }

        return true;
    }

    private void clearAllFocuses() {
        editTextStockBalance.clearEditTextFocus();
    }

    /**
     * isSubmitClicked is reset first, so if emptying the field fires the change listener, the
     * empty field is not flagged.
     */
    private void clearAllInputs() {
        isSubmitClicked = false;
        editTextStockBalance.setContentText("");
    }
    // endregion

    // region Listeners
    private ViewPager.OnPageChangeListener onProductImagesPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Marks the dot at the new position and resets all others; a position outside the list is
        // caught and printed so a page change never crashes the screen.
        @Override public void onPageSelected(int position) {
            if (imageViewProductImageIndicators != null) {
                try {
                    imageViewProductImageIndicators
                            .get(position)
                            .setImageDrawable(drawableIndicatorImageSelected);

                    for (int i = 0; i < imageViewProductImageIndicators.size(); i++) {
                        if (i != position) {
                            imageViewProductImageIndicators
                                    .get(i)
                                    .setImageDrawable(drawableIndicatorImageDefault);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override public void onPageScrollStateChanged(int state) {

        }
    };

    private CustomEditText2.OnAfterEditTextChangedListener afterEditTextChangedListener = new CustomEditText2.OnAfterEditTextChangedListener() {
        @Override public void onEditTextChanged(View view) {
            // Before the first submit attempt, edits never show errors.
            if (isSubmitClicked) {
                switch (view.getId()) {
                    case R.id.edit_text_stock_balance:
                        isValidField(editTextStockBalance, getString(R.string.__t_merchant_stock_balance_empty));
                        break;
                }
            }
        }
    };
    // endregion
}
