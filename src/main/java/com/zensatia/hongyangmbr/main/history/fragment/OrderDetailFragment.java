/*
 * Shows one order's detail: header fields, totals, a status badge and the ordered items in a list,
 * with buttons to show a QR code, receive the order or print. The order passed as an argument is
 * drawn first in afterViewsAction, and then a "get_order" request refreshes it. onGetMainResponse
 * replaces orderDetailInfo with the response's order and redraws it through loadOrderInfo. From
 * afterInjectAction until onDestroyView it observes the shared ObservableObject, and each
 * notification calls pickupSuccess, which refetches the order on the UI thread. Requests are sent
 * only while isInProgress is false, so a tap made during a request is dropped.
 */
package com.zensatia.hongyangmbr.main.history.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.base.widget.CustomFontTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseAdapter;
import com.zensatia.hongyangmbr.bundle.app.AppBaseListingFragment;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.bluetooth.model.PrintInfoWrapper;
import com.zensatia.hongyangmbr.main.cart.itemview.CartSummaryItemView;
import com.zensatia.hongyangmbr.main.history.model.OrderDetailInfo;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.zensatia.hongyangmbr.main.qr.fragment.QrCodeFragment_;
import com.zensatia.hongyangmbr.main.util.ObservableObject;
import com.lib.retrofit.RetrofitError;
import com.lib.util.FormatterUtil;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_order_detail)
public class OrderDetailFragment extends AppBaseListingFragment<ProductInfo, CartSummaryItemView> implements Observer {

    @FragmentArg("ARG_TYPE")
    int type;

    @FragmentArg("ARG_ORDER_DETAIL_INFO")
    OrderDetailInfo orderDetailInfo;

    @DrawableRes(R.drawable.shape_bg_rounded_grey)
    Drawable drawableBgGrey;

    @DrawableRes(R.drawable.shape_bg_rounded_blue)
    Drawable drawableBgBlue;

    @DrawableRes(R.drawable.shape_bg_rounded_green)
    Drawable drawableBgGreen;

    @StringRes(R.string.__t_history_status_paid)
    String strStatusPaid;

    @StringRes(R.string.__t_history_status_received)
    String strStatusReceived;

    @ViewById
    CardView cardViewOrderDetail;

    @ViewById
    CustomFontTextView textViewDocumentNo;

    @ViewById
    CustomFontTextView textViewDescription;

    @ViewById
    CustomFontTextView textViewDate;

    @ViewById
    CustomFontTextView textViewSubTotal;

    @ViewById
    CustomFontTextView textViewDiscountAmount;

    @ViewById
    CustomFontTextView textViewGrandTotal;

    @ViewById
    CustomFontTextView textViewPurchasedBy;

    @ViewById
    CustomFontTextView textViewStatus;

    @ViewById
    LinearLayout linearLayoutBottomContainer;

    @ViewById
    LinearLayout linearLayoutShowQr;

    @ViewById
    CustomFontTextView textViewReceive;

    @ViewById
    CustomFontTextView textViewPrint;

    @ViewById
    RelativeLayout relativeLayoutPurchasedBy;

    /**
     * Print payload of print type 5, built once in afterInjectAction around the order argument.
     */
    private PrintInfoWrapper wrapper;

    @Override
    protected void afterInjectAction() {
        super.afterInjectAction();
        wrapper = new PrintInfoWrapper();
        wrapper.setPrintType(5);
        wrapper.setOrderDetailInfo(orderDetailInfo);
        // Add notifier
        ObservableObject.getInstance().addObserver(this);
    }

    /**
     * Change animations are turned off before the base setup, so that setting the items again
     * after a refresh does not animate rows that only changed. The cast assumes the list's
     * animator is a SimpleItemAnimator.
     */
    @Override
    protected void afterViewsAction() {
        ((SimpleItemAnimator) recyclerViewListing.getItemAnimator()).setSupportsChangeAnimations(false);
        super.afterViewsAction();
        refreshLayoutListing.setVisibility(View.VISIBLE);
        recyclerViewListing.setVisibility(View.VISIBLE);
        // Drawing the argument first fills the screen at once; getOrderInfo then replaces it with
        // the server's copy.
        loadOrderInfo();
        getOrderInfo();
    }

    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);
        setToolbarNavigationIcon(getBackIconDrawable());
        setToolbarTitle(getString(R.string.__t_history_order_detail));
    }

    @Override
    protected List<ProductInfo> getListItems(@NonNull MainResponse response) {
        // Rows never come from a listing response here; loadOrderInfo sets them directly.
        return null;
    }

    @Override
    protected boolean hasLoadMore() {
        return false;
    }

    @Override
    protected void loadItems(boolean firstLoad, boolean loadMore) {

    }

    @Override
    public void onUpdateFragment(Bundle fragmentBundle) {
        super.onUpdateFragment(fragmentBundle);
        onFragmentResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addObserver in afterInjectAction, so a fragment whose view is gone no longer
        // has pickupSuccess called.
        ObservableObject.getInstance().deleteObserver(this);
    }

    @Override
    public void onGetMainResponse(@NonNull MainResponse response, Object... object) {
        hideProgress();
        // May be null; both branches then keep the order currently on screen.
        OrderDetailInfo mOrderDetailInfo = response.getOrderDetailInfo();
        // The first extra argument is matched against the action names sent by getOrderInfo and
        // receiveOrder; any other value only hides the progress.
        switch ((String) object[0]) {
            case "get_order":
                if (mOrderDetailInfo != null) {
                    this.orderDetailInfo = mOrderDetailInfo;
                    loadOrderInfo();
                }
                break;
            case "receive_order":
                if (mOrderDetailInfo != null) {
                    this.orderDetailInfo = mOrderDetailInfo;
                    loadOrderInfo();
                }
                // The completion dialog shows after receive_order even when the response carries
                // no order.
                showGeneralDialog(getString(R.string.__t_merchant_order_completed));
                break;
        }
    }

    @Override
    public void onErrorResponse(@NonNull RetrofitError error, Object... object) {
        // A failed request of either action hides the progress and shows the error text in a
        // dialog.
        hideProgress();
        showGeneralDialog(error.getMessage());
    }

    @Override
    public void onItemInteracted(int position, int interactType, ProductInfo data, Object... objects) {

    }

    @Override
    public void update(Observable observable, Object o) {
        // The observable and payload are ignored; every notification counts as a completed pickup.
        pickupSuccess();
    }

    @Click({R.id.relative_layout_purchased_by, R.id.linear_layout_show_qr, R.id.text_view_print, R.id.text_view_receive})
    void buttonAction(View view) {
        switch (view.getId()) {
            case R.id.relative_layout_purchased_by:
                if (orderDetailInfo != null) {
                    // Shows the member id, code and name; nothing happens when no order is loaded.
                    showGeneralDialog(getString(R.string.__t_merchant_purchased_by_info_formatted,
                            orderDetailInfo.getMemberId(), orderDetailInfo.getMemberCode(), orderDetailInfo.getMemberName()));
                }
                break;
            case R.id.linear_layout_show_qr:
                showQrCode();
                break;
            case R.id.text_view_print:
                printReceipt(wrapper);
                break;
            case R.id.text_view_receive:
                receiveOrder();
                break;
        }
    }

    @Override
    protected AppBaseAdapter<ProductInfo, CartSummaryItemView> getAdapter() {
        // CartSummaryItemView renders each ProductInfo item, and the fragment is the item
        // callback.
        return new AppBaseAdapter<>(context, 12,
                CartSummaryItemView.class, this);
    }

    @Override
    protected MainRequest.MainRequestBuilder onSetupRequestBuilder(MainRequest.MainRequestBuilder requestBuilder) {
        return requestBuilder;
    }

    @UiThread
    void pickupSuccess() {
        displayToast(getString(R.string.__t_history_order_completed));
        getOrderInfo();
        // Once the refetch has started, the order history held on the fragment stack is refreshed
        // as well.
        refreshFragmentStackOrderHistory();
    }

    private void loadOrderInfo() {
        // With an order, every field is filled and the bottom bar shows. Only the QR button
        // depends on the order and is visible for a confirmed document, while receive, print and
        // purchased-by stay hidden.
        if (orderDetailInfo != null) {
            cardViewOrderDetail.setVisibility(View.VISIBLE);
            textViewDate.setText(orderDetailInfo.getDocumentDate());
            textViewDocumentNo.setText(getString(R.string.__t_history_order_no_formatted, orderDetailInfo.getDocumentNo()));
            textViewDescription.setText(getString(R.string.__t_cart_pickup_at_formatted, orderDetailInfo.getLocationName(),
                    orderDetailInfo.getDateTimeSlotDisplayFormat()));
            textViewSubTotal.setText(orderDetailInfo.getSubTotalDisplayFormat());
            textViewDiscountAmount.setText(orderDetailInfo.getVoucherDiscountDisplayFormat());
            textViewGrandTotal.setText(orderDetailInfo.getGrandTotalDisplayFormat());

            adapter.setItems(orderDetailInfo.getOrderItems());
            setStatusTextAndColor(orderDetailInfo.getDocumentStatusDisplayFormat());

            linearLayoutBottomContainer.setVisibility(View.VISIBLE);
            relativeLayoutPurchasedBy.setVisibility(View.GONE);
            linearLayoutShowQr.setVisibility(orderDetailInfo.isDocumentStatusConfirmed() ? View.VISIBLE : View.GONE);
            textViewReceive.setVisibility(View.GONE);
            textViewPrint.setVisibility(View.GONE);
        } else {
            // Without an order, the card and items are cleared and all three totals show a zero
            // currency value, so no earlier order's figures remain.
            cardViewOrderDetail.setVisibility(View.GONE);
            adapter.clear();

            textViewSubTotal.setText(FormatterUtil.getMyrCurrencyValue(0.0));
            textViewDiscountAmount.setText(FormatterUtil.getMyrCurrencyValue(0.0));
            textViewGrandTotal.setText(FormatterUtil.getMyrCurrencyValue(0.0));
            linearLayoutBottomContainer.setVisibility(View.GONE);
        }
    }

    private void getOrderInfo() {
        // While a request is in flight the call is skipped, not queued; documentId is null when no
        // order is known.
        if (!isInProgress) {
            showProgress();
            presenter.getApiResponse(getRequestBuilder()
                    .module("transaction")
                    .action("get_order")
                    .documentId(orderDetailInfo != null ? orderDetailInfo.getDocumentId() : null).build());
        }
    }

    private void setStatusTextAndColor(String statusDisplayFormat) {
        // Status "CO" shows the paid text on blue, "RC" the received text on green, and anything
        // else "-" on grey. A null status throws NullPointerException from the string switch.
        switch (statusDisplayFormat) {
            case "CO":
                textViewStatus.setText(strStatusPaid);
                textViewStatus.setBackground(drawableBgBlue);
                break;
            case "RC":
                textViewStatus.setText(strStatusReceived);
                textViewStatus.setBackground(drawableBgGreen);
                break;
            default:
                textViewStatus.setText("-");
                textViewStatus.setBackground(drawableBgGrey);
                break;
        }
    }

    private void showQrCode() {
        setFragmentTransitionAlt(4);
        // "-" is sent as the QR code when no order is loaded.
        switchFragment(QrCodeFragment_.builder().type(2)
                .qrCode(orderDetailInfo != null ? orderDetailInfo.getQrCode() : "-").build());
    }

    private void receiveOrder() {
        // Same guard as getOrderInfo. On success, onGetMainResponse redraws the order and shows
        // the completion dialog.
        if (!isInProgress) {
            showProgress();
            presenter.getApiResponse(getRequestBuilder()
                    .module("transaction")
                    .action("receive_order")
                    .documentId(orderDetailInfo != null ? orderDetailInfo.getDocumentId() : null).build());
        }
    }
}
