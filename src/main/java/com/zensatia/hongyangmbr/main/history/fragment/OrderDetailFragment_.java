/*
 * Builds an order-detail screen on top of OrderDetailFragment and handles its lifecycle wiring. In
 * onCreate it reads the order and type from the arguments, loads two status strings and three
 * rounded backgrounds, and gets the helper and presenter. All of this happens before the base
 * onCreate runs. After the view is created, onViewChanged binds 25 views and sends four clickable
 * views to buttonAction. It then calls afterViewsAction and initialize. onDestroyView drops every
 * view reference, and FragmentBuilder_ is the way to create an instance with its arguments.
 */
package com.zensatia.hongyangmbr.main.history.fragment;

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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.widget.CustomFontTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.zensatia.hongyangmbr.main.history.model.OrderDetailInfo;
import com.lib.base.BaseHelper_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class OrderDetailFragment_ extends OrderDetailFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle keys that FragmentBuilder_ writes and injectFragmentArguments_ reads; if only one
     * side changes, the field silently keeps its default.
     */
    public static final String ORDER_DETAIL_INFO_ARG = "ARG_ORDER_DETAIL_INFO";
    public static final String TYPE_ARG = "ARG_TYPE";
    /**
     * One notifier per instance; it holds this fragment as its only listener once init_ has
     * registered it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view; it is null before onCreateView and after onDestroyView, and internalFindViewById
     * depends on that.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current static one so the registration inside
        // init_ lands on it; the returned previous notifier is put back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the base onCreate, so arguments, resources, helper and presenter are already
        // set when the base code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so fragments created later do not register on this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null instead of throwing when there is no view yet or any more, so a missing
        // view becomes a null field in onViewChanged.
        return (contentView_ == null ? null : ((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply a view; fragment_order_detail is inflated
        // only when it returns null.
        contentView_ = super.onCreateView(inflater, viewGroup, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_order_detail, viewGroup, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Base teardown runs first while views are still reachable; after that the references are
        // cleared so the view tree can be freed while the fragment instance lives on, as it does
        // on the back stack.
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
        cardViewOrderDetail = null;
        textViewDate = null;
        textViewDocumentNo = null;
        textViewDescription = null;
        textViewStatus = null;
        textViewPurchasedBy = null;
        relativeLayoutPurchasedBy = null;
        textViewSubTotal = null;
        textViewDiscountAmount = null;
        textViewGrandTotal = null;
        textViewReceive = null;
        textViewPrint = null;
        linearLayoutShowQr = null;
        linearLayoutBottomContainer = null;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity is used directly, so init_ depends on being called from onCreate while the
        // fragment is attached.
        Resources resources_ = getActivity().getResources();
        // Registers with the notifier installed in onCreate, so onViewCreated later calls
        // onViewChanged on this instance.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        strStatusPaid = resources_.getString(R.string.__t_history_status_paid);
        strStatusReceived = resources_.getString(R.string.__t_history_status_received);
        drawableBgBlue = ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_rounded_blue);
        drawableBgGreen = ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_rounded_green);
        drawableBgGrey = ContextCompat.getDrawable(getActivity(), R.drawable.shape_bg_rounded_grey);
        // Arguments are injected before afterInjectAction, so that hook already sees type and
        // orderDetailInfo.
        injectFragmentArguments_();
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        // Called last, after every injected field is set.
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base onViewCreated runs first; then the notifier calls onViewChanged with this
        // instance, so every lookup goes through contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Callers chain argument setters and then build, as OrderHistoryFragment does with
     * orderDetailInfo(item).build().
     */
    public static OrderDetailFragment_.FragmentBuilder_ builder() {
        return new OrderDetailFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the inflated layout has no view with that id; the listener
        // code below checks for that.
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
        cardViewOrderDetail = ((CardView) hasViews.internalFindViewById(R.id.card_view_order_detail));
        textViewDate = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_date));
        textViewDocumentNo = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_document_no));
        textViewDescription = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_description));
        textViewStatus = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_status));
        textViewPurchasedBy = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_purchased_by));
        relativeLayoutPurchasedBy = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_purchased_by));
        textViewSubTotal = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_sub_total));
        textViewDiscountAmount = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_discount_amount));
        textViewGrandTotal = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_grand_total));
        textViewReceive = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_receive));
        textViewPrint = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_print));
        linearLayoutShowQr = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_show_qr));
        linearLayoutBottomContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_bottom_container));
        // A listener is attached only to a view that was found; all four pass the clicked view, so
        // buttonAction receives which one was pressed.
        if (relativeLayoutPurchasedBy != null) {
            relativeLayoutPurchasedBy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderDetailFragment_.this.buttonAction(v);
                }
            });
        }
        if (textViewReceive != null) {
            textViewReceive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderDetailFragment_.this.buttonAction(v);
                }
            });
        }
        if (textViewPrint != null) {
            textViewPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderDetailFragment_.this.buttonAction(v);
                }
            });
        }
        if (linearLayoutShowQr != null) {
            linearLayoutShowQr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderDetailFragment_.this.buttonAction(v);
                }
            });
        }
        // Both hooks run only after every view field and listener is in place.
        afterViewsAction();
        initialize();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // The containsKey checks leave a field at its default when its key is absent; for
            // example, OrderHistoryFragment sets only orderDetailInfo, so type keeps its default
            // value.
            if (args_.containsKey(TYPE_ARG)) {
                type = args_.getInt(TYPE_ARG);
            }
            if (args_.containsKey(ORDER_DETAIL_INFO_ARG)) {
                // Reverses the Parcels.wrap done in the builder and yields the OrderDetailInfo
                // object.
                orderDetailInfo = ((OrderDetailInfo) Parcels.unwrap(args_.getParcelable(ORDER_DETAIL_INFO_ARG)));
            }
        }
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Posts the base toast call to the main thread with no delay, so background callers can
        // use it; message is final so the Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrderDetailFragment_.super.displayToastOnUiThread(message);
            }
        }, 0L);
    }

    @Override
    void pickupSuccess() {
        // Moves the base pickupSuccess onto the main thread in the same way, so callbacks from
        // other threads can call it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrderDetailFragment_.super.pickupSuccess();
            }
        }, 0L);
    }

    /**
     * Collects arguments in the args Bundle inherited from FragmentBuilder and produces a fragment
     * that already carries them.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<OrderDetailFragment_.FragmentBuilder_, OrderDetailFragment> {

        @Override
        public OrderDetailFragment build() {
            // Creates the subclass, not OrderDetailFragment, so the lifecycle wiring above
            // actually runs.
            OrderDetailFragment_ fragment_ = new OrderDetailFragment_();
            // Arguments are attached before the fragment is returned, so injectFragmentArguments_
            // can read them in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public OrderDetailFragment_.FragmentBuilder_ type(int type) {
            // Stored as an int, matching the getInt read.
            args.putInt(OrderDetailFragment_.TYPE_ARG, type);
            return this;
        }

        public OrderDetailFragment_.FragmentBuilder_ orderDetailInfo(OrderDetailInfo orderDetailInfo) {
            // Wrapped with Parcels so OrderDetailInfo can be stored in the Bundle as a Parcelable.
            args.putParcelable(OrderDetailFragment_.ORDER_DETAIL_INFO_ARG, Parcels.wrap(orderDetailInfo));
            return this;
        }
    }
}
