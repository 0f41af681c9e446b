/*
 * AndroidAnnotations subclass of LocationTimeslotFragment. In onCreate it injects the string
 * resources, the fragment argument, the helper and the presenter. Once the view exists, it
 * inflates the layout and binds the views and click handlers. Binding ends by calling
 * afterViewsAction and initialize, so the parent's setup finds its views in place. onDestroyView
 * drops every view reference, and FragmentBuilder_ creates instances with the location wrapped by
 * Parceler under the same key the parent reads.
 */
package com.zensatia.hongyangmbr.main.timeslot.fragment;

import android.content.res.Resources;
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
import androidx.viewpager.widget.ViewPager;

import com.base.widget.CustomFontTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo;
import com.lib.base.BaseHelper_;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class LocationTimeslotFragment_ extends LocationTimeslotFragment
    implements HasViews, OnViewChangedListener
{

    public final static String SELECTED_LOCATION_INFO_ARG = "ARG_LOCATION_INFO";

    /**
     * Root view inflated in onCreateView. It is null before that and after onDestroyView, and
     * internalFindViewById returns null in those windows.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is installed while init_ runs, so
        // registerOnViewChangedListener attaches this fragment to it. The previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:(T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the parent's onCreateView returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_location_timeslot, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing every bound view releases the old hierarchy. Code that touches these fields
        // after this point sees null.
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
        textViewLocationLabel = null;
        textViewLocation = null;
        slidingTabLayout = null;
        viewPager = null;
        textViewButtonAction = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Needs an attached activity, because the resources, helper and presenter all come from
        // getActivity().
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        strPickLocation = resources_.getString(R.string.__t_cart_pick_location_message);
        strLocation = resources_.getString(R.string.__t_cart_location_label);
        // Arguments are read before afterInjectAction runs, so that hook already sees
        // selectedLocationInfo.
        injectFragmentArguments_();
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and runs the parent's setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LocationTimeslotFragment_.FragmentBuilder_ builder() {
        return new LocationTimeslotFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id not found in the inflated layout leaves its field null.
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar_layout);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        relativeLayoutProgressBarContainer = hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container);
        progressBarLoading = hasViews.internalFindViewById(R.id.progress_bar_loading);
        progressBarHorizontal = hasViews.internalFindViewById(R.id.progress_bar_horizontal);
        linearLayoutExceptionContainer = hasViews.internalFindViewById(R.id.linear_layout_exception_container);
        imageViewExceptionIcon = hasViews.internalFindViewById(R.id.image_view_exception_icon);
        textViewExceptionMessage = hasViews.internalFindViewById(R.id.text_view_exception_message);
        textViewExceptionButton = hasViews.internalFindViewById(R.id.text_view_exception_button);
        textViewLocationLabel = hasViews.internalFindViewById(R.id.text_view_location_label);
        textViewLocation = hasViews.internalFindViewById(R.id.text_view_location);
        slidingTabLayout = hasViews.internalFindViewById(R.id.sliding_tab_layout);
        viewPager = hasViews.internalFindViewById(R.id.view_pager);
        textViewButtonAction = hasViews.internalFindViewById(R.id.text_view_button_action);
        {
            // Both clickable views forward to onViewClicked; a view missing from the layout simply
            // gets no listener.
            View view = hasViews.internalFindViewById(R.id.card_view_choose_location);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LocationTimeslotFragment_.this.onViewClicked(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.text_view_button_action);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LocationTimeslotFragment_.this.onViewClicked(view);
                    }

                }
                );
            }
        }
        // Runs only after every field above is bound. afterViewsAction relies on this because it
        // uses the view pager, tabs and text views straight away.
        afterViewsAction();
        initialize();
    }

    private void injectFragmentArguments_() {
        Bundle args = this.getArguments();
        if (args!= null) {
            // A bundle without the key leaves selectedLocationInfo unchanged.
            if (args.containsKey(SELECTED_LOCATION_INFO_ARG)) {
                selectedLocationInfo = Parcels.unwrap(args.getParcelable(SELECTED_LOCATION_INFO_ARG));
            }
        }
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Posts the parent's toast to the UI thread with no delay, so it can be called from
        // another thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LocationTimeslotFragment_.super.displayToastOnUiThread(message);
            }

        }
        , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LocationTimeslotFragment_.FragmentBuilder_, LocationTimeslotFragment>
    {


        @Override
        public LocationTimeslotFragment build() {
            // Each build creates a new instance and attaches the builder's argument bundle to it.
            LocationTimeslotFragment_ fragment_ = new LocationTimeslotFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public LocationTimeslotFragment_.FragmentBuilder_ selectedLocationInfo(ShopLocationInfo selectedLocationInfo) {
            // Wraps the location with Parceler under SELECTED_LOCATION_INFO_ARG;
            // injectFragmentArguments_ unwraps it during onCreate.
            args.putParcelable(SELECTED_LOCATION_INFO_ARG, Parcels.wrap(selectedLocationInfo));
            return this;
        }

    }

}
