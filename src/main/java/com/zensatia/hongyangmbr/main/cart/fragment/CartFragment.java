/*
 * Shows the shopping cart: a header with the pickup location and timeslot, the list of cart lines,
 * and a checkout button that carries the subtotal. Data come from the presenter's cached
 * CartHeaderInfo at start-up and on refresh callbacks, and from server responses after update_cart
 * and delete_cart requests. The quantity buttons change a product locally, redraw its row and send
 * update_cart. In edit mode, tapping a row toggles it in cartsCheckedMap, which drives the
 * select-all checkbox, the delete button and each row's checked state. updateEditMode clears those
 * selections and also runs after a successful delete.
 */
package com.zensatia.hongyangmbr.main.cart.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseAdapter;
import com.zensatia.hongyangmbr.bundle.app.AppBaseListingFragment;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.cart.itemview.CartItemView;
import com.zensatia.hongyangmbr.main.cart.model.CartHeaderInfo;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.zensatia.hongyangmbr.main.timeslot.fragment.LocationTimeslotFragment_;
import com.lib.model.CustomDialogModel;
import com.lib.retrofit.RetrofitError;
import com.lib.util.FormatterUtil;
import com.lib.util.ValidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_cart)
public class CartFragment extends AppBaseListingFragment<ProductInfo, CartItemView> {
    /**
     * Selected cart lines keyed by cart line id, so each line can be selected at most once. Its
     * keys become the id list in the delete request.
     */
    private Map<String, ProductInfo> cartsCheckedMap;
    /**
     * True while the delete-selection mode is shown. Rows read it through onItemChecked with
     * button id 5.
     */
    private boolean isEdit;
    /**
     * Mirrors the select-all checkbox. Its listener flips this field instead of reading isChecked,
     * so any other code that changes the field must set the checkbox with the listener detached.
     */
    private boolean isAllChecked;
    private int lastClickedPosition;

    @ViewById(R.id.text_view_menu_item_1)
    CustomFontTextView textViewMenuItem1;
    @ViewById
    CustomFontTextView textViewLocationTimeslot;
    @ViewById
    CustomFontTextView textViewDescription;
    @ViewById
    IconTextView iconTextViewRightArrow;
    @ViewById
    CustomFontTextView textViewRightLabel;
    @ViewById
    CheckBox checkBoxAll;
    @ViewById
    CardView cardViewBottomContainer;
    @ViewById
    RelativeLayout relativeLayoutBottomContainer;
    @ViewById
    CustomFontTextView textViewButtonAction;
    @ViewById
    CustomFontTextView textViewButtonActionDelete;
    @StringRes(R.string.__t_cart_edit_label)
    String strEdit;
    @StringRes(R.string.__t_cart_done_label)
    String strDone;
    @StringRes(R.string.__t_cart_choose_pickup_location_timeslot)
    String strChoosePickupLocationTimeslot;
    @StringRes(R.string.__t_cart_change_label)
    String strChange;
    @StringRes(R.string.__t_cart_select_label)
    String strSelect;
    @ColorRes(R.color.color_app_grey_dark)
    int colorGreyDark;
    @ColorRes(R.color.color_app_red)
    int colorRed;

    private CompoundButton.OnCheckedChangeListener onAllCheckedChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Toggling stays in step with the checkbox only because other code updates the box
            // with the listener removed. Selecting all adds every non-null item, and unselecting
            // clears the map.
            isAllChecked = !isAllChecked;

            if (isAllChecked) {
                for (ProductInfo productInfo : adapter.getItems()) {
                    if (productInfo != null) {
                        cartsCheckedMap.put(productInfo.getCartLineId(), productInfo);
                    }
                }
            } else {
                cartsCheckedMap.clear();
            }

            // A full redraw is needed because every row's checked state may have changed.
            adapter.notifyDataSetChanged();

            updateDeleteButtonState();
        }
    };

    @Override
    protected void afterViewsAction() {
        isEdit = false;
        isAllChecked = false;
        // Created before the checkbox listener is attached and before any list load, since both of
        // them use the map.
        cartsCheckedMap = new HashMap<>();

        ((SimpleItemAnimator) recyclerViewListing.getItemAnimator()).setSupportsChangeAnimations(false);

        super.afterViewsAction();

        refreshLayoutListing.setVisibility(View.VISIBLE);
        recyclerViewListing.setVisibility(View.VISIBLE);
        recyclerViewListing.setHasFixedSize(false);
        checkBoxAll.setOnCheckedChangeListener(onAllCheckedChangedListener);

        // Location and Timeslot section
        CartHeaderInfo cartHeaderInfo = presenter.getCartHeaderInfo();
        // The header comes from the presenter's cache; no request is sent here.
        loadLocationAndTimeslot(cartHeaderInfo);

        // Cart list section
        loadCartList(cartHeaderInfo);
    }

    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);

        setToolbarNavigationIcon(getBackIconDrawable());
        setToolbarTitle(getString(R.string.__t_dashboard_cart));
    }

    @Override
    public void onRefreshLocationTimeslot() {
        super.onRefreshLocationTimeslot();

        loadLocationAndTimeslot(presenter.getCartHeaderInfo());
    }

    @Override
    public void onRefreshCart() {
        super.onRefreshCart();

        loadCartList(presenter.getCartHeaderInfo());
    }

    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... tags) {
        hideProgress();

        CartHeaderInfo cartHeaderInfo = mainResponse.getCartHeaderInfo();
        // The first tag names the request, so tags must hold at least one String.
        String tag = (String) tags[0];

        switch (tag) {
            case "delete_cart":
                // A delete only happens in edit mode, so toggling here leaves edit mode and clears
                // the selections.
                updateEditMode();
                break;
        }

        // Every successful response reloads the list from the header in the response.
        loadCartList(cartHeaderInfo);

        refreshFragmentStackCart();
    }

    @Override
    public void onErrorResponse(RetrofitError retrofitError, Object... tags) {
        hideProgress();

        String tag = (String) tags[0];

        switch (tag) {
            case "update_cart":
                // On an update_cart failure, the list is redrawn from the presenter's cached
                // header before the error dialog is shown.
                loadCartList(presenter.getCartHeaderInfo());

                showGeneralDialog(retrofitError.getMessage());
                break;
            default:
                showGeneralDialog(retrofitError.getMessage());
                break;
        }
    }

    @Override
    protected AppBaseAdapter<ProductInfo, CartItemView> getAdapter() {
        return new AppBaseAdapter<>(context, 9, CartItemView.class, this);
    }

    @Override
    protected List<ProductInfo> getListItems(MainResponse mainResponse) {
        return mainResponse.getCartList();
    }

    @Override
    protected boolean hasLoadMore() {
        // The whole cart arrives as one list, so there is no paging.
        return false;
    }

    /**
     * Items come from the cached header and from responses, not from this loader.
     */
    @Override
    protected void loadItems(boolean isPullToRefresh, boolean isLoadMore) {
        // Do Nothing
    }

    @Override
    protected MainRequest.MainRequestBuilder onSetupRequestBuilder(MainRequest.MainRequestBuilder requestBuilder) {
        return requestBuilder
                .module("transaction")
                .action("get_cart_list");
    }

    @Override
    public void onItemInteracted(int buttonActionId, int position, ProductInfo info, Object... infos) {
        // Action ids 5 and 4 raise and lower the quantity, and id 3 is ignored. Any other id
        // toggles the row's selection, but only in edit mode.
        lastClickedPosition = position;

        switch (buttonActionId) {
            case 3:
                // Do Nothing
                break;
            case 5: {
                // The quantity is changed and the row redrawn before the server replies.
                // update_cart then sends the new quantity.
                info.updateQuantity(true);

                adapter.updateItem(position, info);

                updateCart(info);
                break;
            }
            case 4: {
                // Update Minus Button
                info.updateQuantity(false);

                adapter.updateItem(position, info);

                updateCart(info);
                break;
            }
            default: {
                if (isEdit) {
                    String cartLineId = info.getCartLineId();
                    if (cartsCheckedMap.containsKey(cartLineId)) {
                        cartsCheckedMap.remove(cartLineId);
                    } else {
                        cartsCheckedMap.put(cartLineId, info);
                    }

                    // Example: with three items and two selected, tapping the third makes the size
                    // 3, which equals the item count of 3, so isAllChecked becomes true and the
                    // box is ticked.
                    isAllChecked = cartsCheckedMap.size() == adapter.getItemCount();

                    // Detaching the listener keeps setChecked from flipping isAllChecked again and
                    // reselecting or clearing every row.
                    checkBoxAll.setOnCheckedChangeListener(null);
                    checkBoxAll.setChecked(isAllChecked);
                    checkBoxAll.setOnCheckedChangeListener(onAllCheckedChangedListener);

                    adapter.updateItem(position, info);

                    updateDeleteButtonState();
                }
                break;
            }
        }
    }

    @Override
    public boolean onItemChecked(int buttonId, int position, ProductInfo info, Object... infos) {
        // Button id 5 asks whether edit mode is on, and id 6 asks whether this row's cart line is
        // selected.
        switch (buttonId) {
            case 5:
                return isEdit;
            case 6:
                return cartsCheckedMap.containsKey(info.getCartLineId());
            default:
                return super.onItemChecked(buttonId, position, info, infos);
        }
    }

    @Override
    public String onItemValue(int buttonId, int position, ProductInfo info, Object... infos) {
        return super.onItemValue(buttonId, position, info, infos);
    }

    @Override
    protected void checkIsAdapterEmpty() {
        // An empty cart also hides the Edit menu item and the bottom bar, so edit mode cannot be
        // entered with nothing to select.
        if (adapter.isEmpty()) {
            showExceptionLayout(getString(R.string.__t_cart_list_empty));

            textViewMenuItem1.setVisibility(View.GONE);
            cardViewBottomContainer.setVisibility(View.GONE);
        } else {
            hideExceptionLayout();

            textViewMenuItem1.setVisibility(View.VISIBLE);
            cardViewBottomContainer.setVisibility(View.VISIBLE);
        }
    }

    @Click({R.id.card_view_choose_location_timeslot, R.id.text_view_menu_item_1, R.id.text_view_button_action, R.id.text_view_button_action_delete})
    void buttonAction(View view) {
        switch (view.getId()) {
            case R.id.text_view_menu_item_1:
                updateEditMode();
                break;
            case R.id.card_view_choose_location_timeslot:
                // Switch to LocationTimeslotFragment
                switchFragment(LocationTimeslotFragment_.builder().build());
                break;
            case R.id.text_view_button_action:
                // Switch to SummaryFragment
                switchFragment(SummaryFragment_.builder().build());
                break;
            case R.id.text_view_button_action_delete:
                // Deletion needs confirmation; removeCarts runs only from the yes button, after
                // the dialog is dismissed.
                showCustomDialog(new CustomDialogModel.Builder()
                        .message(getString(R.string.__t_cart_remove_cart_message))
                        .positiveButton(getString(R.string.__t_global_yes))
                        .positiveClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dismissCustomDialog();

                                removeCarts();
                            }
                        }).negativeButton(getString(R.string.__t_global_no))
                        .negativeClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dismissCustomDialog();
                            }
                        }).build());
                break;
        }
    }

    /**
     * A location counts as chosen only when a header exists and its location id is non-empty. A
     * chosen location shows its timeslot text, a checkout deadline and a grey "change" label.
     * Otherwise the timeslot line is hidden and a red "select" prompt is shown.
     */
    private void loadLocationAndTimeslot(CartHeaderInfo cartHeaderInfo) {
        // Load Location Timeslot Information
        if (cartHeaderInfo != null && !ValidUtil.isEmpty(cartHeaderInfo.getLocationId())) {
            textViewLocationTimeslot.setVisibility(View.VISIBLE);
            textViewLocationTimeslot.setText(cartHeaderInfo.getLocationTimeslotDisplayFormat());
            textViewDescription.setText(getString(R.string.__t_cart_pickup_checkout_before_formatted, cartHeaderInfo.getCheckoutBefore()));
            textViewRightLabel.setText(strChange);
            textViewRightLabel.setTextColor(colorGreyDark);
            iconTextViewRightArrow.setTextColor(colorGreyDark);
        } else {
            textViewLocationTimeslot.setVisibility(View.GONE);
            textViewDescription.setText(strChoosePickupLocationTimeslot);
            textViewRightLabel.setText(strSelect);
            textViewRightLabel.setTextColor(colorRed);
            iconTextViewRightArrow.setTextColor(colorRed);
        }
    }

    /**
     * A null header keeps the current items, but the empty state and the checkout button are still
     * refreshed.
     */
    private void loadCartList(CartHeaderInfo cartHeaderInfo) {
        if (cartHeaderInfo != null) {
            adapter.setItems(cartHeaderInfo.getCartList());
        }

        checkIsAdapterEmpty();

        updateGrandTotalAndButtonState(cartHeaderInfo);
    }

    /**
     * Unlike removeCarts, this shows no progress and does not check isInProgress. When no header
     * is cached, the location id and cart id are sent as null.
     */
    private void updateCart(ProductInfo info) {
        CartHeaderInfo cartHeaderInfo = presenter.getCartHeaderInfo();

        presenter.clearDisposables();
        presenter.getApiResponse(getRequestBuilder()
                .module("transaction")
                .action("update_cart")
                .itemId(info.getProductId())
                .quantity(info.getQuantity())
                .unitPrice(info.getPrice())
                .locationId(cartHeaderInfo != null ? cartHeaderInfo.getLocationId() : null)
                .cartId(cartHeaderInfo != null ? cartHeaderInfo.getCartId() : null)
                .cartLineId(info.getCartLineId())
                .build());
    }

    private void removeCarts() {
        // Skipped while another request is in progress. The selected ids are copied into a new
        // list for the request.
        if (!isInProgress) {
            showProgress();

            presenter.getApiResponse(getRequestBuilder()
                    .module("transaction")
                    .action("delete_cart")
                    .cartId(presenter.getCartHeaderCartId())
                    .cartlineIdList(new ArrayList<>(cartsCheckedMap.keySet()))
                    .build());
        }
    }

    private void updateEditMode() {
        // Entering edit mode hides the checkout button and shows the delete bar. Leaving it resets
        // select-all silently. Both paths clear the selections and redraw every row, so the row
        // checkboxes follow.
        isEdit = !isEdit;
        if (isEdit) {
            textViewMenuItem1.setText(strDone);
            relativeLayoutBottomContainer.setVisibility(View.VISIBLE);

            textViewButtonAction.setVisibility(View.GONE);
            updateDeleteButtonState();
        } else {
            isAllChecked = false;
            checkBoxAll.setOnCheckedChangeListener(null);
            checkBoxAll.setChecked(false);
            checkBoxAll.setOnCheckedChangeListener(onAllCheckedChangedListener);
            textViewMenuItem1.setText(strEdit);
            relativeLayoutBottomContainer.setVisibility(View.GONE);

            textViewButtonAction.setVisibility(View.VISIBLE);
        }

        cartsCheckedMap.clear();

        adapter.notifyDataSetChanged();
    }

    private void updateGrandTotalAndButtonState(CartHeaderInfo cartHeaderInfo) {
        // An empty list shows the plain checkout label and disables the button. Otherwise the
        // header's subtotal, or "0" when the header is null, is formatted as a MYR amount in the
        // label.
        boolean isAdapterEmpty = adapter.isEmpty();
        if (!isAdapterEmpty) {
            String subTotal = cartHeaderInfo != null ? cartHeaderInfo.getSubTotal() : "0";
            textViewButtonAction.setText(getString(R.string.__t_cart_checkout_formatted, FormatterUtil.getMyrCurrencyValue(subTotal)));
        } else {
            textViewButtonAction.setText(getString(R.string.__t_cart_checkout));
        }
        textViewButtonAction.setEnabled(!isAdapterEmpty);
    }

    private void updateDeleteButtonState() {
        // The delete button is enabled only while at least one cart line is selected.
        textViewButtonActionDelete.setEnabled(!ValidUtil.isEmpty(cartsCheckedMap));
    }
}
