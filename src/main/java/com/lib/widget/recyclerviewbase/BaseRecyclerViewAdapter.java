/*
 * Keeps an in-memory list of items for a RecyclerView and turns each item into a view built by a
 * subclass. onCreateViewHolder wraps the view from onCreateItemView in a ViewHolderWrapper, and
 * onBindViewHolder passes that view, with the item at its position, to onBindItemView. Each
 * mutator changes the list and then sends the matching change notification, so edits made directly
 * on the list returned by getItems are not announced.
 */
package com.lib.widget.recyclerviewbase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public abstract class BaseRecyclerViewAdapter<T, V extends View> extends RecyclerView.Adapter<ViewHolderWrapper> {

    /**
     * Injected by AndroidAnnotations; subclasses build their views with it.
     */
    @RootContext
    protected Context context;

    protected List<T> items = new ArrayList<>();

    protected abstract V onCreateItemView(ViewGroup parent, int viewType);

    protected abstract void onBindItemView(V view, T item, int position);

    @Override
    public ViewHolderWrapper onCreateViewHolder(
            ViewGroup parent,
            int viewType) {

        V view = onCreateItemView(parent, viewType);
        return new ViewHolderWrapper(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderWrapper holder,
                                 int position) {
        // Unchecked cast: the holder's view must be the V that onCreateItemView returned.
        onBindItemView((V) holder.getView(), getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public boolean isEmpty() {
        return getItemCount() <= 0;
    }

    public void clear() {
        if (!isEmpty()) {
            items.clear();
            this.notifyDataSetChanged();
        }
    }

    public T getItem(int position) {
        T item = null;
        // With 3 items, positions 0 to 2 return an item, while -1 or 3 return null.
        if (isPositionValidToRetrieve(position)) {
            item = items.get(position);
        }
        return item;
    }

    public void addItem(T item) {
        // The new position equals the old count, e.g. with 4 items the new one goes at position 4.
        int end = items.size();
        items.add(end, item);
        this.notifyItemInserted(end);
        notifyItemRangeChanged(end, getItemCount());
    }

    public void addItem(
            int position,
            T item) {

        if (isPositionValid(position)) {
            items.add(position, item);
            this.notifyItemInserted(position);
            notifyItemRangeChanged(position, getItemCount());
        }
    }

    public void updateItem(
            int position,
            T item) {

        // Replacing needs an existing index, so positions outside 0 to size-1 are ignored.
        if (isPositionValidToRetrieve(position)) {
            items.set(position, item);
            this.notifyItemChanged(position);
        }
    }

    public void removeItem(int position) {
        if (isPositionValid(position)) {
            items.remove(position);
            this.notifyItemRemoved(position);
            this.notifyItemRangeChanged(position, getItemCount());
        }
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // Null is treated as an empty list, which clears the adapter.
        if (items == null) {
            items = new ArrayList<>();
        }

        // Remove duplicates while keeping the original order
        LinkedHashSet<T> linkedHashSet = new LinkedHashSet<>(items);
        // The caller's list is rewritten in place with the deduplicated contents, e.g. [a, b, a,
        // c] becomes [a, b, c].
        items.clear();
        items.addAll(linkedHashSet);

        // The adapter keeps its own copy, so later edits to the caller's list do not reach it.
        this.items = new ArrayList<>(items);
        this.notifyDataSetChanged();
    }

    protected boolean isPositionValid(int position) {
        return items != null
                && position >= 0;
    }

    protected boolean isPositionValidToRetrieve(int position) {
        return isPositionValid(position)
                && position < items.size();
    }
}
