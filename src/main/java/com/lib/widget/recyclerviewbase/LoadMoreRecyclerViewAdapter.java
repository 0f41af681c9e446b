/*
 * Adds a footer row for paged loading to the base adapter. A null entry at the end of items stands
 * for that row, and getItemViewType shows it as a loading, last-page or retry view depending on
 * the isLast, isRetry and isLoading flags. Given the layout manager, scrollItem asks the
 * OnLoadMoreListener for more items once the last visible position reaches the end.
 * setLoadingItemView, setRetryItemView and setLastItemView append the footer. loadMoreData drops a
 * loading footer and then appends the new page or, when the page is empty, the last-page footer.
 */
package com.lib.widget.recyclerviewbase;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lib.util.ValidUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public abstract class LoadMoreRecyclerViewAdapter<T, V extends View>
        extends BaseRecyclerViewAdapter<T, V> {

    public interface OnLoadMoreListener {

        void onLoadMore();
    }

    /**
     * These are the view-type codes; 0 is also the switch default, so any unknown type gets an
     * item view.
     */
    private final int VIEW_TYPE_ITEM = 0;

    private final int VIEW_TYPE_LOADING = 1;

    private final int VIEW_TYPE_LAST = 2;

    private final int VIEW_TYPE_RETRY = 3;

    private OnLoadMoreListener loadMoreListener;

    /**
     * When true, null entries get the item view type and are bound as items with a null value.
     */
    protected boolean ignoreLoadMore;

    protected boolean isLast;

    /**
     * True while a load is in flight; removeNonListItemView removes the trailing null only while
     * this is set.
     */
    protected boolean isLoading;

    protected boolean isRetry;

    @Override
    public ViewHolderWrapper onCreateViewHolder(
            ViewGroup parent,
            int viewType) {

        ViewHolderWrapper viewHolder = null;

        switch (viewType) {
            case VIEW_TYPE_ITEM:
            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
            case VIEW_TYPE_LOADING:
                // Footer views are built with the injected context and are never bound with data.
                RecyclerViewItemLoadingView viewLoading = RecyclerViewItemLoadingView_.build(context);
                viewHolder = new ViewHolderWrapper(viewLoading);
                break;
            case VIEW_TYPE_LAST:
                RecyclerViewItemLastView viewLast = RecyclerViewItemLastView_.build(context);
                viewHolder = new ViewHolderWrapper(viewLast);
                break;
            case VIEW_TYPE_RETRY:
                RecyclerViewItemRetryView viewRetry = RecyclerViewItemRetryView_.build(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tapToRetry();
                    }
                });
                viewHolder = new ViewHolderWrapper(viewRetry);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolderWrapper holder, int position) {
        if (!isLoadMoreItemView(holder.getView())) {
            T item = null;
            try {
                // An out-of-range position prints the stack trace and binds the view with a null
                // item.
                item = items.get(position);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            onBindItemView((V) holder.getView(), item, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_ITEM;
        // Null entries and positions past the end are footers; isLast takes precedence over
        // isRetry, and loading is the fallback.
        if (!ignoreLoadMore
                && getItem(position) == null) {
            if (isLast) {
                viewType = VIEW_TYPE_LAST;
            } else if (isRetry) {
                viewType = VIEW_TYPE_RETRY;
            } else {
                viewType = VIEW_TYPE_LOADING;
            }
        }
        return viewType;
    }

    @Override
    public void setItems(List<T> items) {
        if (items == null) {
            items = new ArrayList<>();
        }

        // Clears the footer flags so the new list starts with no load, end or retry pending.
        resetLoadMoreItemViews();
        super.setItems(items);
    }

    public void scrollItem(RecyclerView.LayoutManager layoutManager) {
        scrollItem(layoutManager, 10);
    }

    // Requests more items once the last visible item reaches the end of the list
    public void scrollItem(
            RecyclerView.LayoutManager layoutManager,
            int offset) {

        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = 0;

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager
                    = (LinearLayoutManager) layoutManager;

            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager
                    = (StaggeredGridLayoutManager) layoutManager;

            // There is one slot per span, and the largest last-visible position is used, e.g.
            // spans at 17 and 19 give 19.
            int[] lastVisibleItems = new int[staggeredGridLayoutManager.getSpanCount()];
            if (totalItemCount >= 2) {
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisibleItems);
                lastVisibleItem = findMax(lastVisibleItems);
            }
        }

        // Requests more only when idle, not at the end and not failed, on a non-empty list, with
        // the last row visible: 20 rows with last visible position 19 give 20 <= 20.
        if (!isLast
                && !isLoading
                && !isRetry
                && totalItemCount <= (lastVisibleItem + 1)
                && getItemCount() > 0) {
            loadMoreItems();
        }
    }

    public void loadMoreData(List<T> items) {
        loadMoreData(
                items,
                false);
    }

    public void loadMoreData(
            List<T> items,
            boolean recyclerViewIsScrolling) {

        // isLoading is cleared only at the end, so removeNonListItemView still sees it and drops
        // the loading footer.
        isLast = false;
        isRetry = false;
        removeNonListItemView();

        if (ValidUtil.isEmpty(items)) {
            setLastItemView();
        } else {
            int itemCountBefore = getItemCount();
            int positionStart = itemCountBefore;

            if (recyclerViewIsScrolling) {
                // While scrolling, the row before the new ones is refreshed as well.
                positionStart = (itemCountBefore - 1);
            }

            this.items.addAll(items);

            // Remove duplicates and merge new objects
            LinkedHashSet<T> linkedHashSet = new LinkedHashSet<>();
            // Items equal to ones already present are dropped, and the earlier copy keeps its
            // place.
            linkedHashSet.addAll(this.items);
            this.items.clear();
            this.items.addAll(linkedHashSet);

            // With 20 items before and 5 new unique ones, scrolling refreshes row 19 and inserts
            // rows 20 to 24; without scrolling, the change count is 0.
            notifyItemRangeChanged(positionStart, itemCountBefore - positionStart);
            notifyItemRangeInserted(itemCountBefore, getItemCount() - itemCountBefore);
        }
        isLoading = false;
    }

    public void loadMoreItems() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    public void setLoadingItemView() {
        isLoading = true;
        addNonListItemView();
    }

    public void setRetryItemView() {
        isRetry = true;
        // Drops a loading footer, if present, before adding the null back so it shows as the retry
        // row.
        removeNonListItemView();
        addNonListItemView();
    }

    public void setLastItemView() {
        isLast = true;
        addNonListItemView();
    }

    public void removeNonListItemView() {
        if (isLoading) {
            // Relies on the footer null being the last entry, which is where addNonListItemView
            // puts it.
            int position = getItemCount() - 1;
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void resetLoadMoreItemViews() {
        isLast = false;
        isLoading = false;
        isRetry = false;
    }

    private void addNonListItemView() {
        items.add(null);
        notifyItemInserted(getItemCount() - 1);
    }

    private boolean isLastItemNull() {
        return getItemCount() > 0
                && getItem(0) == null;
    }

    private boolean isLoadMoreItemView(View view) {
        return view instanceof RecyclerViewItemLoadingView
                || view instanceof RecyclerViewItemLastView
                || view instanceof RecyclerViewItemRetryView;
    }

    private int findMax(int[] lastVisibleItemArray) {
        int maximum = lastVisibleItemArray[0];
        for (int value : lastVisibleItemArray) {
            if (value > maximum) {
                maximum = value;
            }
        }
        return maximum;
    }

    private void tapToRetry() {
        // isLoading is set first so removeNonListItemView drops the trailing footer null, here the
        // retry row, before the listener is asked.
        isLoading = true;
        isRetry = false;
        removeNonListItemView();
        loadMoreItems();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
