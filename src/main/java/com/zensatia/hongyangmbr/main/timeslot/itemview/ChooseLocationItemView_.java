/*
 * Builds the location row: it inflates item_choose_location into itself and then fills the two
 * view fields from that layout. The constructor only registers this view as a listener on its own
 * notifier. The views exist once onFinishInflate runs, and build() triggers that directly.
 * notifyViewChanged is what invokes onViewChanged, so inflation has to come before it.
 */
package com.zensatia.hongyangmbr.main.timeslot.itemview;

import android.content.Context;
import android.view.View;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.zensatia.hongyangmbr.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseLocationItemView_ extends ChooseLocationItemView
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChooseLocationItemView_(Context context) {
        super(context);
        init_();
    }

    public static ChooseLocationItemView build(Context context) {
        ChooseLocationItemView_ instance_ = new ChooseLocationItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second onFinishInflate call, whether from the framework or from
        // build(), from inflating the layout twice into the same view.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_choose_location, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this view's own while registering and then
        // restored, so this view listens only to its own notifier.
        OnViewChangedNotifier previousNotifier_ =
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textViewTitle = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_title);
        iconTextViewTick = (IconTextView) hasViews.internalFindViewById(R.id.icon_text_view_tick);
    }

}
