/*
 * Checkout summary screen that shows the cart items, totals and voucher taken from the presenter's
 * cart header info, and sends voucher and checkout requests. afterViewsAction reads the header
 * once and fills the location line, item list, totals and voucher field. Taps on the apply icon or
 * the action button go through buttonAction to applyVoucher, removeVoucher or checkout, and each
 * of these sends a transaction-module request through the presenter. Replies arrive in
 * onGetMainResponse keyed by the action name; it flips the voucher state, rereads the totals from
 * the header or opens the payment web view. The list never pages or fetches by itself, because its
 * items come only from the header.
 */
package com.zensatia.hongyangmbr.main.cart.fragment;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseAdapter;
import com.zensatia.hongyangmbr.bundle.app.AppBaseListingFragment;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.cart.itemview.CartSummaryItemView;
import com.zensatia.hongyangmbr.main.cart.model.CartHeaderInfo;
import com.zensatia.hongyangmbr.main.payment.fragment.WebViewRevpayFragment_;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.lib.retrofit.RetrofitError;
import com.lib.util.FormatterUtil;
import com.lib.util.ValidUtil;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_summary)
public class SummaryFragment extends AppBaseListingFragment<ProductInfo, CartSummaryItemView> {

    @ViewById
    CustomFontTextView textViewLocationTimeslot;

    @ViewById
    CustomFontTextView textViewSubTotal;

    @ViewById
    CustomFontTextView textViewDiscountAmount;

    @ViewById
    CustomFontTextView textViewGrandTotal;

    /**
     * Voucher input; it is locked while a voucher is applied and cleared when the voucher is
     * removed.
     */
    @ViewById
    EditText editTextVoucherCode;

    /**
     * Toggle whose icon text (tick or cross) records whether a voucher is applied; buttonAction
     * reads that text to choose between apply and remove.
     */
    @ViewById
    IconTextView iconTextViewApply;

    @ViewById
    CustomFontTextView textViewButtonAction;

    /**
     * buttonAction compares iconTextViewApply's text against these strings, so the icon text must
     * only ever be set from one of them.
     */
    @StringRes(R.string.icon_tick_filled)
    String strIconTick;

    @StringRes(R.string.icon_cross_filled)
    String strIconCross;

    /**
     * checkVoucherApply swaps these backgrounds together with the icon text.
     */
    @DrawableRes(R.drawable.shape_bg_voucher_apply)
    Drawable drawableBgVoucherApply;

    @DrawableRes(R.drawable.shape_bg_voucher_remove)
    Drawable drawableBgVoucherRemove;

    /**
     * Assumes the list's item animator is a SimpleItemAnimator; turning off change animations
     * stops rows from cross-fading when the adapter updates them.
     */
    @Override
    protected void afterViewsAction() {
        ((SimpleItemAnimator) recyclerViewListing.getItemAnimator()).setSupportsChangeAnimations(false);

        // Superclass setup runs after the animator change and before the views are shown and
        // filled.
        super.afterViewsAction();

        // Shown directly because loadItems fetches nothing, so the list's content comes only from
        // loadCartList below.
        refreshLayoutListing.setVisibility(View.VISIBLE);
        recyclerViewListing.setVisibility(View.VISIBLE);

        editTextVoucherCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The apply icon is enabled only while there is a non-empty code.
                // checkVoucherApply(false) clears the text and so disables it, while an applied
                // voucher keeps its code in the locked field, so the cross (remove) tap stays
                // enabled.
                iconTextViewApply.setEnabled(!ValidUtil.isEmpty(s.toString()));
            }

        });

        // Read once. Each loader accepts null and falls back: the timeslot line is hidden, the
        // list is left alone, the totals show zero and the voucher field is empty and unlocked.
        CartHeaderInfo cartHeaderInfo = presenter.getCartHeaderInfo();
        loadLocationAndTimeslot(cartHeaderInfo);
        loadCartList(cartHeaderInfo);
        loadSummaryInfo(cartHeaderInfo);
        loadVoucherCode(cartHeaderInfo);
    }

    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);
        setToolbarNavigationIcon(getBackIconDrawable());
        setToolbarTitle(getString(R.string.__t_cart_checkout));
    }

    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... object) {
        // Progress is hidden before the switch, so it goes away for every action, including ones
        // the switch does not match.
        hideProgress();
        // the first extra holds the action of the request that answered
        switch ((String) object[0]) {
            // After a successful apply the field is locked and the icon turns to a cross; the
            // totals are reread from the presenter's header, not from mainResponse.
            case "apply_voucher":
                checkVoucherApply(true);
                loadSummaryInfo(presenter.getCartHeaderInfo());
                displayToast(getString(R.string.__t_cart_voucher_applied_success));
                break;

            case "check_out":
                // Replaces this screen with the payment web view, passing type 3 and the payment
                // script info from the reply.
                switchFragment(WebViewRevpayFragment_.builder().type(3)
                        .paymentScriptInfo(mainResponse.getPaymentScriptInfo()).build());
                break;

            // Unlocks and clears the field, which disables apply until a new code is typed, then
            // rereads the totals.
            case "remove_voucher":
                checkVoucherApply(false);
                loadSummaryInfo(presenter.getCartHeaderInfo());
                displayToast(getString(R.string.__t_cart_voucher_removed_success));
                break;
        }
    }

    @Override
    public void onErrorResponse(RetrofitError error, Object... object) {
        // On a failed request only the progress is cleared and the message shown; the voucher
        // state and totals stay as they were.
        hideProgress();
        showGeneralDialog(error.getMessage());
    }

    @Override
    protected AppBaseAdapter<ProductInfo, CartSummaryItemView> getAdapter() {
        // The adapter binds each ProductInfo to a CartSummaryItemView and reports item events back
        // to this fragment.
        return new AppBaseAdapter<>(context, 12, CartSummaryItemView.class, this);
    }

    /**
     * Both views dispatch here and are told apart by view id.
     */
    @Click({
            R.id.icon_text_view_apply,
            R.id.text_view_button_action
    })
    void buttonAction(View triggeredView) {
        switch (triggeredView.getId()) {
            // Example: with no voucher the icon shows strIconTick, so a tap applies the typed
            // code; after a successful apply it shows strIconCross, so the next tap removes the
            // voucher.
            case R.id.icon_text_view_apply:
                // a tick icon means no voucher is applied yet
                if (iconTextViewApply.getText().toString().equals(strIconTick)) {
                    applyVoucher();
                }
                else {
                    removeVoucher();
                }
                break;

            case R.id.text_view_button_action:
                checkout();
                break;
        }
    }

    /**
     * The formatted location and timeslot are shown only when the header exists and has a
     * non-empty location id; otherwise the line is hidden.
     */
    private void loadLocationAndTimeslot(CartHeaderInfo cartHeaderInfo) {

        if (cartHeaderInfo != null && !ValidUtil.isEmpty(cartHeaderInfo.getLocationId())) {
            textViewLocationTimeslot.setVisibility(View.VISIBLE);
            textViewLocationTimeslot.setText(cartHeaderInfo.getLocationTimeslotDisplayFormat());
        }
        else {
            textViewLocationTimeslot.setVisibility(View.GONE);
        }
    }

    /**
     * A null header leaves the adapter's current items in place.
     */
    private void loadCartList(CartHeaderInfo cartHeaderInfo) {

        if (cartHeaderInfo != null) {
            adapter.setItems(cartHeaderInfo.getCartList());
        }
    }

    /**
     * Without a header all three amounts show 0.0 formatted by getMyrCurrencyValue.
     */
    private void loadSummaryInfo(CartHeaderInfo cartHeaderInfo) {

        if (cartHeaderInfo != null) {
            textViewSubTotal.setText(cartHeaderInfo.getSubTotalDisplayFormat());
            textViewDiscountAmount.setText(cartHeaderInfo.getVoucherDiscountDisplayFormat());
            textViewGrandTotal.setText(cartHeaderInfo.getGrandTotalDisplayFormat());
        }
        else {
            textViewSubTotal.setText(FormatterUtil.getMyrCurrencyValue(0.0));
            textViewDiscountAmount.setText(FormatterUtil.getMyrCurrencyValue(0.0));
            textViewGrandTotal.setText(FormatterUtil.getMyrCurrencyValue(0.0));
        }
    }

    /**
     * An existing voucher code is shown and locked; otherwise the field is reset to the unapplied
     * state, which also clears any text.
     */
    private void loadVoucherCode(CartHeaderInfo cartHeaderInfo) {

        if (cartHeaderInfo != null && !ValidUtil.isEmpty(cartHeaderInfo.getVoucherCode())) {
            editTextVoucherCode.setText(cartHeaderInfo.getVoucherCode());
            checkVoucherApply(true);
        }
        else {
            checkVoucherApply(false);
        }
    }

    /**
     * Keeps the field, icon text and background in step in one place; buttonAction relies on the
     * icon text set here.
     */
    private void checkVoucherApply(boolean isApplied) {
        if (isApplied) {
            editTextVoucherCode.setEnabled(false);
            iconTextViewApply.setText(strIconCross);
            iconTextViewApply.setBackground(drawableBgVoucherRemove);
        }
        else {
            // Clearing the text fires the TextWatcher, which disables the apply icon until a code
            // is typed.
            editTextVoucherCode.setText("");
            editTextVoucherCode.setEnabled(true);
            iconTextViewApply.setText(strIconTick);
            iconTextViewApply.setBackground(drawableBgVoucherApply);
        }
    }

    /**
     * Sends the typed code with the transaction module's apply_voucher action; nothing is sent
     * while isInProgress is true, so repeated taps during a pending request do not send
     * duplicates.
     */
    private void applyVoucher() {

        if (!isInProgress) {
            showProgress();
            presenter.getApiResponse(getRequestBuilder()
                    .module("transaction")
                    .action("apply_voucher")
                    .voucherCode(editTextVoucherCode.getText().toString())
                    .build());
        }
    }

    /**
     * Sends remove_voucher without a code; the same isInProgress guard applies.
     */
    private void removeVoucher() {

        if (!isInProgress) {
            showProgress();
            presenter.getApiResponse(getRequestBuilder()
                    .module("transaction")
                    .action("remove_voucher")
                    .build());
        }
    }

    /**
     * Sends check_out; onGetMainResponse takes the payment script info from a successful reply.
     */
    private void checkout() {

        if (!isInProgress) {
            showProgress();
            presenter.getApiResponse(getRequestBuilder()
                    .module("transaction")
                    .action("check_out")
                    .build());
        }
    }

    /**
     * Rows raise no actions on this screen, so item events are ignored.
     */
    @Override
    public void onItemInteracted(int triggeredViewId,
                                 int viewType,
                                 ProductInfo inObj,
                                 Object... objects) {

    }

    /**
     * Adds no extra parameters to requests built through getRequestBuilder.
     */
    @Override
    protected MainRequest.MainRequestBuilder onSetupRequestBuilder(MainRequest.MainRequestBuilder requestBuilder) {
        return requestBuilder;
    }

    /**
     * Nothing is fetched here; the list is filled from the cart header in loadCartList.
     */
    @Override
    protected void loadItems(boolean isNext, boolean isRefresh) {

    }

    /**
     * No listing reply is parsed here; the items come from the cart header instead.
     */
    @Override
    protected List<ProductInfo> getListItems(MainResponse mainResponse) {
        return null;
    }

    /**
     * This screen does not page.
     */
    @Override
    protected boolean hasLoadMore() {
        return false;
    }

}
