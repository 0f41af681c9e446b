/*
 * Callback for a product nested inside a promotion row, giving the promotion with its adapter
 * position and the child product with its own position, so a single listener can serve both lists.
 */
package com.zensatia.hongyangmbr.main.product.listener;

import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.zensatia.hongyangmbr.main.product.model.PromotionInfo;

public interface LandingPromotionListener {

    void onItemInteracted(int actionType, int itemAdapterPosition, PromotionInfo item, int childItemAdapterPosition, ProductInfo childItem, Object... extras);
    boolean onItemChecked(int actionType, int itemAdapterPosition, PromotionInfo item, int childItemAdapterPosition, ProductInfo childItem, Object... extras);
}
