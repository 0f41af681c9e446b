/*
 * Fills one product row from a ProductInfo: the first image, the display name, the unit code, the
 * current price, and the original price when that is above zero. A null item clears every text
 * field, hides the unit and original-price views and removes the click listener, so a reused row
 * shows nothing stale. A click reports action type 0, with the row position and the item, to the
 * inherited item listener. The view fields come from R.layout.item_product and must be bound
 * before bind runs.
 */
package com.zensatia.hongyangmbr.main.product.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.base.widget.CustomFontAutoFitTextView;
import com.base.widget.CustomFontTextView;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseItemView;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.lib.util.MediaUtil;
import com.lib.util.ValidUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_product)
public class ProductItemView extends AppBaseItemView<ProductInfo> {

    @ViewById ImageView imageViewProduct;
    @ViewById CustomFontTextView textViewTitle;
    @ViewById CustomFontTextView textViewUom;
    @ViewById CustomFontAutoFitTextView textViewPrice;
    @ViewById CustomFontAutoFitTextView textViewPriceOri;
    @ViewById ImageView imageViewAddToCart;


    public ProductItemView(Context context) {
        super(context);
    }

    @Override
    protected void bind(final ProductInfo itemDetails, final int position) {

        if (itemDetails != null) {

            final String imageUrl = itemDetails.getFirstProductImage();

            MediaUtil.loadGlideImg(getContext(), imageUrl, imageViewProduct);

            textViewTitle.setText(itemDetails.getProductNameDisplayFormat());

            String uomCode = itemDetails.getUomCode();

            // The unit view is set to GONE rather than left blank, so the layout does not keep
            // space for it when the code is empty.
            if (ValidUtil.isEmpty(uomCode)) {

                textViewUom.setVisibility(GONE);

            } else {

                textViewUom.setVisibility(VISIBLE);

                textViewUom.setText(itemDetails.getUomCode());
            }

            // hasOriPrice parses the original price and is true only above zero, so "0" or an
            // unparsable value hides the original-price view; the current price is set in both
            // branches.
            if (itemDetails.hasOriPrice()) {

                textViewPriceOri.setVisibility(VISIBLE);
                textViewPriceOri.setText(itemDetails.getOriPriceDisplayFormat());
                textViewPrice.setText(itemDetails.getPriceDisplayFormat());

            } else {

                textViewPriceOri.setVisibility(GONE);
                textViewPrice.setText(itemDetails.getPriceDisplayFormat());
            }

            // The listener captures this call's position and item, and it is replaced on every
            // bind, so a reused view reports the item it now shows.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemInteracted(0, position, itemDetails);
                }
            });

        } else {

            MediaUtil.loadGlideImg(getContext(), null, imageViewProduct);

            textViewTitle.setText("");
            textViewPrice.setText("");
            textViewPriceOri.setText("");
            textViewPriceOri.setVisibility(GONE);
            textViewUom.setText("");
            textViewUom.setVisibility(GONE);

            // Dropping the listener stops an emptied row from reporting a click for an item it no
            // longer holds.
            setOnClickListener(null);
        }
    }



}
