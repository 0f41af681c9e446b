/*
 * Row view for an exchangeable ProductInfo: image, name, an optional unit of measure and formatted
 * points. When a quantity has been edited it also shows that quantity, a main-colored left
 * indicator and a deduct icon. Taps on the row and on the deduct icon both go to itemListener with
 * an interaction type, the position and the item.
 */
package com.zensatia.hongyangmbr.main.exchange.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseItemView;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.lib.util.MediaUtil;
import com.lib.util.ValidUtil;

import java.util.Locale;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

@EViewGroup(R.layout.item_exchange)
public class ExchangeItemView extends AppBaseItemView<ProductInfo> {

    //<editor-fold desc="Variable Declaration">
    @ColorRes(R.color.color_app_main)
    int colorMain;

    @ColorRes(R.color.color_white)
    int colorWhite;

    /**
     * Format string that receives the item's point display text in bind.
     */
    @StringRes(R.string.__t_dashboard_points_formatted)
    String strPointsFormatted;

    @ViewById
    View viewLeftIndicator;

    @ViewById
    ImageView imageViewProduct;

    @ViewById
    CustomFontTextView textViewTitle;

    @ViewById
    CustomFontTextView textViewUom;

    @ViewById
    CustomFontTextView textViewQty;

    @ViewById
    IconTextView iconTextViewDeduct;

    @ViewById
    CustomFontTextView textViewPoints;

    //</editor-fold>

    //<editor-fold desc="Constructor">
    public ExchangeItemView(Context context) {
        super(context);
    }
    //</editor-fold>

    //<editor-fold desc="Implementation">
    @Override
    protected void bind(final ProductInfo item, final int position) {
        if (item != null) {
            setVisibility(View.VISIBLE);
            MediaUtil.loadGlideImgWithoutCrop(getContext(), item.getFirstProductImage(), imageViewProduct);
            textViewTitle.setText(item.getProductNameDisplayFormat());
            // An empty unit code hides the unit label with GONE, so it takes no space in the row.
            if (ValidUtil.isEmpty(item.getUomCode())) {
                textViewUom.setVisibility(GONE);
            } else {
                textViewUom.setVisibility(VISIBLE);
                textViewUom.setText(item.getUomCode());
            }
            // Locale.ENGLISH keeps the formatted points independent of the device locale.
            textViewPoints.setText(String.format(Locale.ENGLISH, strPointsFormatted, item.getPointDisplayFormat()));

            // Both branches set the indicator color and the visibility of the quantity and the
            // deduct icon. A recycled row that last showed an edited item therefore loses them
            // here, and the text is cleared too.
            if (item.hasQtyEdited()) {
                viewLeftIndicator.setBackgroundColor(colorMain);
                textViewQty.setVisibility(VISIBLE);
                textViewQty.setText(item.getQtyEditedDisplayFormat());
                iconTextViewDeduct.setVisibility(VISIBLE);
            } else {
                viewLeftIndicator.setBackgroundColor(colorWhite);
                textViewQty.setVisibility(GONE);
                textViewQty.setText("");
                iconTextViewDeduct.setVisibility(GONE);
            }

            // interaction type 1: deduct quantity
            iconTextViewDeduct.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemInteracted(1, position, item);
                }
            });
            // interaction type 0: item click
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemInteracted(0, position, item);
                }
            });
        } else {
            // A null item hides the row and removes the row click. The deduct icon keeps its last
            // listener, but it sits inside the hidden row.
            setVisibility(View.GONE);
            setOnClickListener(null);
        }
    }
    //</editor-fold>

}
