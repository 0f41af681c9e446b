/*
 * Shows one pickup time slot as a list row with the slot time, plus a checkout-before subtitle and
 * a tick when the slot is checked. A slot whose balance marks it not available is greyed and
 * labelled, and that state overrides the checked look. Clicks report the slot to the inherited
 * item listener. The format string and the two colours are loaded from resources before binding.
 */
package com.zensatia.hongyangmbr.main.timeslot.itemview;

import android.content.Context;
import android.view.View;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseItemView;
import com.zensatia.hongyangmbr.main.timeslot.model.TimeSlotInfo;

import java.util.Locale;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

@EViewGroup(R.layout.item_choose_timeslot)
public class ChooseTimeslotItemView extends AppBaseItemView<TimeSlotInfo> {

    @StringRes(R.string.__t_cart_checkout_before_message)
    String strCheckoutBeforeFormatted;

    @ColorRes(R.color.color_app_grey_dark)
    int colorGreyDark;
    @ColorRes(R.color.color_grey_0600)
    int colorGrey;

    @ViewById
    CustomFontTextView textViewTitle;
    @ViewById
    CustomFontTextView textViewSubTitle;
    @ViewById
    CustomFontTextView textViewNotAvailable;
    @ViewById
    IconTextView iconTextViewTick;

    public ChooseTimeslotItemView(Context context) {
        super(context);
    }

    @Override
    protected void bind(TimeSlotInfo item, int position) {
        if (null != item) {
            textViewTitle.setText(item.getSlotTime());
            // The listener's answer decides the checked look. The subtitle is the checkout-before
            // format string filled with the slot's checkoutBefore value, using Locale.ENGLISH so
            // the formatting does not follow the device locale.
            if (itemListener.onItemChecked(6, position, item)) {
                textViewSubTitle.setText(String.format(Locale.ENGLISH, strCheckoutBeforeFormatted, item.getCheckoutBefore()));
                textViewSubTitle.setVisibility(VISIBLE);
                iconTextViewTick.setVisibility(VISIBLE);
            } else {
                textViewSubTitle.setVisibility(GONE);
                iconTextViewTick.setVisibility(GONE);
            }
            // This runs after the checked branch, so it wins. A checked slot with balance 0 ends
            // with a grey title, the not-available label shown and no tick or subtitle.
            if (item.isNotAvailable()) {
                textViewTitle.setTextColor(colorGrey);

                textViewNotAvailable.setVisibility(VISIBLE);

                iconTextViewTick.setVisibility(GONE);
                textViewSubTitle.setVisibility(GONE);
            } else {
                textViewTitle.setTextColor(colorGreyDark);

                textViewNotAvailable.setVisibility(GONE);
            }
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemInteracted(0, position, item);
                }
            });
        } else {
            // A null item drops the click listener so a reused row cannot report a stale slot.
            setOnClickListener(null);
        }
    }
}
