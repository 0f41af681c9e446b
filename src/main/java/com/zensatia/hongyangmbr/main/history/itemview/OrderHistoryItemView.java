/*
 * Binds an OrderDetailInfo into one order history row: date, order number, pickup description and
 * a status badge. A non-null item makes the row visible and clickable, reporting interaction code
 * 0. A null item hides the row and removes its click handler. The status badge's text and
 * background come from setStatusTextAndColor.
 */
package com.zensatia.hongyangmbr.main.history.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.base.widget.CustomFontTextView;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseItemView;
import com.zensatia.hongyangmbr.main.history.model.OrderDetailInfo;

import java.util.Locale;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;
import org.androidannotations.annotations.res.StringRes;

@EViewGroup(R.layout.item_order_history)
public class OrderHistoryItemView extends AppBaseItemView<OrderDetailInfo> {
    @ViewById
    CustomFontTextView      textViewStatus;
    @ViewById
    CustomFontTextView      textViewDate;
    @ViewById
    CustomFontTextView      textViewDocumentNo;
    @ViewById
    CustomFontTextView      textViewDescription;

    /**
     * These strings are format patterns and labels resolved once per view; the formatted ones are
     * filled through String.format in bind.
     */
    @StringRes(R.string.__t_history_status_paid)
    String                  strStatusPaid;
    @StringRes(R.string.__t_history_status_received)
    String                  strStatusReceived;
    @StringRes(R.string.__t_cart_pickup_at_formatted)
    String                  strPickupAtFormatted;
    @StringRes(R.string.__t_history_order_no_formatted)
    String                  strOrderNoFormatted;
    @DrawableRes(R.drawable.shape_bg_rounded_blue)
    Drawable                drawableBgBlue;
    @DrawableRes(R.drawable.shape_bg_rounded_green)
    Drawable                drawableBgGreen;
    @DrawableRes(R.drawable.shape_bg_rounded_grey)
    Drawable                drawableBgGrey;

    public OrderHistoryItemView(Context context) {
        super(context);
    }

    @Override
    protected void bind(final OrderDetailInfo item, final int position) {
        if (item != null) {
            this.setVisibility(View.VISIBLE);

            textViewDate.setText(item.getDocumentDate());
            // Locale.ENGLISH keeps number formatting in the pattern fixed whatever the device
            // locale.
            textViewDocumentNo.setText(String.format(Locale.ENGLISH,strOrderNoFormatted, item.getDocumentNo()));

            // The pickup pattern receives two arguments in this order: the location name, then the
            // time-slot display text.
            textViewDescription.setText(String.format(Locale.ENGLISH,strPickupAtFormatted, item.getLocationName(),item.getDateTimeSlotDisplayFormat()));

            setStatusTextAndColor(item.getDocumentStatusDisplayFormat());

            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemInteracted(0, position, item);
                }
            });
        } else {
            // Hiding the row and dropping the listener keeps a reused view from showing or acting
            // on an earlier item.
            this.setVisibility(View.GONE);

            this.setOnClickListener(null);
        }
    }

    /**
     * "CO" gives the paid label on blue, "RC" the received label on green, and any other code
     * shows "-" on grey; a string switch matches with equals, so case matters.
     */
    private void setStatusTextAndColor(String status){
        switch (status) {
            case "CO":
                textViewStatus.setText(strStatusPaid);
                textViewStatus.setBackground(drawableBgBlue);
                break;
            case "RC":
                textViewStatus.setText(strStatusReceived);
                textViewStatus.setBackground(drawableBgGreen);
                break;
            default:
                textViewStatus.setText("-");
                textViewStatus.setBackground(drawableBgGrey);
                break;
        }
    }
}
