/*
 * Lists the user's notifications from the "system" / "get_notification" request, with load-more
 * always on and rows drawn by NotificationItemView. Tapping a type "1" item opens
 * GeneralInfoFragment with the item's data, and a type "2" item opens a product list with the
 * item's title and type. Both first send a "read_notification" request. When that request
 * succeeds, the remembered item is marked read, its row redrawn and the unread count reduced.
 * Items of any other type do nothing on tap.
 */
package com.zensatia.hongyangmbr.main.notifications.fragment;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseAdapter;
import com.zensatia.hongyangmbr.bundle.app.AppBaseListingFragment;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.notifications.itemview.NotificationItemView;
import com.zensatia.hongyangmbr.main.notifications.model.NotificationInfo;
import com.zensatia.hongyangmbr.main.product.fragment.ProductListFragment_;
import com.lib.retrofit.RetrofitError;
import com.lib.util.ValidUtil;

import java.util.List;

import org.androidannotations.annotations.EFragment;

/**
 * Module Notification
 * <p>
 * Class Notification Listing
 */

@EFragment(R.layout.fragment_base_listing)
public class NotificationsFragment extends AppBaseListingFragment<NotificationInfo, NotificationItemView> {

    /**
     * These two fields are the only link between a tap and the later read response. A second tap
     * before the first response overwrites them, so the response updates the most recently tapped
     * item.
     */
    private NotificationInfo lastClickedNotificationItem;
    private int lastClickedPosition;

    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);
        setToolbarNavigationIcon(getBackIconDrawable());
        setToolbarTitle(getString(R.string.__t_dashboard_notifications));
    }

    @Override
    protected AppBaseAdapter<NotificationInfo, NotificationItemView> getAdapter() {
        return new AppBaseAdapter<>(context, 8, NotificationItemView.class, this);
    }

    @Override
    protected List<NotificationInfo> getListItems(MainResponse response) {
        return response.getNotifications();
    }

    @Override
    protected MainRequest.MainRequestBuilder onSetupRequestBuilder(MainRequest.MainRequestBuilder builder) {
        return builder.module("system").action("get_notification");
    }

    @Override
    public void onItemInteracted(int interactedEvent, int position, NotificationInfo item, Object... data) {
        // A null or empty type ends the tap here; the switch compares the type as a string, so
        // only "1" and "2" act.
        if (!ValidUtil.isEmpty(item.getNotificationType())) {

            switch (item.getNotificationType()){
                case "1":
                    readNotification(position, item);
                    switchFragment(GeneralInfoFragment_.builder().notificationDataInfo(item.getNotificationDataInfo()).build());
                    break;
                case "2":
                    readNotification(position, item);
                    switchFragment(ProductListFragment_.builder().title(item.getProductListTitle()).type(item.getProductListType()).build());
                    break;
            }
        }
    }

    @Override
    public void onGetMainResponse(MainResponse response, Object... params) {
        // The first extra parameter is read as the action name. Read responses are handled here,
        // and every other action, including the listing fetch, goes to the base listing's
        // handling.
        String actionType = (String) params[0];
        switch (actionType) {
            case "read_notification":
                // Only an item still unread is updated, so a repeated read response for the same
                // item does not reduce the unread count twice.
                if (lastClickedPosition >= 0 && lastClickedNotificationItem != null && !lastClickedNotificationItem.isRead()) {
                    lastClickedNotificationItem.updateNotificationStatToRead();
                    adapter.updateItem(lastClickedPosition, lastClickedNotificationItem);
                    // After the count is reduced, refreshFragmentStackNotificationCount is called
                    // so other screens can show the new count.
                    presenter.deductNotificationCount();
                    refreshFragmentStackNotificationCount();
                }
                break;
            default:
                super.onGetMainResponse(response, params);
                break;
        }
    }

    @Override
    public void onErrorResponse(RetrofitError error, Object... params) {
        // Only listing-fetch errors reach the base handling; a failed read_notification is dropped
        // silently and the item stays unread.
        String actionType = (String) params[0];
        switch (actionType) {
            case "get_notification":
                super.onErrorResponse(error, params);
                break;
        }
    }

    @Override
    protected boolean hasLoadMore() {
        // The base listing is always told more pages may exist, so scrolling can keep requesting
        // further pages.
        return true;
    }

    /**
     * The item and position are remembered before the request is sent, so the response handler
     * knows which row to mark read.
     */
    private void readNotification(int position, NotificationInfo notificationInfo) {
        lastClickedPosition = position;
        lastClickedNotificationItem = notificationInfo;
        presenter.getApiResponse(getRequestBuilder()
                .module("transaction").action("read_notification").notificationId(notificationInfo.getNotificationId())
                .build());
    }
}
