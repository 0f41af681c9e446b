/*
 * Renders one ProductInfo as an editable cart row and passes its taps to the item listener
 * inherited from AppBaseItemView. bind shows either a selection checkbox or the quantity editor,
 * never both, depending on what the listener answers for the row. It then re-attaches click
 * handlers that report the row's position and data with an action code. The fields are filled by
 * view lookup in CartItemView_, so bind must only run after that subclass has inflated the layout.
 */
package com.zensatia.hongyangmbr.main.cart.itemview;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.base.widget.CustomFontAutoFitTextView;
import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseItemView;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.lib.util.MediaUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_cart)
public class CartItemView extends AppBaseItemView<ProductInfo> {

    @ViewById
    CheckBox checkBox;

    @ViewById
    AppCompatImageView imageViewProduct;

    @ViewById
    CustomFontTextView textViewProductName;

    @ViewById
    CustomFontAutoFitTextView textViewPrice;

    @ViewById
    LinearLayout linearLayoutQtyEditor;

    @ViewById
    IconTextView iconTextViewQtyDec;

    @ViewById
    CustomFontTextView textViewQty;

    @ViewById
    IconTextView iconTextViewQtyInc;

    public CartItemView(Context context) {
        super(context);
    }

    /**
     * Runs on every bind. Because the handlers are replaced here, they always capture the current
     * position and data rather than those of an earlier binding.
     */
    @Override
    protected void bind(ProductInfo data, int position) {
        // A null item leaves every view as the previous binding set it.
        if(data != null) {
            MediaUtil.loadGlideImg(getContext(), data.getFirstProductImage(), imageViewProduct);

            // 5: checkbox visibility query, 6: checkbox value query
            if(itemListener.onItemChecked(5, position, data)) {
                checkBox.setVisibility(View.VISIBLE);
                // The checked state is asked for separately, and only when the box is shown.
                checkBox.setChecked(itemListener.onItemChecked(6, position, data));

                linearLayoutQtyEditor.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.GONE);

                linearLayoutQtyEditor.setVisibility(View.VISIBLE);
            }

            textViewProductName.setText(data.getProductNameDisplayFormat());
            textViewPrice.setText(data.getPriceWithUomCodeDisplayFormat());
            textViewQty.setText(data.getQuantityAtLeastOne());

            // 4: quantity decrease
            iconTextViewQtyDec.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemInteracted(4, position, data);
                }
            });

            // 5: quantity increase
            iconTextViewQtyInc.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemInteracted(5, position, data);
                }
            });

            // 0: root view click
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemInteracted(0, position, data);
                }
            });
        }
    }
}
