/*
 * Binds MerchantHistoryFragment to its layout and injects its helpers in a fixed lifecycle order.
 * onCreate points listener registration at this instance's notifier, injects the helper and
 * presenter, and runs afterInjectAction. onCreateView inflates the layout when the parent returns
 * no view. onViewCreated then fires onViewChanged, which looks up every view field before calling
 * afterViewsAction and initialize. onDestroyView clears those fields, and the static builder
 * yields instances of this subclass carrying the builder's arguments.
 */
package com.zensatia.hongyangmbr.main.merchant.fragment;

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

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.zensatia.hongyangmbr.main.widget.WrapContentHeightViewPager;
import com.lib.base.BaseHelper_;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MerchantHistoryFragment_
        extends MerchantHistoryFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier current, so the
        // registerOnViewChangedListener call in init_ attaches to it. The previous notifier is
        // restored after super.onCreate so that the swap does not leak into other instances.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null before the view exists or after it is destroyed, so a lookup made in that
        // window leaves its field null.
        return ((contentView_ == null)?null:(T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Passing false inflates the layout without attaching it to the container, because the
            // fragment manager adds the returned view itself.
            contentView_ = inflater.inflate(R.layout.fragment_merchant_history, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment object can outlive its view, for example on the back stack. Clearing the
        // content view and every bound field drops the references to the destroyed views, and the
        // next onViewChanged binds fresh ones.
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
        slidingTabLayout = null;
        viewPager = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The helper and presenter are obtained for the hosting activity, which is available once
        // onCreate runs. afterInjectAction is called last so it sees both fields set.
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on the listener registered during onCreate, which is this fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookups cover the base class's toolbar, progress and error views as well as the tabs
        // and pager. An id absent from the layout leaves its field null.
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        relativeLayoutProgressBarContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container));
        progressBarLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_loading));
        progressBarHorizontal = ((MaterialProgressBar) hasViews.internalFindViewById(R.id.progress_bar_horizontal));
        linearLayoutExceptionContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_exception_container));
        imageViewExceptionIcon = ((ImageView) hasViews.internalFindViewById(R.id.image_view_exception_icon));
        textViewExceptionMessage = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_message));
        textViewExceptionButton = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_button));
        slidingTabLayout = ((SlidingTabLayout) hasViews.internalFindViewById(R.id.sliding_tab_layout));
        viewPager = ((WrapContentHeightViewPager) hasViews.internalFindViewById(R.id.view_pager));
        // afterViewsAction runs only after every field is assigned, and initialize runs after it.
        afterViewsAction();
        initialize();
    }

    /**
     * Shows the toast of the superclass on the UI thread.
     */
    @Override
    protected void displayToastOnUiThread(final java.lang.String message) {
        {
            // The superclass toast is posted to the UI thread with zero delay, so callers on any
            // thread can use this method.
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    MerchantHistoryFragment_.super.displayToastOnUiThread(message);
                }
            }, 0L);
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, MerchantHistoryFragment>
    {


        @Override
        public MerchantHistoryFragment build() {
            // The builder creates this subclass rather than the base class, so the injection and
            // view binding above take effect. The builder's args become the fragment's arguments.
            MerchantHistoryFragment_ fragment_ = new MerchantHistoryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
