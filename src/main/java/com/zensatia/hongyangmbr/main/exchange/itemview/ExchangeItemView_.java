/*
 * Concrete ExchangeItemView that loads its two colors and the points format string from resources
 * at construction. It then inflates item_exchange into itself and assigns its seven view fields.
 * Construction registers the view on its own notifier. build or onFinishInflate inflates the
 * layout once and fires that notifier, so onViewChanged fills the view fields before bind uses
 * them.
 */
package com.zensatia.hongyangmbr.main.exchange.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.zensatia.hongyangmbr.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExchangeItemView_
    extends ExchangeItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate is called both by build and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExchangeItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns a fully inflated view. The bare constructor leaves the view fields null until
     * onFinishInflate runs.
     */
    public static ExchangeItemView build(Context context) {
        ExchangeItemView_ instance = new ExchangeItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's children to this view itself, then fires the notifier so the view
            // fields are assigned.
            inflate(getContext(), R.layout.item_exchange, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration happens while this instance's notifier is current, so only this view
        // listens to it. The previous notifier is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        final Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resources are read once here, before any inflation, so bind only formats with ready
        // values.
        strPointsFormatted = resources_.getString(R.string.__t_dashboard_points_formatted);
        colorMain = ContextCompat.getColor(getContext(), R.color.color_app_main);
        colorWhite = ContextCompat.getColor(getContext(), R.color.color_white);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches only this view's subtree, where item_exchange was inflated.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewLeftIndicator = ((View) hasViews.internalFindViewById(R.id.view_left_indicator));
        imageViewProduct = ((ImageView) hasViews.internalFindViewById(R.id.image_view_product));
        textViewTitle = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_title));
        textViewUom = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_uom));
        textViewQty = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_qty));
        iconTextViewDeduct = ((IconTextView) hasViews.internalFindViewById(R.id.icon_text_view_deduct));
        textViewPoints = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_points));
    }
}
