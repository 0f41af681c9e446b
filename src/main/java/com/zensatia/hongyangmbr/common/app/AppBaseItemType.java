/*
 * Maps the integer item-type constants to the generated item views that list screens show. A
 * caller passes one of these constants with a Context to getItemView and gets back a new view of
 * the matching kind. ITEM_TYPE_ has no case, so it gets null like any other unknown number.
 */
package com.zensatia.hongyangmbr.common.app;

import android.content.Context;

import com.zensatia.hongyangmbr.bundle.app.AppBaseItemView;
import com.zensatia.hongyangmbr.main.cart.itemview.CartItemView_;
import com.zensatia.hongyangmbr.main.cart.itemview.CartSummaryItemView_;
import com.zensatia.hongyangmbr.main.exchange.itemview.ExchangeDetailItemView_;
import com.zensatia.hongyangmbr.main.exchange.itemview.ExchangeItemView_;
import com.zensatia.hongyangmbr.main.history.itemview.HistoryItemView_;
import com.zensatia.hongyangmbr.main.history.itemview.OrderHistoryItemView_;
import com.zensatia.hongyangmbr.main.history.itemview.PointsHistoryDetailItemView_;
import com.zensatia.hongyangmbr.main.merchant.itemview.MerchantStockListingItemView_;
import com.zensatia.hongyangmbr.main.notifications.itemview.NotificationItemView_;
import com.zensatia.hongyangmbr.main.product.itemview.ProductCategoryItemView_;
import com.zensatia.hongyangmbr.main.product.itemview.ProductItemView_;
import com.zensatia.hongyangmbr.main.timeslot.itemview.ChooseLocationItemView_;
import com.zensatia.hongyangmbr.main.timeslot.itemview.ChooseTimeslotItemView_;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The constants run from 1 to 14 with no gaps, and each must stay distinct, because getItemView
 * picks the view from this number alone.
 */
public class AppBaseItemType {
    public static final int ITEM_TYPE_ = 1;
    public static final int ITEM_TYPE_EXCHANGE = 2;
    public static final int ITEM_TYPE_EXCHANGE_DETAIL = 3;
    public static final int ITEM_TYPE_PRODUCT_LIST = 4;
    public static final int ITEM_TYPE_PRODUCT_CATEGORY_LIST = 5;
    public static final int ITEM_TYPE_HISTORY = 6;
    public static final int ITEM_TYPE_HISTORY_POINTS_DETAIL = 7;
    public static final int ITEM_TYPE_NOTIFICATIONS = 8;
    public static final int ITEM_TYPE_CARTS = 9;
    public static final int ITEM_TYPE_CHOOSE_LOCATION = 10;
    public static final int ITEM_TYPE_CHOOSE_TIMESLOT = 11;
    public static final int ITEM_TYPE_CARTS_SUMMARY = 12;
    public static final int ITEM_TYPE_ORDER_HISTORY = 13;
    public static final int ITEM_TYPE_MERCHANT_STOCK_LISTING = 14;

    /**
     * This annotation has no list of allowed values, so it only marks parameters and restricts
     * nothing; with source retention it is gone once the code is compiled.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {}

    /**
     * Every call builds a new view through the generated builder's build method, and nothing is
     * cached. For example, type 9 returns a new CartItemView_, while 1, 0 or 15 reach the default
     * branch and return null, so callers have to handle null.
     */
    public static AppBaseItemView getItemView(Context context, @ItemType int type) {
        return switch (type) {
            case ITEM_TYPE_EXCHANGE -> ExchangeItemView_.build(context);
            case ITEM_TYPE_EXCHANGE_DETAIL -> ExchangeDetailItemView_.build(context);
            case ITEM_TYPE_PRODUCT_LIST -> ProductItemView_.build(context);
            case ITEM_TYPE_PRODUCT_CATEGORY_LIST -> ProductCategoryItemView_.build(context);
            case ITEM_TYPE_HISTORY -> HistoryItemView_.build(context);
            case ITEM_TYPE_HISTORY_POINTS_DETAIL -> PointsHistoryDetailItemView_.build(context);
            case ITEM_TYPE_NOTIFICATIONS -> NotificationItemView_.build(context);
            case ITEM_TYPE_CARTS -> CartItemView_.build(context);
            case ITEM_TYPE_CHOOSE_LOCATION -> ChooseLocationItemView_.build(context);
            case ITEM_TYPE_CHOOSE_TIMESLOT -> ChooseTimeslotItemView_.build(context);
            case ITEM_TYPE_CARTS_SUMMARY -> CartSummaryItemView_.build(context);
            case ITEM_TYPE_ORDER_HISTORY -> OrderHistoryItemView_.build(context);
            case ITEM_TYPE_MERCHANT_STOCK_LISTING -> MerchantStockListingItemView_.build(context);
            default -> null;
        };
    }
}
