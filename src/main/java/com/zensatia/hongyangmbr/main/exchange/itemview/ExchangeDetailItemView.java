/*
 * Row view that shows one ProductInfo in the exchange detail list: its first image, display name
 * and edited quantity, plus a divider whose visibility itemListener decides per position. The
 * subclass assigns the view fields before bind is used.
 */
package com.zensatia.hongyangmbr.main.exchange.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.base.widget.CustomFontTextView;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseItemView;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.lib.util.MediaUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_exchange_detail)
public class ExchangeDetailItemView extends AppBaseItemView<ProductInfo> {

    //<editor-fold desc="Variable Declaration">
    @ViewById
    ImageView imageViewProduct;

    @ViewById
    CustomFontTextView textViewTitle;

    @ViewById
    CustomFontTextView textViewQty;

    @ViewById
    View viewDivider;

    //</editor-fold>

    //<editor-fold desc="Constructor">
    public ExchangeDetailItemView(Context context) {
        super(context);
    }
    //</editor-fold>

    //<editor-fold desc="Implementation">
    @Override
    protected void bind(final ProductInfo item, int position) {
        // A null item hides the whole row and clears its click listener, so a recycled view shows
        // no stale product.
        if (item != null) {
            setVisibility(View.VISIBLE);
            // The image is loaded uncropped through MediaUtil into imageViewProduct.
            MediaUtil.loadGlideImgWithoutCrop(getContext(), item.getFirstProductImage(), imageViewProduct);
            textViewTitle.setText(item.getProductNameDisplayFormat());
            textViewQty.setText(item.getQtyEditedDisplayFormat());
            // check type 0: whether the divider should be hidden for this position
            viewDivider.setVisibility(itemListener.onItemChecked(0, position, item) ? View.GONE : View.VISIBLE);
        } else {
            setVisibility(View.GONE);
            setOnClickListener(null);
        }
    }
    //</editor-fold>

}
