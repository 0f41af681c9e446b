/*
 * Subclass that injects the string resources, the child adapter and the views into
 * LandingPromotionItemView. The constructor, with its own notifier made current, registers the
 * view, reads both strings and obtains the adapter. Either build or onFinishInflate then inflates
 * item_landing_promotion once, and onViewChanged looks up the five views that bind needs.
 */
package com.zensatia.hongyangmbr.main.product.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.main.product.adapter.LandingPromotionChildAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LandingPromotionItemView_
    extends LandingPromotionItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated and the views looked up only once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LandingPromotionItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view created in code never gets that callback, so
     * the fields are set before bind runs.
     */
    public static LandingPromotionItemView build(Context context) {
        LandingPromotionItemView_ instance = new LandingPromotionItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_landing_promotion, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Strings and adapter are assigned in the constructor, before inflation, so they are ready
        // by the time bind uses them.
        Resources resources_ = this.getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        strIconChevronRight = resources_.getString(R.string.icon_chevron_right);
        strMore = resources_.getString(R.string.__t_dashboard_more);
        // The adapter is obtained through its static factory using this view's context.
        adapter = LandingPromotionChildAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's own children, since the layout is inflated into this view.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // recyclerViewListing is set here, and bind later gives it the adapter, so bind works only
        // after inflation has run.
        relativeLayoutTitle = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_title));
        textViewTitleLabel = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_title_label));
        textViewMoreLabel = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_more_label));
        iconTextViewMoreRightArrow = ((IconTextView) hasViews.internalFindViewById(R.id.icon_text_view_more_right_arrow));
        recyclerViewListing = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_view_listing));
    }

}
