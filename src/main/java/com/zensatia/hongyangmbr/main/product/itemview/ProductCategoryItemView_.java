/*
 * Subclass that inflates item_product_category into the row and fills in its two view fields. The
 * constructor registers the view on its own notifier. build or onFinishInflate then inflates the
 * layout once and fires the notifier, so onViewChanged sets the fields before bind runs.
 */
package com.zensatia.hongyangmbr.main.product.itemview;

import android.content.Context;
import android.view.View;

import com.base.widget.CustomFontTextView;
import com.zensatia.hongyangmbr.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductCategoryItemView_
    extends ProductCategoryItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated only once even if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductCategoryItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view created in code never gets that callback, so
     * the fields are set before bind runs.
     */
    public static ProductCategoryItemView build(Context context) {
        ProductCategoryItemView_ instance = new ProductCategoryItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_product_category, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only for the registration call and then restored, so the
        // listener attaches to this instance's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's own children, since the layout is inflated into this view.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textViewTitle = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_title));
        // The indicator is kept as a plain View, so no cast is needed.
        viewIndicator = hasViews.internalFindViewById(R.id.view_indicator);
    }

}
