/*
 * Supplies promotion rows to a RecyclerView. Each row view is built with the listener passed to
 * init and is filled from a PromotionInfo and its position when bound. setDummyItems replaces the
 * whole backing list.
 */
package com.zensatia.hongyangmbr.main.product.adapter;

import android.view.ViewGroup;

import com.zensatia.hongyangmbr.main.product.itemview.LandingPromotionItemView;
import com.zensatia.hongyangmbr.main.product.itemview.LandingPromotionItemView_;
import com.zensatia.hongyangmbr.main.product.listener.LandingPromotionListener;
import com.zensatia.hongyangmbr.main.product.model.PromotionInfo;
import com.lib.widget.recyclerviewbase.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class LandingPromotionAdapter extends BaseRecyclerViewAdapter<PromotionInfo, LandingPromotionItemView> {

    private LandingPromotionListener listener;

    @Override
    protected LandingPromotionItemView onCreateItemView(ViewGroup parent, int viewType) {
        // The listener reaches a row only when the row is created, so init must run before rows
        // are laid out; a row built earlier keeps the listener value current at its creation.
        LandingPromotionItemView itemView = LandingPromotionItemView_.build(context);
        itemView.init(listener);
        return itemView;
    }

    @Override
    protected void onBindItemView(LandingPromotionItemView itemView, PromotionInfo item, int position) {
        itemView.bind(item, position);
    }

    public void init(LandingPromotionListener listener) {
        this.listener = listener;
    }

    public void setDummyItems(List<PromotionInfo> items) {
        if (items != null) {
            // Copies the list so later edits to the caller's list do not change the rows. A null
            // argument leaves the current items untouched.
            this.items = new ArrayList<>(items);
            notifyDataSetChanged();
        }
    }
}
