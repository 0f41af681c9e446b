/*
 * Subclass that inflates item_landing_promotion_child into the card and fills its view fields. The
 * constructor registers the view on its own notifier. Either build or the framework's
 * onFinishInflate then inflates the layout once and fires the notifier, so onViewChanged looks up
 * the six views before bind uses them.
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

public final class LandingPromotionChildItemView_
    extends LandingPromotionChildItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated only once even if onFinishInflate is called more than once,
     * for example by build and again by the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LandingPromotionChildItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view constructed in code gets no onFinishInflate from an inflater, so build calls it
     * directly to inflate the layout and set the fields before bind.
     */
    public static LandingPromotionChildItemView build(Context context) {
        LandingPromotionChildItemView_ instance = new LandingPromotionChildItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_landing_promotion_child, this);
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
        // Looks in this view's own children, since the layout is inflated into this view.
        return findViewById(id);
    }

    /**
     * Each field is matched to a layout id; an id missing from the layout leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        imageViewPromotion = ((ImageView) hasViews.internalFindViewById(R.id.image_view_promotion));
        textViewTitle = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_title));
        textViewUom = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_uom));
        textViewPrice = ((CustomFontAutoFitTextView) hasViews.internalFindViewById(R.id.text_view_price));
        textViewPriceOri = ((CustomFontAutoFitTextView) hasViews.internalFindViewById(R.id.text_view_price_ori));
        imageViewAddToCart = ((ImageView) hasViews.internalFindViewById(R.id.image_view_add_to_cart));
    }

}
