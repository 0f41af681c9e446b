/*
 * Subclass of CartItemView that inflates the item_cart layout into itself and assigns the
 * @ViewById fields by view id. The constructor registers the instance as listener on its own
 * notifier. build then triggers onFinishInflate, which inflates once and fires that notifier, and
 * the notifier calls onViewChanged to look up every field. Create rows through build so the fields
 * are set before bind runs.
 */
package com.zensatia.hongyangmbr.main.cart.itemview;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.base.widget.CustomFontAutoFitTextView;
import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.zensatia.hongyangmbr.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CartItemView_ extends CartItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CartItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Entry point for rows created in code; without the explicit onFinishInflate call nothing is
     * inflated and every field stays null.
     */
    public static CartItemView build(Context context) {
        CartItemView_ instance = new CartItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // alreadyInflated_ stops a second inflation if onFinishInflate runs again, which would add
        // a second copy of the children to this view.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_cart, this);
            // Must follow the inflate so that the lookups in onViewChanged find the new children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one just long enough to register, then
        // restores the previous one so registrations made elsewhere keep their notifier.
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
        // Ids come from item_cart; an id missing from that layout makes findViewById return null
        // and leaves the matching field null.
        checkBox = (CheckBox) hasViews.internalFindViewById(R.id.check_box);
        imageViewProduct = (AppCompatImageView) hasViews.internalFindViewById(R.id.image_view_product);
        textViewProductName = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_product_name);
        textViewPrice = (CustomFontAutoFitTextView) hasViews.internalFindViewById(R.id.text_view_price);
        linearLayoutQtyEditor = (LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_qty_editor);
        iconTextViewQtyDec = (IconTextView) hasViews.internalFindViewById(R.id.icon_text_view_qty_dec);
        textViewQty = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_qty);
        iconTextViewQtyInc = (IconTextView) hasViews.internalFindViewById(R.id.icon_text_view_qty_inc);
    }

}
