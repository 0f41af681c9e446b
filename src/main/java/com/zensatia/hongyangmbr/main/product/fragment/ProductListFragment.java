/*
 * Shows a searchable two-column product grid. Its listing request is rebuilt for each load from
 * the current search text, the selected category, the cart's location and the available-only
 * checkbox. afterViewsAction sets up the grid and reloads the list whenever the search text or the
 * checkbox changes. onUpdateFragment reloads when its bundle carries an ARG_CATEGORY value, and
 * the location and cart refresh callbacks update the checkbox visibility and the cart badge.
 * Tapping an item opens ProductDetailFragment_ for that product, except view type 2, which shows a
 * coming-soon dialog.
 */
package com.zensatia.hongyangmbr.main.product.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseAdapter;
import com.zensatia.hongyangmbr.bundle.app.AppBaseListingFragment;
import com.zensatia.hongyangmbr.common.activity.AuthActivity_;
import com.zensatia.hongyangmbr.common.app.AppConstants;
import com.zensatia.hongyangmbr.common.model.IdValue;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.cart.fragment.CartFragment_;
import com.zensatia.hongyangmbr.main.cart.model.CartHeaderInfo;
import com.zensatia.hongyangmbr.main.product.itemview.ProductItemView;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.lib.util.ValidUtil;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_product_list)
public class ProductListFragment extends AppBaseListingFragment<ProductInfo, ProductItemView> {

    /**
     * Used only as the toolbar title.
     */
    @FragmentArg("ARG_TITLE")
    String title;
    /**
     * Sent as the request's type on every load.
     */
    @FragmentArg("ARG_TYPE")
    String type;

    @ViewById
    EditText editTextSearch;
    @ViewById
    IconTextView iconTextViewClear;
    @ViewById
    CustomFontTextView textViewCategory;
    @ViewById
    FrameLayout frameLayoutCart;
    @ViewById
    CustomFontTextView textViewCartCount;
    @ViewById
    CheckBox checkBoxShowAvailableItems;

    /**
     * Sent as categoryId on every load. It changes only when onUpdateFragment receives a non-null
     * category.
     */
    private IdValue categorySelected;

    @Override
    protected void afterViewsAction() {
        super.afterViewsAction();
        // Starts with id "0" and empty values, which is sent until a category arrives.
        categorySelected = new IdValue("0", "", "");
        initGridLayoutManager();
        // When AppConstants.IS_SHOW_CART is false the cart button is hidden, though the count is
        // still refreshed below.
        frameLayoutCart.setVisibility(AppConstants.IS_SHOW_CART ? View.VISIBLE : View.GONE);

        // only show clear icon when search key is filled
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This also fires for the setText("") in onViewClicked, so the clear icon hides
                // itself and the list reloads.
                if (ValidUtil.isEmpty(editable.toString())) {
                    iconTextViewClear.setVisibility(View.GONE);
                } else {
                    iconTextViewClear.setVisibility(View.VISIBLE);
                }
                // Reloads on every text change, with one request per keystroke.
                loadItems(true, false);
            }
        });

        checkBoxShowAvailableItems.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                loadItems(true, false);
            }
        });

        refreshCartCount();
        showAvailableItemsCheckBox();
    }

    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);
        setToolbarNavigationIcon(getBackIconDrawable());
        setToolbarTitle(title);
    }

    @Override
    public void onUpdateFragment(Bundle bundle) {
        super.onUpdateFragment(bundle);
        onFragmentResume();

        // Expects a non-null bundle. The list changes only when a category is present, and then
        // its label shows value2.
        IdValue category = (IdValue) Parcels.unwrap(bundle.getParcelable("ARG_CATEGORY"));
        if (category != null) {
            categorySelected = category;
            textViewCategory.setText(categorySelected.getValue2());
            loadItems(true, false);
        }
    }

    @Override
    public void onRefreshLocationTimeslot() {
        super.onRefreshLocationTimeslot();
        // Checkbox visibility is updated before the reload, because onSetupRequestBuilder reads
        // the checkbox state.
        showAvailableItemsCheckBox();
        loadItems(true, false);
    }

    @Override
    public void onRefreshCart() {
        super.onRefreshCart();
        refreshCartCount();
    }

    @Override
    protected AppBaseAdapter<ProductInfo, ProductItemView> getAdapter() {
        // Passes this fragment as the listener, which is how onItemInteracted receives item
        // events.
        return new AppBaseAdapter<>(context, 4, ProductItemView.class, this);
    }

    @Override
    protected boolean hasLoadMore() {
        // Always true, so load-more is always enabled for this list.
        return true;
    }

    @Override
    protected List<ProductInfo> getListItems(MainResponse response) {
        return response.getProductList();
    }

    @Override
    protected MainRequest.MainRequestBuilder onSetupRequestBuilder(MainRequest.MainRequestBuilder builder) {
        // Reads live UI state each time it is called. For example, with the search text "tea" and
        // the box checked, the request sends searchKey "tea" and onlyAvailable 1. When the box is
        // unchecked onlyAvailable is null, and categoryId is null only if categorySelected is
        // null.
        return builder
                .module("system")
                .action("get_listing")
                .type(type)
                .searchKey(editTextSearch.getText().toString())
                .categoryId(categorySelected != null ? categorySelected.getId() : null)
                .locationId(presenter.getCartHeaderLocationId())
                .onlyAvailable(checkBoxShowAvailableItems.isChecked() ? Integer.valueOf(1) : null);
    }

    @Override
    public void onItemInteracted(int viewTypeId, int position, ProductInfo item, Object... params) {
        switch (viewTypeId) {
            // View type 2 opens nothing and only shows the coming-soon dialog.
            case 2:
                showGeneralDialog(getString(R.string.__t_dashboard_coming_soon));
                break;
            default:
                // Every other view type opens the detail screen, with the tapped ProductInfo
                // passed as its argument.
                switchFragment(ProductDetailFragment_.builder().productInfo(item).build());
                break;
        }
    }

    @Click({R.id.icon_text_view_clear, R.id.relative_layout_category, R.id.frame_layout_cart})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_text_view_clear:
                // Clearing the text triggers the TextWatcher, which hides this icon and reloads
                // the list.
                editTextSearch.setText("");
                break;
            case R.id.relative_layout_category:
                setFragmentTransitionAlt(6);
                // Passes the current selection to the categories screen.
                switchFragment(ProductCategoriesFragment_.builder().category(categorySelected).build());
                break;
            case R.id.frame_layout_cart:
                // The cart screen needs a logged-in user; otherwise the auth activity is started.
                if (presenter.isUserLogin()) {
                    switchFragment(CartFragment_.builder().build());
                } else {
                    AuthActivity_.intent(context).start();
                }
                break;
        }
    }

    private void initGridLayoutManager() {
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A null adapter item spans both columns and any real product takes one. For
                // example, products at positions 0 and 1 share a row, and a null at position 2
                // fills the next row by itself.
                return adapter.getItem(position) == null ? 2 : 1;
            }
        });
        recyclerViewListing.setLayoutManager(layoutManager);
    }

    private void refreshCartCount() {
        // The badge shows only for counts above zero. A count of 0 or less hides it and clears its
        // text.
        int cartCount = presenter.getCartCount();
        if (cartCount > 0) {
            textViewCartCount.setVisibility(View.VISIBLE);
            textViewCartCount.setText(String.valueOf(cartCount));
        } else {
            textViewCartCount.setVisibility(View.GONE);
            textViewCartCount.setText("");
        }
    }

    private void showAvailableItemsCheckBox() {
        CartHeaderInfo cartHeaderInfo = presenter.getCartHeaderInfo();
        // The available-only filter is offered only when cart header info exists. This is checked
        // again on each location refresh.
        checkBoxShowAvailableItems.setVisibility(cartHeaderInfo != null ? View.VISIBLE : View.GONE);
    }
}
