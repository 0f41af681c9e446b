/*
 * Lists history records of one kind, chosen by the type argument: type 1 sends the
 * "get_member_point_detail" action and type 2 "member_topup_history", both in the "transaction"
 * module. getListItems takes the matching list out of the response by type, and onItemValue and
 * onItemChecked answer per-row queries keyed by item id. Every per-row helper switches on type, so
 * a type other than 1 or 2 leaves the request unchanged and shows "-" texts. Tapping a row opens
 * MerchantTransactionSuccessFragment_ with that record's details.
 */
package com.zensatia.hongyangmbr.main.history.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseAdapter;
import com.zensatia.hongyangmbr.bundle.app.AppBaseListingFragment;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.history.itemview.HistoryItemView;
import com.zensatia.hongyangmbr.main.history.model.HistoryInfo;
import com.zensatia.hongyangmbr.main.merchant.fragment.MerchantTransactionSuccessFragment_;
import com.lib.widget.recyclerviewbase.BaseRecyclerViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

@EFragment(R.layout.fragment_history)
public class HistoryFragment extends AppBaseListingFragment<HistoryInfo, HistoryItemView> {

    @FragmentArg("ARG_TYPE")
    int type;

    @Override
    protected <A extends BaseRecyclerViewAdapter> void setupRecyclerViewRefreshLayout(A adapter,
                                                                                      RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout) {
        super.setupRecyclerViewRefreshLayout(adapter, recyclerView, smartRefreshLayout);
        // Rows can differ in height, so the list is told its size is not fixed and re-measures as
        // items change.
        recyclerViewListing.setHasFixedSize(false);
    }

    @Override
    protected AppBaseAdapter<HistoryInfo, HistoryItemView> getAdapter() {
        // HistoryItemView renders each row, and this fragment is the callback for row interactions
        // and value lookups.
        return new AppBaseAdapter<>(context, 6,
                HistoryItemView.class, this);
    }

    @Override
    protected List<HistoryInfo> getListItems(@NonNull MainResponse response) {
        // Selects the response's list for this fragment's type.
        return response.getHistoryList(type);
    }

    @Override
    protected boolean hasLoadMore() {
        return true;
    }

    @Override
    protected MainRequest.MainRequestBuilder onSetupRequestBuilder(MainRequest.MainRequestBuilder requestBuilder) {
        return getRequestBuilder(requestBuilder);
    }

    @Override
    public void onItemInteracted(int position, int interactType, HistoryInfo data, Object... objects) {
        // Both the exchange and top-up parts of the tapped record are passed, together with the
        // dashboard type from getDashboardType.
        switchFragment(MerchantTransactionSuccessFragment_.builder().dashboardType(getDashboardType(data))
                .exchangeInfo(data.getExchangeInfo()).topUpInfo(data.getTopUpInfo()).build());
    }

    @Override
    public boolean onItemChecked(int itemId, int position, HistoryInfo data, Object... object) {
        // Id 1 is true for any type other than 2, and for type 2 only when the top-up is
        // confirmed. Id 2 follows isValuePositive, id 3 is a confirmed top-up, id 4 is true only
        // for type 2. Any other id gives false.
        switch (itemId) {
            case 1:
                return type != 2 || data.isDocumentStatusConfirmedTopUpHistory();
            case 2:
                return isValuePositive(data);
            case 3:
                return data.isDocumentStatusConfirmedTopUpHistory();
            case 4:
                return type == 2;
            default:
                return false;
        }
    }

    @Override
    public String onItemValue(int itemId, int position, HistoryInfo data, Object... object) {
        // Ids 1 to 4 map to the title, subtitle, amount and status texts; any other id gets "-".
        switch (itemId) {
            case 1:
                return getHistoryItemTitle(data);
            case 2:
                return getHistoryItemSubTitle(data);
            case 3:
                return getHistoryItemAmount(data);
            case 4:
                return getHistoryItemStatus(data);
            default:
                return "-";
        }
    }

    private MainRequest.MainRequestBuilder getRequestBuilder(MainRequest.MainRequestBuilder requestBuilder) {
        // Type is 0 when the builder was never given a type; the request then goes out with
        // whatever module and action it already had.
        switch (type) {
            case 1:
                return requestBuilder
                        .module("transaction")
                        .action("get_member_point_detail");
            case 2:
                return requestBuilder.module("transaction")
                        .action("member_topup_history");
            default:
                return requestBuilder;
        }
    }

    private boolean isValuePositive(HistoryInfo data) {
        // For type 2 a confirmed document counts as positive; for type 1 the record's own points
        // sign decides.
        switch (type) {
            case 1:
                return data.isPositivePointsExchangeHistory();
            case 2:
                return data.isDocumentStatusConfirmedTopUpHistory();
            default:
                return false;
        }
    }

    private String getHistoryItemTitle(HistoryInfo data) {
        switch (type) {
            case 1:
                return data.getExchangeIdDisplayFormat(context);
            case 2:
                return data.getTopUpIdDisplayFormat(context);
            default:
                return "-";
        }
    }

    private String getHistoryItemSubTitle(HistoryInfo data) {
        switch (type) {
            case 1:
                return data.getSubTitleExchangeHistory(context);
            case 2:
                return data.getSubTitleTopUpHistory(context);
            default:
                return "-";
        }
    }

    private String getHistoryItemAmount(HistoryInfo data) {
        switch (type) {
            case 1:
                return data.getPointsExchangeHistory(context);
            case 2:
                return data.getAmountTopUpHistory(context);
            default:
                return "-";
        }
    }

    /**
     * Only type 2 has a status text; type 1 rows show "-".
     */
    private String getHistoryItemStatus(HistoryInfo data) {
        switch (type) {
            case 2:
                return data.getStatusTopUpHistory(context);
            default:
                return "-";
        }
    }

    private int getDashboardType(HistoryInfo data) {
        // A positive points record gives 1 and a non-positive one gives 2; a positive top-up gives
        // 3, otherwise 4; any other type gives 0.
        switch (type) {
            case 1:
                return data.isPositivePointsExchangeHistory() ?
                        1 : 2;
            case 2:
                return data.isPositiveAmountTopUpHistory() ?
                        3 : 4;
            default:
                return 0;
        }
    }
}
