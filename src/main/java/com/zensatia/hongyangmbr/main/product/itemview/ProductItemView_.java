/*
 * Inflates R.layout.item_product into the row and then finds each view by id, assigning it to the
 * inherited fields. build is the entry point from code: it constructs the view and calls
 * onFinishInflate itself, because a view created in code never gets that callback from a layout
 * inflater. The constructor first registers this instance as a listener on its own notifier, and
 * inflation then fires that notifier, which runs onViewChanged. Until that happens the view fields
 * are null, so bind may run only after build returns.
 */
package com.zensatia.hongyangmbr.main.product.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.base.widget.CustomFontAutoFitTextView;
import com.base.widget.CustomFontTextView;
import com.zensatia.hongyangmbr.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductItemView_
        extends ProductItemView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductItemView_(Context context) {
        super(context);
        init_();
    }

    public static ProductItemView build(Context context) {
        ProductItemView_ instance = new ProductItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps inflation to a single pass even if onFinishInflate is called again after
        // build has called it.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_product, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this instance's notifier makes the static register call attach the listener
        // to it alone; restoring the previous notifier leaves any surrounding registration
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageViewProduct = hasViews.internalFindViewById(R.id.image_view_product);
        textViewTitle = hasViews.internalFindViewById(R.id.text_view_title);
        textViewUom = hasViews.internalFindViewById(R.id.text_view_uom);
        textViewPrice = hasViews.internalFindViewById(R.id.text_view_price);
        textViewPriceOri = hasViews.internalFindViewById(R.id.text_view_price_ori);
        imageViewAddToCart = hasViews.internalFindViewById(R.id.image_view_add_to_cart);
    }
}
