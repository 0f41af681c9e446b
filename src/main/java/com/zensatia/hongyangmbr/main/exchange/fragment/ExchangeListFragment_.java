/*
 * Subclass of ExchangeListFragment that wires in its views, resources and singletons at fixed
 * lifecycle points. onCreate makes this instance's notifier current while init_ registers the
 * fragment as a listener, loads two colors, fetches the BaseHelper_ and AppPresenter_ instances
 * and runs afterInjectAction. onCreateView keeps the root view in contentView_, which
 * internalFindViewById searches. onViewCreated then fires the notifier, so onViewChanged looks up
 * every view field, attaches the action button click, and calls afterViewsAction and then
 * initialize. onDestroyView clears the root and all view fields, and the builder creates this
 * subclass with the collected arguments.
 */
package com.zensatia.hongyangmbr.main.exchange.fragment;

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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.widget.CustomFontTextView;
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

public final class ExchangeListFragment_
    extends ExchangeListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Only listeners registered while this notifier is the current static one (inside onCreate)
     * receive its notifyViewChanged call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Null before onCreateView and after onDestroyView, and internalFindViewById returns null in
     * those windows.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current lets the registerOnViewChangedListener call in init_ attach
        // the fragment to its own notifier. Restoring the previous one afterwards keeps later
        // registrations elsewhere off it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so injected colors, helper and presenter are already
        // set when the parent's onCreate body and afterInjectAction use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T)(contentView_ == null? null
             :(T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins, and the layout is inflated only when the parent returns null.
        // Passing false for attachToRoot leaves attaching the view to the fragment machinery.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_exchange_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping every view reference after the view is destroyed lets the old hierarchy be
        // collected while the fragment instance survives. A later onCreateView and onViewCreated
        // fill the fields again.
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
        textViewTotalPoints = null;
        textViewBalancePoints = null;
        textViewButtonAction = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Colors are resolved through the host activity, so this relies on the fragment being
        // attached when onCreate runs.
        colorRed = ContextCompat.getColor(getActivity(), R.color.color_app_red);
        colorGreyDark = ContextCompat.getColor(getActivity(), R.color.color_app_grey_dark);
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after contentView_ has been stored by onCreateView, so the lookups in
        // onViewChanged find the inflated views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ExchangeListFragment_.FragmentBuilder_ builder() {
        return new ExchangeListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the id is not in the layout. Of these fields, only
        // textViewButtonAction is checked for null before use.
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
        textViewTotalPoints = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_total_points));
        textViewBalancePoints = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_balance_points));
        textViewButtonAction = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_button_action));
        if (textViewButtonAction!= null) {
            textViewButtonAction.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExchangeListFragment_.this.onViewClicked(view);
                }

            });
        }
        // Both hooks run after every view field has been assigned, with afterViewsAction first and
        // initialize second.
        afterViewsAction();
        initialize();
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Wraps the parent's method in a Runnable posted to the main thread with an empty id and
        // zero delay, so callers on other threads can show a toast.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExchangeListFragment_.super.displayToastOnUiThread(message);
            }

        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ExchangeListFragment_.FragmentBuilder_, ExchangeListFragment>
    {


        @Override
        public ExchangeListFragment build() {
            // Builds this subclass rather than the parent, so the lifecycle wiring above applies.
            // args is the Bundle filled through the FragmentBuilder methods.
            ExchangeListFragment_ fragment_ = new ExchangeListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
