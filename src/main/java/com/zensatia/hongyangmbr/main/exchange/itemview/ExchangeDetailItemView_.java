/*
 * Concrete ExchangeDetailItemView that inflates item_exchange_detail into itself and assigns its
 * four view fields. The constructor registers the view on its own notifier. build, or a framework
 * call to onFinishInflate, then inflates the layout once and fires that notifier, which calls
 * onViewChanged to look the views up.
 */
package com.zensatia.hongyangmbr.main.exchange.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.base.widget.CustomFontTextView;
import com.zensatia.hongyangmbr.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExchangeDetailItemView_
    extends ExchangeDetailItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation, because build calls onFinishInflate explicitly and the
     * framework may call it too.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExchangeDetailItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use this rather than the bare constructor, which leaves the view uninflated and its view
     * fields null until onFinishInflate runs.
     */
    public static ExchangeDetailItemView build(Context context) {
        ExchangeDetailItemView_ instance = new ExchangeDetailItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's children are added to this view itself, and the view fields are
            // assigned on the next line.
            inflate(getContext(), R.layout.item_exchange_detail, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this instance's notifier around the registration ties the listener to this
        // view only, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches only this view's own subtree, which holds the inflated item layout.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageViewProduct = ((ImageView) hasViews.internalFindViewById(R.id.image_view_product));
        textViewTitle = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_title));
        textViewQty = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_qty));
        viewDivider = ((View) hasViews.internalFindViewById(R.id.view_divider));
    }
}
