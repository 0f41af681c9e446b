/*
 * Shows one shop location as a list row: its name, a tick when the inherited item listener reports
 * the row as checked, and a click that reports the row back to that listener. The view fields are
 * filled in from the item_choose_location layout, so bind must not run before that layout is
 * inflated.
 */
package com.zensatia.hongyangmbr.main.timeslot.itemview;

import android.content.Context;
import android.view.View;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseItemView;
import com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_choose_location)
public class ChooseLocationItemView extends AppBaseItemView<ShopLocationInfo> {

    @ViewById
    CustomFontTextView textViewTitle;
    @ViewById
    IconTextView iconTextViewTick;

    public ChooseLocationItemView(Context context) {
        super(context);
    }

    @Override
    protected void bind(ShopLocationInfo item, int position) {
        // A null item clears the click listener so a reused row cannot report a previously bound
        // location, while the title and tick are left as they were.
        if (null != item) {
            textViewTitle.setText(item.getLocationName());
            iconTextViewTick.setVisibility(
                    itemListener.onItemChecked(6, position, item) ? VISIBLE : GONE
            );
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemInteracted(0, position, item);
                }
            });
        } else {
            setOnClickListener(null);
        }
    }
}
