/*
 * Shows one notification row: an unread marker, the date, the title and the message. It also
 * forwards clicks on the row to the item listener.
 */
package com.zensatia.hongyangmbr.main.notifications.itemview;

import android.content.Context;
import android.view.View;

import com.base.widget.CustomFontTextView;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.app.AppBaseItemView;
import com.zensatia.hongyangmbr.main.notifications.model.NotificationInfo;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_notification)
public class NotificationItemView extends AppBaseItemView<NotificationInfo> {

    @ViewById
    View viewReadStat;

    @ViewById
    CustomFontTextView textViewDateTime, textViewTitle, textViewSubTitle;

    public NotificationItemView(Context context) {
        super(context);
    }

    @Override
    protected void bind(NotificationInfo item, int position) {
        // The marker is shown only for unread items and is removed from layout once the item is
        // read.
        viewReadStat.setVisibility(item.isRead() ? View.GONE : View.VISIBLE);
        textViewDateTime.setText(item.getNotificationDate());
        textViewTitle.setText(item.getNotificationTitle());
        textViewSubTitle.setText(item.getNotificationMessage());

        // Each bind replaces the click listener, so a recycled row reports its current position
        // and item, always with a fixed first argument of 0.
        setOnClickListener(v -> itemListener.onItemInteracted(0, position, item));
    }
}
