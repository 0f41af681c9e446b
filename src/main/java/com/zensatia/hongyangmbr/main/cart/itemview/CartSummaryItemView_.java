/*
 * Subclass of CartSummaryItemView that inflates item_cart_summary into itself and looks up its
 * four fields by id. It follows the same order as the editable row: the constructor registers
 * onViewChanged with a private notifier, and build forces onFinishInflate. onFinishInflate
 * inflates once and fires that notifier.
 */
package com.zensatia.hongyangmbr.main.cart.itemview;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.base.widget.CustomFontAutoFitTextView;
import com.base.widget.CustomFontTextView;
import com.zensatia.hongyangmbr.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CartSummaryItemView_ extends CartSummaryItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CartSummaryItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Create instances here rather than with the constructor alone, since only onFinishInflate
     * inflates the layout and fills the fields.
     */
    public static CartSummaryItemView build(Context context) {
        CartSummaryItemView_ instance = new CartSummaryItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against a second inflation when the framework or a caller invokes onFinishInflate
        // again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_cart_summary, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes the private notifier current only for this registration, then puts the previous
        // one back.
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
        // Reached only through notifyViewChanged after inflation, so the lookups see the summary
        // layout's children.
        imageViewProduct = (AppCompatImageView) hasViews.internalFindViewById(R.id.image_view_product);
        textViewProductName = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_product_name);
        textViewPrice = (CustomFontAutoFitTextView) hasViews.internalFindViewById(R.id.text_view_price);
        textViewQty = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_qty);
    }

}
