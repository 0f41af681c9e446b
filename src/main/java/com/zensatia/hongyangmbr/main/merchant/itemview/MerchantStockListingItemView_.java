/*
 * Concrete subclass that does the wiring its parent's annotations ask for. The constructor loads
 * the barcode/stock format string and registers this view as a view-change listener.
 * onFinishInflate inflates the row layout once and fires the notification that fills in the two
 * text views. Rows should be created through build, which calls onFinishInflate at once so the
 * text fields are set before bind uses them.
 */
package com.zensatia.hongyangmbr.main.merchant.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.base.widget.CustomFontTextView;
import com.zensatia.hongyangmbr.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MerchantStockListingItemView_ extends MerchantStockListingItemView implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public MerchantStockListingItemView_(Context context) {
        super(context);
        init_();
    }

    public static MerchantStockListingItemView build(Context context) {
        MerchantStockListingItemView_ instance = new MerchantStockListingItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // build calls onFinishInflate explicitly, and the framework may call it again; the flag
        // makes sure the layout is inflated and the views looked up only on the first call, so the
        // row's children are not added twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_merchant_stock_listing, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this instance's notifier makes the static register call below attach to it;
        // the previous notifier is put back afterwards so other views' setup is unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = this.getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        strBarcodeAndStockBalanceFormatted = resources_.getString(R.string.__t_product_barcode_and_stock_balance_formatted);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both lookups use ids from item_merchant_stock_listing; an id missing from that layout
        // leaves its field null and bind would fail.
        textViewTitle = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_title);
        textViewSubTitle = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_sub_title);
    }
}
