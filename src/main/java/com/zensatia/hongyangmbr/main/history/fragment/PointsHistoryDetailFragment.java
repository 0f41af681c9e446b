/*
 * Shows the item lines of one points transaction and its total points. The reference text shows
 * documentNo, while the request sends documentId and documentType to module transaction, action
 * member_point_transaction_detail. The total shows zero until a response arrives and then shows
 * the response's grand total. All lines come in a single load.
 */
package com.zensatia.hongyangmbr.main.history.fragment;

import androidx.appcompat.widget.Toolbar;

import com.base.widget.CustomFontTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseAdapter;
import com.zensatia.hongyangmbr.bundle.app.AppBaseListingFragment;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.history.itemview.PointsHistoryDetailItemView;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.lib.util.FormatterUtil;
import com.lib.util.ParseUtil;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_points_history_detail)
public class PointsHistoryDetailFragment
        extends AppBaseListingFragment<ProductInfo, PointsHistoryDetailItemView> {

    /**
     * Used only for display; it is not sent with the request.
     */
    @FragmentArg("ARG_DOCUMENT_NO")
    String documentNo;

    @FragmentArg("ARG_DOCUMENT_TYPE")
    String documentType;

    /**
     * documentId and documentType are both sent with the request; if either argument is missing,
     * it stays null.
     */
    @FragmentArg("ARG_DOCUMENT_ID")
    String documentId;

    @ViewById
    CustomFontTextView textViewRefNo;

    @ViewById
    CustomFontTextView textViewTotalPoints;

    @Override
    protected void afterViewsAction() {
        super.afterViewsAction();
        // The views are used directly here, so both ids must exist in
        // fragment_points_history_detail.
        textViewRefNo.setText(documentNo);
        // Placeholder total of zero until onGetMainResponse replaces it.
        textViewTotalPoints.setText(getString(R.string.__t_dashboard_points_formatted,
                "0"));
    }

    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);
        setToolbarNavigationIcon(getBackIconDrawable());
        setToolbarTitle(getString(R.string.__t_history_points_detail));
    }

    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... extras) {
        super.onGetMainResponse(mainResponse, extras);
        // Runs after the base response handling; the grand total string is parsed to a double
        // before formatting, for example "12.50" becomes 12.5.
        textViewTotalPoints.setText(getString(R.string.__t_dashboard_points_formatted,
                FormatterUtil.getDecimalFormatWithDecimalOptional(
                        ParseUtil.parseDouble(mainResponse.getGrandTotalPoints()))));
    }

    @Override
    protected AppBaseAdapter<ProductInfo, PointsHistoryDetailItemView> getAdapter() {
        return new AppBaseAdapter<>(context,
                7,
                PointsHistoryDetailItemView.class,
                this);
    }

    @Override
    protected List<ProductInfo> getListItems(MainResponse mainResponse) {
        // Each response's exchange history detail list supplies the rows.
        return mainResponse.getExchangeHistoryDetailList();
    }

    @Override
    protected MainRequest.MainRequestBuilder onSetupRequestBuilder(MainRequest.MainRequestBuilder requestBuilder) {
        return requestBuilder
                .module("transaction")
                .action("member_point_transaction_detail")
                .documentId(documentId)
                .documentType(documentType);
    }

    @Override
    protected boolean hasLoadMore() {
        // No further pages are requested, so the first response holds every line.
        return false;
    }

    /**
     * Tapping a row does nothing.
     */
    @Override
    public void onItemInteracted(int position, int action, ProductInfo item, Object... extras) {}
}
