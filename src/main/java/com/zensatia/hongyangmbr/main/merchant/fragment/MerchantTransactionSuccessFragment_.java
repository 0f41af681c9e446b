/*
 * Concrete fragment behind MerchantTransactionSuccessFragment. It inflates the success layout,
 * copies the builder's arguments into the parent's argument fields, injects the helper and
 * presenter, and binds every view field plus the two click handlers. In onCreate, init_ runs while
 * a private notifier is current. It registers this fragment, injects arguments and services, then
 * calls afterInjectAction, where the parent builds its wrapper from those arguments. onViewCreated
 * fires the notifier, so onViewChanged binds the views and then runs afterViewsAction and
 * initialize, and onDestroyView clears them again.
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

import com.base.widget.CustomFontTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo;
import com.zensatia.hongyangmbr.main.topup.model.TopUpInfo;
import com.lib.base.BaseHelper_;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class MerchantTransactionSuccessFragment_
    extends com.zensatia.hongyangmbr.main.merchant.fragment.MerchantTransactionSuccessFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by the builder setters and injectFragmentArguments_; they equal the keys
     * in the parent's FragmentArg annotations.
     */
    public final static String DASHBOARD_TYPE_ARG = "ARG_DASHBOARD_TYPE";
    public final static String EXCHANGE_INFO_ARG = "ARG_EXCHANGE_INFO";
    public final static String TOP_UP_INFO_ARG = "ARG_TOPUP_INFO";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view that every lookup searches; it is null before onCreateView and after
     * onDestroyView.
     */
    private View contentView_;

    /**
     * Creation entry point; its setters fill the arguments bundle and build() returns this
     * subclass.
     */
    public static MerchantTransactionSuccessFragment_.FragmentBuilder_ builder() {
        return new MerchantTransactionSuccessFragment_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no view tree to search, lookups yield null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the current content view; ids absent from the layout
        // leave the field null.
        appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        relativeLayoutProgressBarContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container);
        progressBarLoading = (ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_loading);
        progressBarHorizontal = (MaterialProgressBar) hasViews.internalFindViewById(R.id.progress_bar_horizontal);
        linearLayoutExceptionContainer = (LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_exception_container);
        imageViewExceptionIcon = (ImageView) hasViews.internalFindViewById(R.id.image_view_exception_icon);
        textViewExceptionMessage = (TextView) hasViews.internalFindViewById(R.id.text_view_exception_message);
        textViewExceptionButton = (TextView) hasViews.internalFindViewById(R.id.text_view_exception_button);
        textViewRef = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_ref);
        textViewDate = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_date);
        textViewDoneBy = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_done_by);
        textViewMemberId = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_member_id);
        textViewMemberCode = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_member_code);
        textViewBalanceBefore = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_balance_before);
        textViewBalanceAfter = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_balance_after);
        textViewAmountLabel = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_amount_label);
        textViewAmount = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_amount);
        textViewAmountPaid = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_amount_paid);
        relativeLayoutAmountPaid = (RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_amount_paid);
        textViewPaymentMethod = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_payment_method);
        relativeLayoutPaymentMethod = (RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_payment_method);
        textViewViewRedemptionDetail = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_view_redemption_detail);
        textViewButtonAction = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_button_action);
        // Listeners are attached only to views that exist. Both the redemption link and the action
        // button pass the clicked view to the parent's buttonAction.
        if (textViewViewRedemptionDetail!= null) {
            textViewViewRedemptionDetail.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MerchantTransactionSuccessFragment_.this.buttonAction(view);
                }

            })
            ;
        }
        if (textViewButtonAction!= null) {
            textViewButtonAction.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MerchantTransactionSuccessFragment_.this.buttonAction(view);
                }

            })
            ;
        }
        // afterViewsAction fills the texts from the wrapper that afterInjectAction built during
        // onCreate, so the wrapper exists by now in the normal lifecycle order.
        afterViewsAction();
        initialize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent class is used as is; otherwise the layout is inflated without
        // attaching, because the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_merchant_transaction_success, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the fields after super lets the old view tree be collected while the fragment
        // instance survives; the next view pass binds them again.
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
        textViewRef = null;
        textViewDate = null;
        textViewDoneBy = null;
        textViewMemberId = null;
        textViewMemberCode = null;
        textViewBalanceBefore = null;
        textViewBalanceAfter = null;
        textViewAmountLabel = null;
        textViewAmount = null;
        textViewAmountPaid = null;
        relativeLayoutAmountPaid = null;
        textViewPaymentMethod = null;
        relativeLayoutPaymentMethod = null;
        textViewViewRedemptionDetail = null;
        textViewButtonAction = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current during init_ and super.onCreate, so the registration attaches
        // here. The previous notifier is restored afterwards so later components do not register
        // on this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments must be injected before afterInjectAction, because that method copies
        // dashboardType, exchangeInfo and topUpInfo into the wrapper. Reversing the two calls
        // would hand the wrapper 0 and nulls.
        injectFragmentArguments_();
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after super.onViewCreated, so the parent's own view setup finishes before the
        // fields are bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each key is read only if present, so a missing key keeps the field's default of 0 or null;
     * with no arguments bundle nothing changes. The builder stored the records as Parceler
     * wrappers, and they are unwrapped back to their model types here. For example,
     * builder().dashboardType(2).build() sets dashboardType to 2 while exchangeInfo and topUpInfo
     * stay null.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(DASHBOARD_TYPE_ARG)) {
                dashboardType = args_.getInt(DASHBOARD_TYPE_ARG);
            }
            if (args_.containsKey(EXCHANGE_INFO_ARG)) {
                exchangeInfo = Parcels.unwrap(args_.getParcelable(EXCHANGE_INFO_ARG));
            }
            if (args_.containsKey(TOP_UP_INFO_ARG)) {
                topUpInfo = Parcels.unwrap(args_.getParcelable(TOP_UP_INFO_ARG));
            }
        }
    }

    @Override
    protected void displayToastOnUiThread(final java.lang.String message) {
        // Posts the call through the UI thread executor with zero delay, so a toast can be
        // requested from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                superDisplayToastOnUiThread(message);
            }

        }
        , 0);
    }

    /**
     * Lets the anonymous Runnable reach the parent implementation instead of this override, which
     * would only post again.
     */
    private void superDisplayToastOnUiThread(java.lang.String message) {
        super.displayToastOnUiThread(message);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MerchantTransactionSuccessFragment_.FragmentBuilder_, com.zensatia.hongyangmbr.main.merchant.fragment.MerchantTransactionSuccessFragment>
    {


        @Override
        public com.zensatia.hongyangmbr.main.merchant.fragment.MerchantTransactionSuccessFragment build() {
            MerchantTransactionSuccessFragment_ fragment_ = new MerchantTransactionSuccessFragment_();
            // Arguments are attached before the fragment is returned, so injectFragmentArguments_
            // finds them during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter writes one key into the shared args bundle and returns the builder so calls
         * chain. Calling a setter twice keeps the last value.
         */
        public MerchantTransactionSuccessFragment_.FragmentBuilder_ dashboardType(int dashboardType) {
            args.putInt(DASHBOARD_TYPE_ARG, dashboardType);
            return this;
        }

        public MerchantTransactionSuccessFragment_.FragmentBuilder_ exchangeInfo(ExchangeInfo exchangeInfo) {
            // The record is stored through Parcels.wrap so the bundle can hold it as a Parcelable;
            // injectFragmentArguments_ reverses this with Parcels.unwrap under the same key.
            args.putParcelable(EXCHANGE_INFO_ARG, Parcels.wrap(exchangeInfo));
            return this;
        }

        public MerchantTransactionSuccessFragment_.FragmentBuilder_ topUpInfo(TopUpInfo topUpInfo) {
            // Same wrapping as exchangeInfo, under the top-up key.
            args.putParcelable(TOP_UP_INFO_ARG, Parcels.wrap(topUpInfo));
            return this;
        }

    }

}
