/*
 * Binds a ProductInfo into one points-history detail row with its image, product name, quantity
 * with unit, and the per-item and total points. A null item hides the row. Both point values go
 * through the same points pattern.
 */
package com.zensatia.hongyangmbr.main.history.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.base.widget.CustomFontAutoFitTextView;
import com.base.widget.CustomFontTextView;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseItemView;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.lib.util.MediaUtil;

import java.util.Locale;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EViewGroup(R.layout.item_points_history_detail)
public class PointsHistoryDetailItemView extends AppBaseItemView<ProductInfo> {
    @ViewById
    ImageView                   imageViewProduct;
    @ViewById
    CustomFontTextView          textViewTitle;
    @ViewById
    CustomFontTextView          textViewQty;
    @ViewById
    CustomFontAutoFitTextView   textViewPoints;
    @ViewById
    CustomFontTextView          textViewTotalPoints;

    @StringRes(R.string.__t_dashboard_points_formatted)
    String                      strPointsFormatted;

    public PointsHistoryDetailItemView(Context context) {
        super(context);
    }

    @Override
    protected void bind(final ProductInfo item, final int position) {
        if (item != null) {
            this.setVisibility(View.VISIBLE);

            // The image comes from the item's first product image, loaded into imageViewProduct
            // through MediaUtil.
            MediaUtil.loadGlideImgWithoutCrop(this.getContext(), item.getFirstProductImage(), imageViewProduct);
            textViewTitle.setText(item.getProductNameDisplayFormat());
            textViewQty.setText(item.getQuantityWithUomCodeDisplayFormat());
            // One pattern serves both values with Locale.ENGLISH, so unit points and total points
            // render in the same form.
            textViewPoints.setText(String.format(Locale.ENGLISH,strPointsFormatted, item.getPointDisplayFormat()));
            textViewTotalPoints.setText(String.format(Locale.ENGLISH,strPointsFormatted, item.getTotalPointDisplayFormat()));

        } else {
            this.setVisibility(View.GONE);

            // The non-null branch sets no click listener, so only this branch touches it.
            this.setOnClickListener(null);
        }
    }
}
