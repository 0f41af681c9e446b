/*
 * Renders one ProductInfo as a read-only cart summary row showing image, name, price and quantity,
 * with no checkbox, quantity controls or click handlers. The fields are assigned by
 * CartSummaryItemView_ after it inflates item_cart_summary, so bind relies on that having
 * happened.
 */
package com.zensatia.hongyangmbr.main.cart.itemview;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.base.widget.CustomFontAutoFitTextView;
import com.base.widget.CustomFontTextView;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseItemView;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.lib.util.MediaUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_cart_summary)
public class CartSummaryItemView extends AppBaseItemView<ProductInfo> {

    @ViewById
    AppCompatImageView imageViewProduct;

    @ViewById
    CustomFontTextView textViewProductName;

    @ViewById
    CustomFontAutoFitTextView textViewPrice;

    @ViewById
    CustomFontTextView textViewQty;

    public CartSummaryItemView(Context context) {
        super(context);
    }

    @Override
    protected void bind(ProductInfo data, int position) {
        // A null item leaves the views with whatever the previous binding set.
        if(data != null) {
            MediaUtil.loadGlideImg(getContext(), data.getFirstProductImage(), imageViewProduct);
            textViewProductName.setText(data.getProductNameDisplayFormat());
            textViewPrice.setText(data.getPriceWithUomCodeDisplayFormat());
            // This uses getQuantityDisplayFormat, while the editable cart row uses
            // getQuantityAtLeastOne.
            textViewQty.setText(data.getQuantityDisplayFormat());
        }
    }
}
