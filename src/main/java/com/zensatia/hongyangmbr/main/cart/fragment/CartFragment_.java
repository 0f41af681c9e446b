/*
 * Subclass of CartFragment that supplies everything its annotations ask for. In onCreate it loads
 * strings, colours and the helper and presenter singletons; onCreateView inflates fragment_cart
 * when the parent supplies no view; once the view exists it looks up every view field and routes
 * four clickable views to buttonAction. Calls run in this order: onCreate, init_,
 * afterInjectAction, then onCreateView, then onViewCreated, onViewChanged, afterViewsAction and
 * initialize. So the superclass hooks see resources before views, and views before initialize.
 * onDestroyView clears the view fields and the next view creation fills them again, and instances
 * are made through builder(), which carries the argument bundle.
 */
package com.zensatia.hongyangmbr.main.cart.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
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

public final class CartFragment_ extends CartFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; the view lookups in onViewChanged run only when this notifier fires
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view of the current view lifecycle; it is null before onCreateView and after
     * onDestroyView, so internalFindViewById returns null in those windows.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one and returns the previous
        // one, so the registerOnViewChangedListener call inside init_ attaches to this instance;
        // restoring the previous one afterwards leaves other components untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the injected strings, colours, helper and presenter are
        // already set when the superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked because of erasure, so asking for the wrong view type fails with a
        // ClassCastException at the caller's assignment rather than here.
        return (contentView_ == null)?(null):((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent is kept; only a null result falls back to inflating
        // fragment_cart.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_cart, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Every view reference is dropped after the superclass teardown, so a fragment kept on the
        // back stack holds no destroyed view tree; onViewChanged fills the fields again for the
        // next view.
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
        textViewMenuItem1 = null;
        textViewLocationTimeslot = null;
        textViewDescription = null;
        textViewRightLabel = null;
        iconTextViewRightArrow = null;
        checkBoxAll = null;
        textViewButtonAction = null;
        textViewButtonActionDelete = null;
        relativeLayoutBottomContainer = null;
        cardViewBottomContainer = null;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() must be non-null here, which holds during onCreate because the fragment is
        // attached by then.
        Resources resources_ = getActivity().getResources();
        // Registers with whichever notifier onCreate installed, which is this fragment's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        strChoosePickupLocationTimeslot = resources_.getString(R.string.__t_cart_choose_pickup_location_timeslot);
        strChange = resources_.getString(R.string.__t_cart_change_label);
        strSelect = resources_.getString(R.string.__t_cart_select_label);
        strEdit = resources_.getString(R.string.__t_cart_edit_label);
        strDone = resources_.getString(R.string.__t_cart_done_label);
        // ContextCompat resolves the colours against the activity's theme on every API level.
        colorRed = ContextCompat.getColor(getActivity(), R.color.color_app_red);
        colorGreyDark = ContextCompat.getColor(getActivity(), R.color.color_app_grey_dark);
        // Both singletons come from the activity context, and afterInjectAction runs only after
        // both are set.
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView_ is already set by onCreateView at this point, so the lookups that this
        // notification triggers find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Creating the fragment through this builder yields a CartFragment_, so the injection and view
     * wiring in this class take effect.
     */
    public static CartFragment_.FragmentBuilder_ builder() {
        return new CartFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the id is absent from the inflated layout, and that field
        // then stays null.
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
        textViewMenuItem1 = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_menu_item_1));
        textViewLocationTimeslot = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_location_timeslot));
        textViewDescription = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_description));
        textViewRightLabel = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_right_label));
        iconTextViewRightArrow = ((IconTextView) hasViews.internalFindViewById(R.id.icon_text_view_right_arrow));
        checkBoxAll = ((CheckBox) hasViews.internalFindViewById(R.id.check_box_all));
        textViewButtonAction = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_button_action));
        textViewButtonActionDelete = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_button_action_delete));
        relativeLayoutBottomContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_bottom_container));
        cardViewBottomContainer = ((CardView) hasViews.internalFindViewById(R.id.card_view_bottom_container));
        // This card is needed only for its click listener, so it is held in a local rather than a
        // field.
        View _view_choose_location_timeslot = (View) hasViews.internalFindViewById(R.id.card_view_choose_location_timeslot);
        // Each listener is attached only when its view exists; all four taps go to the same
        // buttonAction, which receives the tapped view.
        if (textViewMenuItem1!= null) {
            textViewMenuItem1 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CartFragment_.this.buttonAction(view);
                }

            });
        }
        if (_view_choose_location_timeslot!= null) {
            _view_choose_location_timeslot .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CartFragment_.this.buttonAction(view);
                }

            });
        }
        if (textViewButtonAction!= null) {
            textViewButtonAction .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CartFragment_.this.buttonAction(view);
                }

            });
        }
        if (textViewButtonActionDelete!= null) {
            textViewButtonActionDelete .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CartFragment_.this.buttonAction(view);
                }

            });
        }
        // afterViewsAction and then initialize run only after every field above is assigned, so
        // both may use the views.
        afterViewsAction();
        initialize();
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Schedules the superclass toast on the main thread with zero delay, so callers on
        // background threads can use it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CartFragment_.super.displayToastOnUiThread(message);
            }

        }, 0L);
    }

    /**
     * Builder over the argument bundle; build places the collected arguments on a fresh
     * CartFragment_ and returns it typed as CartFragment.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<CartFragment_.FragmentBuilder_, CartFragment>
    {


        @Override
        public CartFragment build() {
            CartFragment_ fragment_ = new CartFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
