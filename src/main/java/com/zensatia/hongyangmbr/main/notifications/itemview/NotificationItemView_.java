/*
 * Inflates the notification row layout into the view and binds its four view fields through a
 * view-change notifier, for rows created in code. The constructor registers the instance as
 * listener, build triggers inflation through onFinishInflate, and the notification then fills the
 * fields that bind reads.
 */
package com.zensatia.hongyangmbr.main.notifications.itemview;

import android.content.Context;
import android.view.View;

import com.base.widget.CustomFontTextView;
import com.zensatia.hongyangmbr.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationItemView_
    extends NotificationItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the row layout is inflated and bound at most once, even if onFinishInflate runs more
     * than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NotificationItemView_(Context context) {
        super(context);
        init_();
    }

    public static NotificationItemView build(Context context) {
        NotificationItemView_ instance = new NotificationItemView_(context);
        // The framework calls onFinishInflate only for views inflated from XML, so it is called
        // here to inflate and bind before the instance is returned.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_notification, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the static registration targets it, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No cast is needed here, because the generic return type is inferred from the View field.
        viewReadStat = hasViews.internalFindViewById(R.id.view_read_stat);
        textViewDateTime = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_date_time));
        textViewTitle = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_title));
        textViewSubTitle = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_sub_title));
    }

}
