/*
 * Handles the lifecycle wiring for the order history list on top of OrderHistoryFragment. In
 * onCreate it injects the document status argument and gets the helper and presenter, all before
 * the base onCreate. After the view is created, onViewChanged binds the toolbar, progress,
 * exception and listing views, then calls afterViewsAction and initialize. onDestroyView clears
 * those references, and FragmentBuilder_ creates instances with the status argument.
 */
package com.zensatia.hongyangmbr.main.history.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.lib.base.BaseHelper_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderHistoryFragment_ extends OrderHistoryFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Must equal the key in OrderHistoryFragment's FragmentArg; the builder writes it and
     * injectFragmentArguments_ reads it.
     */
    public static final String DOCUMENT_STATUS_ARG = "ARG_DOCUMENT_STATUS";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ registers on it; the previous one is
        // restored once the base onCreate has returned.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the base onCreate, so documentStatus, helper and presenter are set when the
        // base code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null while there is no view, which turns lookups into null fields instead of exceptions.
        return (contentView_ == null ? null : ((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // A view from the superclass wins; fragment_order_history is inflated only when that
        // returns null, and the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, viewGroup, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_order_history, viewGroup, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // References are cleared after base teardown, so the base can still use the views while it
        // cleans up.
        super.onDestroyView();
        contentView_ = null;
        appBarLayout = null;
        toolbar = null;
        relativeLayoutProgressBarContainer = null;
        progressBarLoading = null;
        progressBarHorizontal = null;
        linearLayoutExceptionContainer = null;
        imageViewExceptionIcon = null;
        textViewExceptionMessage = null;
        textViewExceptionButton = null;
        refreshLayoutListing = null;
        recyclerViewListing = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registration targets the notifier installed by onCreate, which is what makes
        // onViewCreated reach onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected before afterInjectAction so that hook sees the status.
        injectFragmentArguments_();
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Base setup first, then views are bound through this instance's contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrderHistoryFragment_.FragmentBuilder_ builder() {
        return new OrderHistoryFragment_.FragmentBuilder_();
    }

    /**
     * Binds only the shared listing views; none of them get click listeners here.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        relativeLayoutProgressBarContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container));
        progressBarLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_loading));
        progressBarHorizontal = ((MaterialProgressBar) hasViews.internalFindViewById(R.id.progress_bar_horizontal));
        linearLayoutExceptionContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_exception_container));
        imageViewExceptionIcon = ((ImageView) hasViews.internalFindViewById(R.id.image_view_exception_icon));
        textViewExceptionMessage = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_message));
        textViewExceptionButton = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_button));
        refreshLayoutListing = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout_listing));
        recyclerViewListing = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_view_listing));
        // afterViewsAction and initialize run only after all 11 view fields are assigned.
        afterViewsAction();
        initialize();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Without the key, documentStatus keeps its default, and the history request is built
            // with that value.
            if (args_.containsKey(DOCUMENT_STATUS_ARG)) {
                documentStatus = args_.getString(DOCUMENT_STATUS_ARG);
            }
        }
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Posts the base toast onto the main thread with no delay, so it can be called from any
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrderHistoryFragment_.super.displayToastOnUiThread(message);
            }
        }, 0L);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<OrderHistoryFragment_.FragmentBuilder_, OrderHistoryFragment> {

        @Override
        public OrderHistoryFragment build() {
            // Returns the subclass with the collected arguments already set, so injection in
            // onCreate finds them.
            OrderHistoryFragment_ fragment_ = new OrderHistoryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public OrderHistoryFragment_.FragmentBuilder_ documentStatus(String documentStatus) {
            // Stored as a String, matching the getString read.
            args.putString(OrderHistoryFragment_.DOCUMENT_STATUS_ARG, documentStatus);
            return this;
        }
    }
}
