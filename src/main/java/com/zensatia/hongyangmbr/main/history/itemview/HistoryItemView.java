/*
 * Binds one HistoryInfo row without reading the item itself: every string and flag comes from
 * itemListener. onItemValue codes 1 to 4 give the title, subtitle, amount and status text.
 * onItemChecked code 2 colours the amount, 4 shows the status, 3 colours the status, and 1 decides
 * the arrow and click.
 */
package com.zensatia.hongyangmbr.main.history.itemview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseItemView;
import com.zensatia.hongyangmbr.main.history.model.HistoryInfo;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EViewGroup(R.layout.item_history)
public class HistoryItemView extends AppBaseItemView<HistoryInfo> {
    @ViewById
    CustomFontTextView    textViewTitle;
    @ViewById
    CustomFontTextView    textViewSubTitle;
    @ViewById
    CustomFontTextView    textViewAmount;
    @ViewById
    CustomFontTextView    textViewStatus;
    @ViewById
    LinearLayout         linearLayoutRight;
    @ViewById
    IconTextView          iconTextViewRightArrow;

    /**
     * Both colours serve the amount and the status, with a true check giving green and false
     * giving red.
     */
    @ColorRes(R.color.color_green_0600)
    int                 colorGreen;
    @ColorRes(R.color.color_app_red)
    int                 colorRed;

    public HistoryItemView(Context context) {
        super(context);
    }

    @Override
    protected void bind(final HistoryInfo item, final int position) {
        textViewTitle.setText(itemListener.onItemValue(1, position, item));
        textViewSubTitle.setText(itemListener.onItemValue(2, position, item));
        textViewAmount.setText(itemListener.onItemValue(3, position, item));
        textViewAmount.setTextColor(itemListener.onItemChecked(2, position, item) ? colorGreen : colorRed);

        if (itemListener.onItemChecked(4, position, item)) {
            textViewStatus.setVisibility(View.VISIBLE);
            textViewStatus.setText(itemListener.onItemValue(4, position, item));
            textViewStatus.setTextColor(itemListener.onItemChecked(3, position, item) ? colorGreen : colorRed);
        } else {
            textViewStatus.setVisibility(View.GONE);
            textViewStatus.setText("");
        }

        // The right column is always shown; only the arrow inside it toggles.
        linearLayoutRight.setVisibility(View.VISIBLE);
        if (itemListener.onItemChecked(1, position, item)) {
            iconTextViewRightArrow.setVisibility(View.VISIBLE);

            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reports interaction code 0 with the bound position and item.
                    itemListener.onItemInteracted(0, position, item);
                }
            });
        } else {
            iconTextViewRightArrow.setVisibility(View.GONE);

            // A null listener removes a click handler left from an earlier bind of this view.
            this.setOnClickListener(null);
        }
    }
}
