/*
 * Runs a paged list screen. On view setup it builds the subclass adapter, wires optional
 * pull-to-refresh and load-more, and loads page one. loadItems builds a request from the subclass,
 * adds the page number when paging is on, and sends it through the presenter. The response
 * callback either replaces or appends items and advances page, while the error callback shows a
 * retry layout, a dialog or a retry row. The shared page counter and the isListItemsInProgress
 * flag keep refresh and load-more from overlapping a running request.
 */
package com.zensatia.hongyangmbr.bundle.app;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.lib.model.ExceptionLayoutModel;
import com.lib.retrofit.RetrofitError;
import com.lib.widget.recyclerviewbase.LoadMoreRecyclerViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Base class to handle listing fragment.
 */

@EFragment(R.layout.fragment_base_listing)
public abstract class AppBaseListingFragment<O, V extends AppBaseItemView<O>> extends AppBaseFragment implements
        LoadMoreRecyclerViewAdapter.OnLoadMoreListener, AppBaseAdapter.ItemListener<O> {

    @ViewById(R.id.recycler_view_listing)
    protected RecyclerView recyclerViewListing;
    @ViewById(R.id.refresh_layout_listing)
    @Nullable
    protected SmartRefreshLayout refreshLayoutListing;

    protected AppBaseAdapter<O, V> adapter;

    @Override
    protected void afterViewsAction() {
        // The adapter must exist before the load-more listener and the recycler setup use it, so
        // getAdapter is called first.
        adapter = getAdapter();
        if (hasLoadMore()) {
            adapter.setLoadMoreListener(AppBaseListingFragment.this);
        }

        if (refreshLayoutListing != null) {
            // The list stays hidden until the first response arrives; onGetMainResponse makes it
            // visible.
            refreshLayoutListing.setVisibility(View.GONE);
            setupRecyclerViewRefreshLayout(adapter, recyclerViewListing, refreshLayoutListing);
        }
        else {
            recyclerViewListing.setVisibility(View.GONE);
            setupRecyclerView(adapter, recyclerViewListing);
        }

        ((SimpleItemAnimator) recyclerViewListing.getItemAnimator()).setSupportsChangeAnimations(false);

        // The first load resets to page one and shows the progress indicator, since it is not a
        // refresh.
        loadItems(true, false);
    }

    protected abstract AppBaseAdapter<O, V> getAdapter();

    @Override
    protected void refreshItems(LoadMoreRecyclerViewAdapter loadMoreRecyclerViewAdapter) {
        // Without a refresh layout nothing happens. With one, a refresh during a running request
        // only stops the spinner instead of sending a second request.
        if (refreshLayoutListing != null) {
            if (!isListItemsInProgress) {
                super.refreshItems(loadMoreRecyclerViewAdapter);
                loadItems(true, true);
            }
            else {
                refreshLayoutListing.finishRefresh();
            }
        }
    }

    protected abstract boolean hasLoadMore();

    @Override
    protected void loadMoreItems(LoadMoreRecyclerViewAdapter loadMoreRecyclerViewAdapter, SmartRefreshLayout refreshLayout) {
        // The in-progress flag stops a scroll to the end from sending a second request while one
        // is running.
        if (hasLoadMore() && !isListItemsInProgress) {
            super.loadMoreItems(loadMoreRecyclerViewAdapter, refreshLayout);
            loadItems(false, false);
        }
    }

    @Override
    public void onLoadMore() {
        if (hasLoadMore()) {
            loadMoreItems(adapter, refreshLayoutListing);
        }
    }

    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... paramList) {
        showProgress(false);

        if (refreshLayoutListing != null) {
            refreshLayoutListing.finishRefresh();
            refreshLayoutListing.setVisibility(View.VISIBLE);
        }
        else {
            recyclerViewListing.setVisibility(View.VISIBLE);
        }

        List<O> items = getListItems(mainResponse);

        // Example: with paging on, the first response arrives while page is 1 and replaces the
        // items, page becomes 2, and the next response is appended. Without paging, every response
        // replaces the list.
        if (!hasLoadMore() || page == 1) {
            adapter.setItems(items);
            checkIsAdapterEmpty();
        }
        else {
            adapter.loadMoreData(items);
        }

        // page advances even on a list without paging, where it is never sent.
        page++;
        isListItemsInProgress = false;
    }

    protected abstract List<O> getListItems(MainResponse mainResponse);

    @Override
    public void onErrorResponse(RetrofitError retrofitError, Object... paramList) {
        showProgress(false);

        if (refreshLayoutListing != null) {
            refreshLayoutListing.finishRefresh();
        }

        // On page one, an empty list gets a full-screen retry that reloads from page one, while
        // existing items stay visible behind a dialog. A failure on a later page shows a retry
        // row, and page is left unchanged, so the retry asks for the same page.
        if (page == 1) {
            if (adapter.isEmpty()) {
                showExceptionLayout(new ExceptionLayoutModel.Builder()
                        .messageText(retrofitError.getMessage())
                        .buttonText(getString(R.string.__t_global_tap_to_retry))
                        .clickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadItems(true, false);
                            }
                        })
                        .build());
            }
            else {
                showGeneralDialog(retrofitError.getMessage());
            }
        }
        else {
            adapter.setRetryItemView();
        }

        isListItemsInProgress = false;
    }

    protected void loadItems(boolean isReset, boolean isRefresh) {
        hideExceptionLayout();

        if (isReset) {
            // A reset restarts at page one; a pull refresh skips the progress indicator because
            // the refresh layout shows its own.
            page = 1;

            if (!isRefresh) {
                showProgress(true);
            }

            // Clears the presenter's pending disposables so that replies to earlier requests are
            // not handled after the reset.
            presenter.clearDisposables();
        }

        isListItemsInProgress = true;

        MainRequest.MainRequestBuilder builder = getRequestBuilder();
        if (hasLoadMore()) {
            builder.page(page);
        }

        // The subclass may add filters or return another builder; the returned builder is the one
        // that gets built and sent.
        builder = onSetupRequestBuilder(builder);
        presenter.getApiResponse(builder.build());
    }

    protected void checkIsAdapterEmpty() {
        if (adapter.isEmpty()) {
            showExceptionLayout(getString(R.string.__t_global_no_result_shows));
        }
        else {
            hideExceptionLayout();
        }
    }

    protected abstract MainRequest.MainRequestBuilder onSetupRequestBuilder(MainRequest.MainRequestBuilder builder);

    /**
     * Default answers are nothing checked and no value; subclasses override these as their rows
     * need.
     */
    @Override
    public boolean onItemChecked(int checkedFlag, int position, O item, Object... params) {
        return false;
    }

    @Override
    public String onItemValue(int valueFlag, int position, O item, Object... params) {
        return null;
    }
}
