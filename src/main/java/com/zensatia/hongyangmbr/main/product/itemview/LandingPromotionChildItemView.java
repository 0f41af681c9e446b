/*
 * Shows one product card inside a promotion row, using layout item_landing_promotion_child. bind
 * fills in the image, name, unit and prices from a ProductInfo and forwards taps to the listener
 * given in init. For a null item it shows an empty placeholder with no click action.
 */
package com.zensatia.hongyangmbr.main.product.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.widget.CustomFontAutoFitTextView;
import com.base.widget.CustomFontTextView;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.main.product.listener.LandingPromotionChildListener;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.lib.util.MediaUtil;
import com.lib.util.ValidUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_landing_promotion_child)
public class LandingPromotionChildItemView extends LinearLayout {

    @ViewById
    ImageView imageViewPromotion;

    @ViewById
    CustomFontTextView textViewTitle;

    @ViewById
    CustomFontTextView textViewUom;

    @ViewById
    CustomFontAutoFitTextView textViewPrice;

    @ViewById
    CustomFontAutoFitTextView textViewPriceOri;

    @ViewById
    ImageView imageViewAddToCart;

    private LandingPromotionChildListener interactionListener;

    public LandingPromotionChildItemView(Context context) {
        super(context);
    }

    /**
     * Must be called before a bound card can be tapped, because the click handler calls this
     * listener without a null check.
     */
    public void init(LandingPromotionChildListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void bind(final ProductInfo item, final int position) {
        if (item != null) {
            MediaUtil.loadGlideImgWithoutCrop(getContext(), item.getFirstProductImage(), imageViewPromotion);
            textViewTitle.setText(item.getProductNameDisplayFormat());

            // The unit label is hidden when the unit code is empty and otherwise shown with that
            // code.
            if (ValidUtil.isEmpty(item.getUomCode())) {
                textViewUom.setVisibility(GONE);
            } else {
                textViewUom.setVisibility(VISIBLE);
                textViewUom.setText(item.getUomCode());
            }

            // The original price is shown only when the item has one; the current price is set in
            // both branches.
            if (item.hasOriPrice()) {
                textViewPriceOri.setVisibility(VISIBLE);
                textViewPriceOri.setText(item.getOriPriceDisplayFormat());
                textViewPrice.setText(item.getPriceDisplayFormat());
            } else {
                textViewPriceOri.setVisibility(GONE);
                textViewPrice.setText(item.getPriceDisplayFormat());
            }

            // A tap reports type 0 with the bound position and item; the listener field is read at
            // click time, so a later init call takes effect.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    interactionListener.onItemInteracted(0, position, item);
                }
            });
        } else {
            // Placeholder state: the image load with a null source clears the picture, the texts
            // are emptied and the click handler is removed so the blank card does not respond.
            MediaUtil.loadGlideImgWithoutCrop(getContext(), null, imageViewPromotion);
            textViewTitle.setText("");
            textViewPrice.setText("");
            textViewPriceOri.setText("");
            textViewUom.setVisibility(GONE);
            setOnClickListener(null);
        }

    }
}
