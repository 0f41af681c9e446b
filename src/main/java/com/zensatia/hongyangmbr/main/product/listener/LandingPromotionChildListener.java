/*
 * Callback for a single product inside a promotion, carrying the action type, the adapter
 * position, the item and optional extras; onItemChecked returns a boolean to the caller.
 */
package com.zensatia.hongyangmbr.main.product.listener;

import com.zensatia.hongyangmbr.main.product.model.ProductInfo;

public interface LandingPromotionChildListener {

    void onItemInteracted(int actionType, int itemAdapterPosition, ProductInfo item, Object... extras);
    boolean onItemChecked(int actionType, int itemAdapterPosition, ProductInfo item, Object... extras);
}
