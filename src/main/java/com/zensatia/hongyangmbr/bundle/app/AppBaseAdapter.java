/*
 * Connects the load-more recycler adapter to item views built from a numeric item type. Each new
 * row view comes from the AppBaseItemType factory, receives the shared listener, and is cast to
 * the declared view class. bind then fills the row for its position. The ItemListener interface
 * lets rows report interactions and ask the host for checked states and text values.
 */
package com.zensatia.hongyangmbr.bundle.app;

import android.content.Context;
import android.view.ViewGroup;

import com.zensatia.hongyangmbr.common.app.AppBaseItemType;
import com.lib.widget.recyclerviewbase.LoadMoreRecyclerViewAdapter;

/**
 * Adapter for Item View.
 */

public class AppBaseAdapter<O, V extends AppBaseItemView<O>> extends LoadMoreRecyclerViewAdapter<O, V> {

    private int itemType;
    private Class<V> itemViewCls;
    private ItemListener<O> itemListener;

    public AppBaseAdapter(Context context, int itemType, Class<V> itemViewCls) {
        this(context, itemType, itemViewCls, null);
    }

    public AppBaseAdapter(Context context, int itemType, Class<V> itemViewCls, ItemListener<O> itemListener) {
        this.context = context;
        this.itemType = itemType;
        this.itemViewCls = itemViewCls;
        this.itemListener = itemListener;
    }

    public void setIgnoreLoadMore(boolean ignoreLoadMore) {
        this.ignoreLoadMore = ignoreLoadMore;
    }

    @Override
    protected V onCreateItemView(ViewGroup parent, int viewType) {
        // The factory is keyed by the itemType fixed in the constructor, not by viewType, so every
        // row uses the same kind of view.
        AppBaseItemView appBaseItemView = AppBaseItemType.getItemView(context, itemType);
        if (appBaseItemView != null) {
            appBaseItemView.init(itemListener);
            // The cast throws ClassCastException if the factory's view for itemType is not an
            // instance of itemViewCls.
            return itemViewCls.cast(appBaseItemView);
        }
        return null;
    }

    @Override
    protected void onBindItemView(V holder, O item, int position) {
        holder.bind(item, position);
    }

    public interface ItemListener<O> {
        void onItemInteracted(int interactionFlag, int position, O item, Object... params);
        boolean onItemChecked(int checkedFlag, int position, O item, Object... params);
        String onItemValue(int valueFlag, int position, O item, Object... params);
    }

}
