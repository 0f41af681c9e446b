/*
 * Paged list of products for stock taking, with a search box and barcode scanning. The base
 * listing class drives paging, while this class supplies the adapter, the get_listing request with
 * the current search text and the list extraction. Tapping a row opens MerchantStockDetailFragment
 * directly. A scanned barcode first fetches the product through get_item_detail. Both actions
 * share one pair of response callbacks, routed by params[0], whose cases use the same action
 * strings this class requests. When the detail screen reports a successful update, the list is
 * reloaded.
 */
package com.zensatia.hongyangmbr.main.merchant.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.base._my.MyReqCode;
import com.base.widget.IconTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseAdapter;
import com.zensatia.hongyangmbr.bundle.app.AppBaseListingFragment;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.merchant.itemview.MerchantStockListingItemView;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.lib.retrofit.RetrofitError;
import com.lib.util.ValidUtil;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_merchant_stock_listing)
public class MerchantStockListingFragment extends AppBaseListingFragment<ProductInfo, MerchantStockListingItemView> {

    @ViewById EditText editTextSearch;
    @ViewById IconTextView iconTextViewClear;

    @Override protected void afterViewsAction() {
        super.afterViewsAction();

        // Every text change toggles the clear icon and calls loadItems(true, false), so each
        // keystroke re-queries with the current text.
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                if (ValidUtil.isEmpty(s.toString())) {
                    iconTextViewClear.setVisibility(View.GONE);
                } else {
                    iconTextViewClear.setVisibility(View.VISIBLE);
                }

                loadItems(true, false);
            }
        });
    }

    @Override protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);
        setToolbarNavigationIcon(getBackIconDrawable());
        setToolbarTitle(getString(R.string.__t_merchant_stock_take));
    }

    /**
     * Reloads only when the returning screen set the flag; a bundle without the key reads as
     * false.
     */
    @Override public void onUpdateFragment(Bundle bundle) {
        super.onUpdateFragment(bundle);

        if (bundle.getBoolean("ARG_UPDATED_SUCCESS")) {
            loadItems(true, false);
        }
    }

    @Override public void onGetMainResponse(MainResponse mainResponse, Object... params) {
        // Listing results go to the base class. Detail results open the stock screen. Any other
        // value falls through with no action.
        switch ((String) params[0]) {
            case "get_listing":
                super.onGetMainResponse(mainResponse, params);
                break;
            case "get_item_detail":
                hideProgress();
                navigateToMerchantStockDetail(mainResponse.getProductInfo());
                break;
        }
    }

    @Override public void onErrorResponse(RetrofitError error, Object... params) {
        // Listing errors use the base handling; a failed barcode lookup hides progress and shows
        // the server message.
        switch ((String) params[0]) {
            case "get_listing":
                super.onErrorResponse(error, params);
                break;
            case "get_item_detail":
                hideProgress();
                showGeneralDialog(error.getMessage());
                break;
        }
    }

    @Override protected AppBaseAdapter<ProductInfo, MerchantStockListingItemView> getAdapter() {
        return new AppBaseAdapter<>(context, 14, MerchantStockListingItemView.class, this);
    }

    @Override protected List<ProductInfo> getListItems(MainResponse mainResponse) {
        return mainResponse.getProductList();
    }

    /**
     * The search key is read when each request is built, so paging uses the current text; an empty
     * box sends an empty string.
     */
    @Override protected MainRequest.MainRequestBuilder onSetupRequestBuilder(MainRequest.MainRequestBuilder builder) {
        return builder
                .module("system")
                .action("get_listing")
                .searchKey(editTextSearch.getText().toString());
    }

    @Override protected boolean hasLoadMore() {
        return true;
    }

    /**
     * Any interaction on any row opens the detail screen, whatever the viewType.
     */
    @Override public void onItemInteracted(int viewType, int position, ProductInfo item, Object... params) {
        navigateToMerchantStockDetail(item);
    }

    @Override public void onResultScanned(String barcode) {
        super.onResultScanned(barcode);
        getProductInfo(barcode);
    }

    /**
     * The tester reports a null barcode on timeout, which only shows a toast; a real value takes
     * the same lookup path as other scans.
     */
    @Override protected void onScannerTesterResult(int scannerCode, String barcode) {
        super.onScannerTesterResult(scannerCode, barcode);

        if (barcode == null) {
            displayToast(getString(R.string.__t_scanner_scanned_timeout));
        } else {
            getProductInfo(barcode);
        }
    }

    @OnActivityResult(MyReqCode.REQ_CODE_SCANNER)
    void onResult(int resultCode, @OnActivityResult.Extra("ARG_SCANNED_VALUE") String result) {
        // Only a successful scan triggers a lookup; a cancelled scan is ignored.
        if (resultCode == Activity.RESULT_OK) {
            getProductInfo(result);
        }
    }

    @Click({R.id.icon_text_view_clear, R.id.image_view_scan_barcode}) void buttonAction(View view) {
        switch (view.getId()) {
            case R.id.icon_text_view_clear:
                // Emptying the box fires afterTextChanged, which hides this icon and reloads the
                // full list.
                editTextSearch.setText("");
                break;
            case R.id.image_view_scan_barcode:
                performScanAction(this, MyReqCode.REQ_CODE_SCANNER);
                break;
        }
    }

    // region Functions
    private void getProductInfo(String barcode) {
        // Progress is hidden in both the success and error branches for get_item_detail.
        showProgress();
        presenter.getApiResponse(getRequestBuilder()
                .module("system")
                .action("get_item_detail")
                .barcode(barcode)
                .build());
    }

    private void navigateToMerchantStockDetail(ProductInfo productInfo) {
        // The product is passed through the builder, so the detail screen reads it back as its
        // ARG_PRODUCT_INFO argument.
        switchFragment(MerchantStockDetailFragment_.builder().productInfo(productInfo).build());
    }
    // endregion
}
