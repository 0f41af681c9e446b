/*
 * The class that screens are actually built from: it subclasses ExchangeDetailFragment and wires
 * it up. During onCreate it injects the resources, helper and presenter. It then inflates the
 * layout, and once the view exists it binds every view field and calls afterViewsAction followed
 * by initialize. Binding runs through an OnViewChangedNotifier that is swapped in during onCreate
 * so that this instance registers as its listener. onViewCreated fires it, and lookups go through
 * contentView_. ExchangeListFragment obtains instances through builder().
 */
package com.zensatia.hongyangmbr.main.exchange.fragment;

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

import androidx.appcompat.widget.AppCompatImageView;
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

public final class ExchangeDetailFragment_
    extends ExchangeDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance. It holds the listener registered in init_ and is fired once per
     * created view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was active before. It is restored after
        // super.onCreate, so the registration in init_ goes to this instance's notifier and the
        // shared state is left as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the injected fields and afterInjectAction are ready by
        // the time the base onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView. The unchecked cast takes on
        // the receiving field's type, so an id pointing at a different view type throws on
        // assignment.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates only when the base class supplies no view. attachToRoot is false because
            // the fragment's container adds the returned view itself.
            contentView_ = inflater.inflate(R.layout.fragment_exchange_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super, so that no bound view outlives its hierarchy. These include the
        // base listing fields bound in onViewChanged.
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
        imageViewBarcode = null;
        textViewTncDesc = null;
        textViewExchangeDescription = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Needs an attached activity. The string and colour are resolved once here, not on every
        // use.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        strAtHere = resources_.getString(R.string.__t_exchange_at_here);
        colorBlue = ContextCompat.getColor(getActivity(), R.color.color_app_blue);
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        // Called last, after every injected field has been set.
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views. This is why afterViewsAction can already
        // use the view fields.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ExchangeDetailFragment_.FragmentBuilder_ builder() {
        return new ExchangeDetailFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are assigned before afterViewsAction and initialize run, and both run in that
        // order.
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar_layout);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        relativeLayoutProgressBarContainer = hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container);
        progressBarLoading = hasViews.internalFindViewById(R.id.progress_bar_loading);
        progressBarHorizontal = hasViews.internalFindViewById(R.id.progress_bar_horizontal);
        linearLayoutExceptionContainer = hasViews.internalFindViewById(R.id.linear_layout_exception_container);
        imageViewExceptionIcon = hasViews.internalFindViewById(R.id.image_view_exception_icon);
        textViewExceptionMessage = hasViews.internalFindViewById(R.id.text_view_exception_message);
        textViewExceptionButton = hasViews.internalFindViewById(R.id.text_view_exception_button);
        refreshLayoutListing = hasViews.internalFindViewById(R.id.refresh_layout_listing);
        recyclerViewListing = hasViews.internalFindViewById(R.id.recycler_view_listing);
        textViewTotalPoints = hasViews.internalFindViewById(R.id.text_view_total_points);
        imageViewBarcode = hasViews.internalFindViewById(R.id.image_view_barcode);
        textViewTncDesc = hasViews.internalFindViewById(R.id.text_view_tnc_desc);
        textViewExchangeDescription = hasViews.internalFindViewById(R.id.text_view_exchange_description);
        afterViewsAction();
        initialize();
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Hands the base implementation to UiThreadExecutor with no delay, so a caller on any
        // thread can ask for a toast.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExchangeDetailFragment_.super.displayToastOnUiThread(message);
            }

        }
        , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ExchangeDetailFragment_.FragmentBuilder_, ExchangeDetailFragment>
    {


        @Override
        public ExchangeDetailFragment build() {
            // Returns the wiring subclass behind the base type, carrying whatever arguments were
            // set on the builder.
            ExchangeDetailFragment_ fragment_ = new ExchangeDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
