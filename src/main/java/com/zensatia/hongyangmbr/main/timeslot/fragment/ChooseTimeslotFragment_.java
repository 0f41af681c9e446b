/*
 * Subclass that carries out the setup ChooseTimeslotFragment declares: it unwraps the date's slots
 * from the arguments, fetches the helper and presenter, binds the inherited view fields and then
 * runs the list setup. onCreate injects arguments and registers for view callbacks, onCreateView
 * inflates the layout, and onViewCreated triggers onViewChanged, which binds views before
 * afterViewsAction and initialize. TimeslotPagerAdapter creates one instance per date through
 * builder().dateSlotInfo(...).build(). Unlike the location screen, no click handlers are attached
 * here.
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
import com.zensatia.hongyangmbr.main.timeslot.model.DateSlotInfo;
import com.lib.base.BaseHelper_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class ChooseTimeslotFragment_
    extends ChooseTimeslotFragment
    implements HasViews, OnViewChangedListener
{

    public static final String DATE_SLOT_INFO_ARG = "ARG_DATESLOT_INFO";
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration inside init_ target it. The
        // old notifier is restored once super.onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so dateSlotInfo and the presenter are set before the base
        // class's onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No view exists before onCreateView or after onDestroyView, so lookups return null then.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating fragment_choose_timeslot only when the base class built no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_choose_timeslot, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment object can outlive its view, so the fields are cleared to release the old
        // hierarchy. They are bound again on the next onViewChanged.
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
        // Binding starts only after super.onViewCreated, once contentView_ holds the inflated
        // view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ChooseTimeslotFragment_.FragmentBuilder_ builder() {
        return new ChooseTimeslotFragment_.FragmentBuilder_();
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
        // afterViewsAction needs recyclerViewListing, so it runs only after all fields are bound.
        afterViewsAction();
        initialize();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // A missing key leaves dateSlotInfo as it was, which is null for a new instance.
            // afterViewsAction then shows an empty page.
            if (args.containsKey(DATE_SLOT_INFO_ARG)) {
                dateSlotInfo = ((DateSlotInfo) Parcels.unwrap(args.getParcelable(DATE_SLOT_INFO_ARG)));
            }
        }
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Posts the base toast call to the main thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChooseTimeslotFragment_.super.displayToastOnUiThread(message);
            }
        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ChooseTimeslotFragment_.FragmentBuilder_, ChooseTimeslotFragment>
    {


        @Override
        public ChooseTimeslotFragment build() {
            ChooseTimeslotFragment_ fragment_ = new ChooseTimeslotFragment_();
            // Attaches the arguments collected so far, so dateSlotInfo must be called before build
            // or the page has no date.
            fragment_.setArguments(args);
            return fragment_;
        }

        public ChooseTimeslotFragment_.FragmentBuilder_ dateSlotInfo(DateSlotInfo dateSlotInfo) {
            // Parcels.wrap makes the DateSlotInfo storable in the bundle, and
            // injectFragmentArguments_ unwraps it under the same key.
            args.putParcelable(DATE_SLOT_INFO_ARG, Parcels.wrap(dateSlotInfo));
            return this;
        }

    }

}
