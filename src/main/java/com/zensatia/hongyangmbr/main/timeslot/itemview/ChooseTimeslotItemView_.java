/*
 * Builds the time slot row. Construction loads the checkout-before format string and the two grey
 * colours, and registers this view on its own notifier. onFinishInflate inflates
 * item_choose_timeslot and fills the four view fields. build() calls onFinishInflate itself, so
 * rows made through it are ready to bind at once, while binding before inflation would find null
 * views.
 */
package com.zensatia.hongyangmbr.main.timeslot.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.zensatia.hongyangmbr.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseTimeslotItemView_ extends ChooseTimeslotItemView
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChooseTimeslotItemView_(Context context) {
        super(context);
        init_();
    }

    public static ChooseTimeslotItemView build(Context context) {
        ChooseTimeslotItemView_ instance_ = new ChooseTimeslotItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        // Guards against a repeated onFinishInflate inflating the layout a second time into the
        // same view.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_choose_timeslot, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this view's notifier while registering, then restoring the previous one,
        // ties the registration to this instance only.
        OnViewChangedNotifier previousNotifier_ =
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        strCheckoutBeforeFormatted = resources_.getString(R.string.__t_cart_checkout_before_message);
        // The colours are resolved once here to packed colour ints, which bind passes straight to
        // setTextColor.
        colorGreyDark = ContextCompat.getColor(getContext(), R.color.color_app_grey_dark);
        colorGrey = ContextCompat.getColor(getContext(), R.color.color_grey_0600);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by its layout id, and an id missing from the layout leaves its
        // field null.
        textViewTitle = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_title);
        textViewSubTitle = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_sub_title);
        textViewNotAvailable = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_not_available);
        iconTextViewTick = (IconTextView) hasViews.internalFindViewById(R.id.icon_text_view_tick);
    }

}
