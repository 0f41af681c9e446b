/*
 * Subclass that wires UpdatePointsValueFragment to its layout, arguments, helpers and scanner
 * result. onCreate injects the dashboardType argument, baseHelper and presenter. onViewCreated
 * binds the view fields by id and then calls afterViewsAction and initialize, so those fields are
 * usable from then until onDestroyView clears them. Activity results with request code 10 are
 * unpacked into onResult, and FragmentBuilder_ creates instances with the dashboard type stored in
 * the arguments.
 */
package com.zensatia.hongyangmbr.main.merchant.fragment;

import android.content.Intent;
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

import com.base.widget.CustomFontAutoFitTextView;
import com.base.widget.CustomFontTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.widget.Numpad;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.lib.base.BaseHelper_;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdatePointsValueFragment_
        extends UpdatePointsValueFragment
        implements HasViews, OnViewChangedListener
{

    public final static String DASHBOARD_TYPE_ARG = "ARG_DASHBOARD_TYPE";
    public final static String ARGSCANNEDVALUE_EXTRA = "ARG_SCANNED_VALUE";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the listener registered in init_ is attached to it;
        // the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, when there is no content view.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a view from the superclass if it returns one, otherwise inflates
        // fragment_update_points_value itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_update_points_value, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Drops every bound view reference so the destroyed view hierarchy is not held until the
        // next onViewChanged.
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
        textViewAmountLabel = null;
        textViewAmount = null;
        numpad = null;
    }

    /**
     * Runs injection in a fixed order: arguments first, then baseHelper and presenter, then
     * afterInjectAction.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        this.baseHelper = BaseHelper_.getInstance_(getActivity());
        this.presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and starts the fragment's own setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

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
        textViewAmountLabel = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_amount_label));
        textViewAmount = ((CustomFontAutoFitTextView) hasViews.internalFindViewById(R.id.text_view_amount));
        numpad = ((Numpad) hasViews.internalFindViewById(R.id.numpad));
        // Called only after all fields above are bound, since afterViewsAction uses
        // textViewAmountLabel, textViewAmount and numpad.
        afterViewsAction();
        initialize();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Without arguments or without the key, dashboardType stays 0, which gives an empty label
        // and title.
        if (args_ != null) {
            if (args_.containsKey(DASHBOARD_TYPE_ARG)) {
                dashboardType = args_.getInt(DASHBOARD_TYPE_ARG);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Missing data or extras become an empty Bundle, so onResult still runs with a null
        // scanned value and its own resultCode check decides.
        if (requestCode == 10) {
            Bundle extras;
            if (((data!= null)&&(data.getExtras()!= null))) {
                extras = data.getExtras();
            } else {
                extras = new Bundle();
            }
            String scannedValue = null;
            if (extras.containsKey(ARGSCANNEDVALUE_EXTRA)) {
                scannedValue = extras.getString(ARGSCANNEDVALUE_EXTRA);
            }
            onResult(resultCode, scannedValue);
        }
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Posts the superclass toast to the UI thread with no delay, so callers on other threads
        // can use it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UpdatePointsValueFragment_.super.displayToastOnUiThread(message);
            }

        }, 0L);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, UpdatePointsValueFragment>
    {


        /**
         * Returns this subclass, so the view binding and argument injection above take effect; the
         * builder's args bundle becomes the fragment arguments.
         */
        @Override
        public UpdatePointsValueFragment build() {
            UpdatePointsValueFragment_ fragment_ = new UpdatePointsValueFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stored under the same key that injectFragmentArguments_ reads.
         */
        public FragmentBuilder_ dashboardType(int dashboardType) {
            args.putInt(DASHBOARD_TYPE_ARG, dashboardType);
            return this;
        }

    }

}
