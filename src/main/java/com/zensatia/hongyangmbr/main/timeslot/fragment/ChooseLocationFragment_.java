/*
 * Subclass that carries out the setup ChooseLocationFragment declares through annotations: it
 * reads the wrapped location from the arguments, fetches the helper and presenter, binds the
 * layout's views to the inherited fields and attaches the close click handlers. The work follows
 * lifecycle order. onCreate injects arguments and registers for view callbacks, onCreateView
 * inflates the layout, and onViewCreated triggers onViewChanged, which binds views and only then
 * runs afterViewsAction and initialize. onDestroyView drops every view reference again, and
 * instances are made through builder(), which stores the selection in the arguments bundle.
 */
package com.zensatia.hongyangmbr.main.timeslot.fragment;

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
import com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo;
import com.lib.base.BaseHelper_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class ChooseLocationFragment_
    extends ChooseLocationFragment
    implements HasViews, OnViewChangedListener
{

    public static final String SELECTED_LOCATION_INFO_ARG = "ARG_LOCATION_INFO";
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one, so the
        // registerOnViewChangedListener call inside init_ lands on it. The previous notifier is
        // put back afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the argument and the presenter are already set when
        // the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view to search, so every lookup
        // yields null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here only when the base class returns no view of its own.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_choose_location, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields lets the old view hierarchy be collected while the fragment
        // object outlives its view. onViewChanged binds them again when a new view is created.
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
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the binding in onViewChanged only after super.onViewCreated, once contentView_ is
        // set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ChooseLocationFragment_.FragmentBuilder_ builder() {
        return new ChooseLocationFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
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
        {
            View view = hasViews.internalFindViewById(R.id.relative_layout_transparent_background);
            View view_icon_text_view_close = hasViews.internalFindViewById(R.id.icon_text_view_close);
            // Each listener is attached only if its view exists in the layout. Both route to
            // onViewClicked, which tells them apart by id.
            if (view!= null) {
              view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  ChooseLocationFragment_.this.onViewClicked(view);
                }
              }
              );
            }
            if (view_icon_text_view_close!= null) {
              view_icon_text_view_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  ChooseLocationFragment_.this.onViewClicked(view);
                }
              }
              );
            }
        }
        // Called after all fields are bound, since afterViewsAction reads recyclerViewListing.
        afterViewsAction();
        initialize();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // Without the key the field keeps its earlier value, which is null on a fresh
            // instance. Parcels.unwrap turns the stored parcelable back into a ShopLocationInfo.
            if (args.containsKey(SELECTED_LOCATION_INFO_ARG)) {
                selectedLocationInfo = ((ShopLocationInfo) Parcels.unwrap(args.getParcelable(SELECTED_LOCATION_INFO_ARG)));
            }
        }
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Posts the base toast call to the main thread with no delay, so it can be called from any
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChooseLocationFragment_.super.displayToastOnUiThread(message);
            }
        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ChooseLocationFragment_.FragmentBuilder_, ChooseLocationFragment>
    {


        @Override
        public ChooseLocationFragment build() {
            ChooseLocationFragment_ fragment_ = new ChooseLocationFragment_();
            // The bundle holds whatever the setter methods put in before build was called.
            fragment_.setArguments(args);
            return fragment_;
        }

        public ChooseLocationFragment_.FragmentBuilder_ selectedLocationInfo(ShopLocationInfo selectedLocationInfo) {
            args.putParcelable(SELECTED_LOCATION_INFO_ARG, Parcels.wrap(selectedLocationInfo));
            return this;
        }

    }

}
