/*
 * Supplies product rows to a RecyclerView the same way the promotion adapter does. Each view gets
 * the init listener once, when it is created, and bind receives each ProductInfo with its
 * position. setItems and setDummyItems both replace the list with a copy.
 */
package com.zensatia.hongyangmbr.main.product.adapter;

import android.view.ViewGroup;

import com.zensatia.hongyangmbr.main.product.itemview.LandingPromotionChildItemView;
import com.zensatia.hongyangmbr.main.product.itemview.LandingPromotionChildItemView_;
import com.zensatia.hongyangmbr.main.product.listener.LandingPromotionChildListener;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.lib.widget.recyclerviewbase.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class LandingPromotionChildAdapter extends BaseRecyclerViewAdapter<ProductInfo, LandingPromotionChildItemView> {

    private LandingPromotionChildListener listener;

    @Override
    protected LandingPromotionChildItemView onCreateItemView(ViewGroup parent, int viewType) {
        // Call init before the list first lays out rows, because the listener reaches a row only
        // here.
        LandingPromotionChildItemView itemView = LandingPromotionChildItemView_.build(context);
        itemView.init(listener);
        return itemView;
    }

    @Override
    protected void onBindItemView(LandingPromotionChildItemView itemView, ProductInfo item, int position) {
        itemView.bind(item, position);
    }

    @Override
    public void setItems(List<ProductInfo> items) {
        // A null list is ignored and the current rows stay. An empty list clears the rows and
        // still triggers a full refresh.
        if (items != null) {
            this.items = new ArrayList<>(items);
            notifyDataSetChanged();
        }
    }

    public void setDummyItems(List<ProductInfo> items) {
        setItems(items);
    }

    public void init(LandingPromotionChildListener listener) {
        this.listener = listener;
    }
}
