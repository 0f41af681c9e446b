/*
 * Subclass of SummaryFragment that supplies its injected members and view bindings. init_ loads
 * the tick and cross icon strings, the two voucher backgrounds and the helper and presenter
 * singletons before super.onCreate. onCreateView falls back to inflating fragment_summary, and
 * onViewChanged binds every view field and routes the apply icon and action button to
 * buttonAction. Calls run onCreate, onCreateView, then onViewCreated, which triggers
 * onViewChanged, afterViewsAction and initialize in that order, so SummaryFragment's
 * afterViewsAction reads the cart header into views that are already bound. onDestroyView drops
 * the view fields until the next view is created.
 */
package com.zensatia.hongyangmbr.main.cart.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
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

public final class SummaryFragment_ extends SummaryFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Its own notifier, so onViewChanged is triggered only by this fragment's onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Current root view; it is null outside the span from onCreateView to onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current for a while so that init_'s registration lands on it, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the icon strings, drawables and presenter are ready when
        // the superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever no view exists; the listener wiring below checks for null before
        // attaching clicks.
        return (contentView_ == null)?(null):((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent is kept; only a null result leads to inflating fragment_summary,
        // with attachToRoot false because the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_summary, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The view fields are cleared after the superclass teardown, so a retained fragment does
        // not keep the old view tree; onViewChanged binds the voucher field and apply icon again
        // next time.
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
        textViewLocationTimeslot = null;
        textViewSubTotal = null;
        textViewDiscountAmount = null;
        textViewGrandTotal = null;
        editTextVoucherCode = null;
        iconTextViewApply = null;
        textViewButtonAction = null;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() must be non-null, which holds because the fragment is attached during
        // onCreate.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // These two strings are the values buttonAction compares the apply icon's text against.
        strIconTick = resources_.getString(R.string.icon_tick_filled);
        strIconCross = resources_.getString(R.string.icon_cross_filled);
        // Loaded once per fragment instance and reused by checkVoucherApply on every toggle.
        drawableBgVoucherApply = ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_voucher_apply);
        drawableBgVoucherRemove = ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_voucher_remove);
        // Both are set before afterInjectAction runs.
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged for this fragment now that contentView_ is set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SummaryFragment_.FragmentBuilder_ builder() {
        return new SummaryFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id, which leaves the field null.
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
        textViewLocationTimeslot = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_location_timeslot));
        textViewSubTotal = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_sub_total));
        textViewDiscountAmount = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_discount_amount));
        textViewGrandTotal = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_grand_total));
        editTextVoucherCode = ((EditText) hasViews.internalFindViewById(R.id.edit_text_voucher_code));
        iconTextViewApply = ((IconTextView) hasViews.internalFindViewById(R.id.icon_text_view_apply));
        textViewButtonAction = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_button_action));
        // The apply icon and the action button share buttonAction, which tells them apart by id; a
        // missing view simply gets no listener.
        if (iconTextViewApply!= null) {
            iconTextViewApply.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SummaryFragment_.this.buttonAction(view);
                }

            });
        }
        if (textViewButtonAction!= null) {
            textViewButtonAction.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SummaryFragment_.this.buttonAction(view);
                }

            });
        }
        // SummaryFragment's afterViewsAction uses recyclerViewListing, editTextVoucherCode and
        // iconTextViewApply, so it must follow the lookups above.
        afterViewsAction();
        initialize();
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // The superclass toast runs on the main thread with no delay, whatever thread called this.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SummaryFragment_.super.displayToastOnUiThread(message);
            }

        }, 0L);
    }

    /**
     * build attaches the collected arguments to a new SummaryFragment_, so the subclass with
     * injection is the one that gets shown.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<SummaryFragment_.FragmentBuilder_, SummaryFragment>
    {


        @Override
        public SummaryFragment build() {
            SummaryFragment_ fragment_ = new SummaryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
