/*
 * Binds MerchantOrderHistoryParentFragment to its layout and injects its helpers in a fixed order.
 * During onCreate, a per-instance notifier is swapped in while init_ registers this fragment,
 * injects the helper and presenter, and runs afterInjectAction. After the view is created,
 * onViewChanged looks up the base class views plus the radio group and pager, then calls
 * afterViewsAction and initialize. onDestroyView releases every bound view, and the nested builder
 * creates this subclass with the builder's arguments.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.zensatia.hongyangmbr.common.widget.SegmentedRadioGroup;
import com.lib.base.BaseHelper_;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MerchantOrderHistoryParentFragment_
    extends MerchantOrderHistoryParentFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this instance's notifier
        // is installed first. The previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null before onCreateView or after onDestroyView, so a lookup made then leaves its
        // field null.
        return ((contentView_ == null)?null:(T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The layout is inflated only when the parent supplies no view, and it is not attached
            // to the container because the fragment manager adds it.
            contentView_ = inflater.inflate(R.layout.fragment_merchant_order_history_parent, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment may stay alive without a view, so every bound field is cleared to drop the
        // destroyed views. The next onViewChanged assigns new ones.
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
        radioGroupOrders = null;
        viewPager = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both objects come from the hosting activity. afterInjectAction runs last so it can use
        // them.
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies the listener registered in init_, which is this fragment, so the binding runs
        // only once the view tree exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null. afterViewsAction dereferences
        // radioGroupOrders and viewPager directly, so those two must be present in the layout.
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        relativeLayoutProgressBarContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container));
        progressBarLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_loading));
        progressBarHorizontal = ((MaterialProgressBar) hasViews.internalFindViewById(R.id.progress_bar_horizontal));
        linearLayoutExceptionContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_exception_container));
        imageViewExceptionIcon = ((ImageView) hasViews.internalFindViewById(R.id.image_view_exception_icon));
        textViewExceptionMessage = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_message));
        textViewExceptionButton = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_button));
        radioGroupOrders = ((SegmentedRadioGroup) hasViews.internalFindViewById(R.id.radio_group_orders));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.view_pager));
        // The parent's listeners are wired only after all fields are assigned, and initialize runs
        // after afterViewsAction.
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
                    MerchantOrderHistoryParentFragment_.super.displayToastOnUiThread(message);
                }
            }, 0L);
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MerchantOrderHistoryParentFragment>
    {


        @Override
        public MerchantOrderHistoryParentFragment build() {
            // The builder builds this subclass so the injection and binding above apply. The
            // builder's args become the fragment's arguments.
            MerchantOrderHistoryParentFragment_ fragment_ = new MerchantOrderHistoryParentFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
