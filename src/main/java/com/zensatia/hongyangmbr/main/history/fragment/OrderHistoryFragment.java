/*
 * Shows a paged list of orders: each page request asks for module transaction and action
 * get_payment, filtered by documentStatus. The items come from the response's order history list
 * and are drawn with OrderHistoryItemView. Tapping an item opens OrderDetailFragment_ for that
 * order.
 */
package com.zensatia.hongyangmbr.main.history.fragment;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseAdapter;
import com.zensatia.hongyangmbr.bundle.app.AppBaseListingFragment;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.history.itemview.OrderHistoryItemView;
import com.zensatia.hongyangmbr.main.history.model.OrderDetailInfo;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

@EFragment(R.layout.fragment_order_history)
public class OrderHistoryFragment
        extends AppBaseListingFragment<OrderDetailInfo, OrderHistoryItemView> {

    /**
     * Filled from the argument key that OrderHistoryFragment_ writes; if no status was supplied it
     * stays null and is passed to the request as-is.
     */
    @FragmentArg("ARG_DOCUMENT_STATUS")
    String documentStatus;

    @Override
    protected void afterViewsAction() {
        super.afterViewsAction();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
    }

    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);
        // Sets the title after the base toolbar setup so that setup cannot overwrite it.
        setToolbarTitle(getString(R.string.__t_dashboard_order_history));
    }

    @Override
    public void onRefreshOrderHistory() {
        super.onRefreshOrderHistory();
        // After the base refresh handling, asks for the list items again.
        loadItems(true, false);
    }

    @Override
    protected AppBaseAdapter<OrderDetailInfo, OrderHistoryItemView> getAdapter() {
        return new AppBaseAdapter<>(context, 13, OrderHistoryItemView.class, this);
    }

    @Override
    protected List<OrderDetailInfo> getListItems(MainResponse mainResponse) {
        // Each response's order history list supplies the rows for that load.
        return mainResponse.getOrderHistoryList();
    }

    @Override
    protected MainRequest.MainRequestBuilder onSetupRequestBuilder(MainRequest.MainRequestBuilder requestBuilder) {
        // Every request, for the first page or a later one, carries the same module, action and
        // status filter.
        return requestBuilder
                .module("transaction")
                .action("get_payment")
                .documentStatus(documentStatus);
    }

    @Override
    public void onItemInteracted(int position, int action, OrderDetailInfo item, Object... items) {
        // Only the tapped order is passed; position, action and extras are ignored, and no type is
        // set, so the detail screen keeps its default type.
        switchFragment(OrderDetailFragment_.builder()
                .orderDetailInfo(item)
                .build());
    }

    @Override
    protected boolean hasLoadMore() {
        // Returning true lets the base listing ask for further pages.
        return true;
    }
}
