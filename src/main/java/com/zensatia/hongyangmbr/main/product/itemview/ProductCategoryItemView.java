/*
 * Shows one row of a category list: the title comes from an IdValue's second value, and an
 * indicator is shown when the listener inherited from AppBaseItemView reports the row as checked.
 * A tap is forwarded to the same listener, and a null item shows a blank row.
 */
package com.zensatia.hongyangmbr.main.product.itemview;

import android.content.Context;
import android.view.View;

import com.base.widget.CustomFontTextView;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseItemView;
import com.zensatia.hongyangmbr.common.model.IdValue;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_product_category)
public class ProductCategoryItemView extends AppBaseItemView<IdValue> {

    @ViewById
    CustomFontTextView textViewTitle;

    @ViewById
    View viewIndicator;

    public ProductCategoryItemView(Context context) {
        super(context);
    }

    @Override
    protected void bind(final IdValue item, final int position) {
        if (item != null) {
            textViewTitle.setText(item.getValue2());
            // The listener is asked, with type 0, whether this row is checked; INVISIBLE keeps the
            // indicator's space. itemListener must be set before a non-null item is bound because
            // it is not null-checked here.
            viewIndicator.setVisibility(itemListener.onItemChecked(0, position, item) ? VISIBLE : INVISIBLE);

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemListener != null) {
                        itemListener.onItemInteracted(0, position, item);
                    }
                }
            });
        } else {
            // Placeholder row: no title, no indicator and no click action.
            textViewTitle.setText("");
            viewIndicator.setVisibility(INVISIBLE);
            setOnClickListener(null);
        }
    }
}
