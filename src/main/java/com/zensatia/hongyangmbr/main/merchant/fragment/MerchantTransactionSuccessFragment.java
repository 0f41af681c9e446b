/*
 * Shows the result of a merchant transaction as a receipt-style screen built from fragment
 * arguments. afterInjectAction gathers the dashboard type, the exchange record and the top-up
 * record into one PrintInfoWrapper. afterViewsAction, the toolbar setup and the click handler then
 * read only from that wrapper. The amount-paid and payment-method rows are shown or removed
 * depending on what the wrapper reports.
 */
package com.zensatia.hongyangmbr.main.merchant.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.base.widget.CustomFontTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.bluetooth.model.PrintInfoWrapper;
import com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo;
import com.zensatia.hongyangmbr.main.history.fragment.PointsHistoryDetailFragment_;
import com.zensatia.hongyangmbr.main.topup.model.TopUpInfo;
import com.lib.retrofit.RetrofitError;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_merchant_transaction_success)
public class MerchantTransactionSuccessFragment extends AppBaseFragment {

    /**
     * Built once during creation from the arguments; it is the only source for the displayed
     * values, the title and printing.
     */
    private PrintInfoWrapper wrapper;

    @ViewById
    CustomFontTextView textViewRef, textViewDate, textViewDoneBy, textViewMemberId, textViewMemberCode, textViewBalanceBefore, textViewBalanceAfter, textViewAmountLabel,
        textViewAmount, textViewAmountPaid, textViewPaymentMethod, textViewViewRedemptionDetail, textViewButtonAction;
    @ViewById
    RelativeLayout relativeLayoutAmountPaid, relativeLayoutPaymentMethod;
    /**
     * These keys must match the ones the builder writes. A missing dashboard type leaves 0 and a
     * missing record leaves null.
     */
    @FragmentArg("ARG_DASHBOARD_TYPE")
    int dashboardType;
    @FragmentArg("ARG_EXCHANGE_INFO")
    ExchangeInfo exchangeInfo;
    @FragmentArg("ARG_TOPUP_INFO")
    TopUpInfo topUpInfo;

    @Override
    protected void afterInjectAction() {
        super.afterInjectAction();

        // Runs after the arguments are injected, so the wrapper gets their values. Both records
        // are passed even when only one was supplied; the fragment never chooses between them
        // itself.
        wrapper = new PrintInfoWrapper();
        wrapper.setPrintType(dashboardType);
        wrapper.setExchangeInfo(exchangeInfo);
        wrapper.setTopUpInfo(topUpInfo);
    }

    @Override
    protected void afterViewsAction() {
        textViewRef.setText(wrapper.getPrintDocumentNo());
        textViewDate.setText(wrapper.getPrintDocumentDate());
        textViewDoneBy.setText(wrapper.getPrintDoneBy());
        textViewMemberId.setText(wrapper.getPrintMemberId());
        textViewMemberCode.setText(wrapper.getPrintMemberCode());
        textViewBalanceBefore.setText(wrapper.getPrintBalanceBefore());
        textViewBalanceAfter.setText(wrapper.getPrintBalanceAfter());
        textViewAmountLabel.setText(wrapper.getPrintAmountLabel(context));
        textViewAmount.setText(wrapper.getPrintAmount());

        // GONE rather than INVISIBLE, so an absent row takes no space in the layout.
        if (wrapper.hasAmountPaid()) {
            relativeLayoutAmountPaid.setVisibility(View.VISIBLE);
            textViewAmountPaid.setText(wrapper.getPrintAmountPaid());
        } else {
            relativeLayoutAmountPaid.setVisibility(View.GONE);
        }

        if (wrapper.hasPaymentMethod()) {
            relativeLayoutPaymentMethod.setVisibility(View.VISIBLE);
            textViewPaymentMethod.setText(wrapper.getPrintPaymentMethod());
        } else {
            relativeLayoutPaymentMethod.setVisibility(View.GONE);
        }

        // redemption detail link only for deduct points; the action button is always hidden
        textViewViewRedemptionDetail.setVisibility(wrapper.isTypeDeductPoints() ? View.VISIBLE : View.GONE);
        textViewButtonAction.setVisibility(View.GONE);
    }

    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);
        setToolbarNavigationIcon(getBackIconDrawable());
        // The null check leaves the title empty instead of throwing when no wrapper exists yet.
        setToolbarTitle(wrapper != null ? wrapper.getPrintTitle(context) : "");
    }

    @Click({R.id.text_view_view_redemption_detail, R.id.text_view_button_action})
    void buttonAction(View view) {
        // The redemption link and the action button share this handler and branch on the clicked
        // view's id.
        switch (view.getId()) {
            case R.id.text_view_button_action: {
                // Hands the whole wrapper to printReceipt, so the printout matches what the screen
                // shows.
                printReceipt(wrapper);
                break;
            }
            case R.id.text_view_view_redemption_detail: {
                // Navigating to the detail screen needs the exchange record's document id, number
                // and type. With no exchange record the click does nothing.
                ExchangeInfo exchangeInfo = wrapper.getExchangeInfo();

                if (exchangeInfo != null) {
                    switchFragment(new PointsHistoryDetailFragment_.FragmentBuilder_()
                            .documentId(exchangeInfo.getDocumentId())
                            .documentNo(exchangeInfo.getDocumentNo())
                            .documentType(exchangeInfo.getDocumentType())
                            .build());
                }
                break;
            }
        }
    }

    @Override
    public void onErrorResponse(RetrofitError retrofitError, Object... objects) {

    }

    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... objects) {

    }

}
