/*
 * Wires HistoryFragment at runtime. It reads the ARG_TYPE argument into type, fetches the
 * BaseHelper_ and AppPresenter_ instances, inflates fragment_history, binds the layout's views by
 * id, and then calls afterViewsAction and initialize. onCreate handles the arguments, the helpers
 * and afterInjectAction before onCreateView and onViewCreated bind the views. onDestroyView clears
 * every bound view so that none outlive the layout. Callers such as HistoryPagerAdapter create
 * instances with a type through FragmentBuilder_.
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

public final class HistoryFragment_ extends HistoryFragment
        implements HasViews, OnViewChangedListener {

    public static final String TYPE_ARG = "ARG_TYPE";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's one during init_, so the listener
        // registered there lands in onViewChangedNotifier_. The previous notifier is restored
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView, and after onDestroyView clears contentView_.
        return contentView_ != null ? (T) contentView_.findViewById(id) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view returned by the superclass wins; the layout is inflated only when it returns
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_history, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references after super.onDestroyView keeps the destroyed layout from
        // being held; onViewChanged rebinds them when a new view is created.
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

    /**
     * Arguments are read before afterInjectAction runs, so that hook already sees the right type
     * and the fetched helpers.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged for this fragment through its own notifier once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is absent from the inflated layout.
        appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        relativeLayoutProgressBarContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container);
        progressBarLoading = (ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_loading);
        progressBarHorizontal = (MaterialProgressBar) hasViews.internalFindViewById(R.id.progress_bar_horizontal);
        linearLayoutExceptionContainer = (LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_exception_container);
        imageViewExceptionIcon = (ImageView) hasViews.internalFindViewById(R.id.image_view_exception_icon);
        textViewExceptionMessage = (TextView) hasViews.internalFindViewById(R.id.text_view_exception_message);
        textViewExceptionButton = (TextView) hasViews.internalFindViewById(R.id.text_view_exception_button);
        refreshLayoutListing = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout_listing);
        recyclerViewListing = (RecyclerView) hasViews.internalFindViewById(R.id.recycler_view_listing);
        // afterViewsAction runs only after all views are bound, and initialize runs after it.
        afterViewsAction();
        initialize();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Without arguments or the key, type keeps its default 0, which HistoryFragment's switches
        // treat as an unknown type.
        if (args != null) {
            if (args.containsKey(TYPE_ARG)) {
                type = (args.getInt(TYPE_ARG));
            }
        }
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Posts the superclass toast to the UI thread with no delay, so callers on other threads
        // can use it.
        UiThreadExecutor.runTask("", () -> HistoryFragment_.super.displayToastOnUiThread(message), 0L);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, HistoryFragment> {

        @Override
        public HistoryFragment build() {
            HistoryFragment_ fragment_ = new HistoryFragment_();
            // Each instance built this way carries the builder's argument bundle, which
            // injectFragmentArguments_ reads in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ type(int type) {
            // Stored under TYPE_ARG; calling type twice keeps the last value.
            args.putInt(TYPE_ARG, type);
            return this;
        }
    }
}
