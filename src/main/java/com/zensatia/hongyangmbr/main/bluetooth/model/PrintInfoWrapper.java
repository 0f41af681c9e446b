/*
 * Holds the data for one merchant receipt print and chooses, by printType, which source object
 * each printed field comes from. For types 1 and 2 the data getters read exchangeInfo, and for
 * types 3 and 4 they read topUpInfo. When a type 1 or 2 print has no exchangeInfo, they fall
 * through to topUpInfo. Titles and labels come from Context string resources and depend on
 * printType alone. No getter builds printed text from orderDetailInfo; it is only stored, returned
 * and parceled.
 */
package com.zensatia.hongyangmbr.main.bluetooth.model;

import android.content.Context;

import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo;
import com.zensatia.hongyangmbr.main.history.model.OrderDetailInfo;
import com.zensatia.hongyangmbr.main.payment.model.PaymentTransactionInfo;
import com.zensatia.hongyangmbr.main.topup.model.TopUpInfo;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class PrintInfoWrapper {
    // 1 points added, 2 points deducted, 3 cash value added, 4 cash value deducted, 5 order detail
    int printType;
    /**
     * Which of these is read depends on printType, and any of them may be null. Getters then
     * return null (getPaymentInfo) or an empty string.
     */
    ExchangeInfo exchangeInfo;
    TopUpInfo topUpInfo;
    OrderDetailInfo orderDetailInfo;

    public PrintInfoWrapper(int printType, ExchangeInfo exchangeInfo, TopUpInfo topUpInfo, OrderDetailInfo orderDetailInfo) {
        this.printType = printType;
        this.exchangeInfo = exchangeInfo;
        this.topUpInfo = topUpInfo;
        this.orderDetailInfo = orderDetailInfo;
    }

    public void setExchangeInfo(ExchangeInfo exchangeInfo) {
        this.exchangeInfo = exchangeInfo;
    }

    public void setOrderDetailInfo(OrderDetailInfo orderDetailInfo) {
        this.orderDetailInfo = orderDetailInfo;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public void setTopUpInfo(TopUpInfo topUpInfo) {
        this.topUpInfo = topUpInfo;
    }

    public int getPrintType() {
        return printType;
    }

    public ExchangeInfo getExchangeInfo() {
        return exchangeInfo;
    }

    public TopUpInfo getTopUpInfo() {
        return topUpInfo;
    }

    public OrderDetailInfo getOrderDetailInfo() {
        return orderDetailInfo;
    }

    /**
     * Parceler creates instances through this empty constructor and then assigns the
     * package-private fields directly.
     */
    @ParcelConstructor
    public PrintInfoWrapper() {

    }

    /**
     * Returns null for type 5, for any unknown type, or when the chosen source is null. Example:
     * type 1 with exchangeInfo null and topUpInfo set skips the break inside the if, falls into
     * case 3, and returns the top-up payment info.
     */
    public PaymentTransactionInfo getPaymentInfo() {
        PaymentTransactionInfo cashValueDetails = null;
        switch (printType) {
            case 1:
            case 2:
                if (exchangeInfo != null) {
                    cashValueDetails = exchangeInfo.getPaymentInfo();
                    break;
                }
                // without exchange info, fall back to the top-up info
            case 3:
            case 4:
                if (topUpInfo != null) {
                    cashValueDetails = topUpInfo.getPaymentInfo();
                }
                break;
        }
        return cashValueDetails;
    }

    /**
     * No fallback applies here: the title follows printType only. Type 5 or any other value gives
     * an empty string.
     */
    public String getPrintTitle(Context context) {
        String documentTitle = "";
        switch (printType) {
            case 1:
                documentTitle = context.getString(R.string.__t_merchant_receipt_points_added_title);
                break;

            case 3:
                documentTitle = context.getString(R.string.__t_merchant_receipt_cash_value_added_title);
                break;

            case 4:
                documentTitle = context.getString(R.string.__t_merchant_receipt_cash_value_deducted_title);
                break;

            case 2:
                documentTitle = context.getString(R.string.__t_merchant_receipt_points_deducted_title);
                break;
        }
        return documentTitle;
    }

    /**
     * Because the break sits inside the null check, a type 1 or 2 print without exchangeInfo falls
     * through to the topUpInfo branch. Example: printType 2, exchangeInfo null, topUpInfo present:
     * the if fails, no break runs, case 3 executes and the top-up date is returned. If topUpInfo
     * is also null, the empty string remains. Every getter from here through getPrintAmount has
     * this same shape and returns whatever the chosen source getter returns.
     */
    public String getPrintDocumentDate() {
        String documentDate = "";
        switch (printType) {
            case 1:
            case 2:
                if (exchangeInfo != null) {
                    documentDate = exchangeInfo.getDocumentDate();
                    break;
                }
            case 3:
            case 4:
                if (topUpInfo != null) {
                    documentDate = topUpInfo.getDocumentDate();
                }
                break;
        }
        return documentDate;
    }

    public String getPrintDocumentId() {
        String documentId = "";
        switch (printType) {
            case 1:
            case 2:
                if (exchangeInfo != null) {
                    documentId = exchangeInfo.getDocumentId();
                    break;
                }
            case 3:
            case 4:
                if (topUpInfo != null) {
                    documentId = topUpInfo.getDocumentId();
                }
                break;
        }
        return documentId;
    }

    public String getPrintDocumentNo() {
        String documentNo = "";
        switch (printType) {
            case 1:
            case 2:
                if (exchangeInfo != null) {
                    documentNo = exchangeInfo.getDocumentNo();
                    break;
                }
            case 3:
            case 4:
                if (topUpInfo != null) {
                    documentNo = topUpInfo.getDocumentNo();
                }
                break;
        }
        return documentNo;
    }

    public String getPrintDoneBy() {
        String doneBy = "";
        switch (printType) {
            case 1:
            case 2:
                if (exchangeInfo != null) {
                    doneBy = exchangeInfo.getDoneBy();
                    break;
                }
            case 3:
            case 4:
                if (topUpInfo != null) {
                    doneBy = topUpInfo.getDoneBy();
                }
                break;
        }
        return doneBy;
    }
    public String getPrintMemberId() {
        String memberId = "";
        switch (printType) {
            case 1:
            case 2:
                if (exchangeInfo != null) {
                    memberId = exchangeInfo.getMemberId();
                    break;
                }
            case 3:
            case 4:
                if (topUpInfo != null) {
                    memberId = topUpInfo.getMemberId();
                }
                break;
        }
        return memberId;
    }
    public String getPrintMemberCode() {
        String memberCode = "";
        switch (printType) {
            case 1:
            case 2:
                if (exchangeInfo != null) {
                    memberCode = exchangeInfo.getMemberCode();
                    break;
                }
            case 3:
            case 4:
                if (topUpInfo != null) {
                    memberCode = topUpInfo.getMemberCode();
                }
                break;
        }
        return memberCode;
    }
    public String getPrintExpiryDate() {
        String memberExpiryDate = "";
        switch (printType) {
            case 1:
            case 2:
                if (exchangeInfo != null) {
                    memberExpiryDate = exchangeInfo.getMemberExpiryDate();
                    break;
                }
            case 3:
            case 4:
                if (topUpInfo != null) {
                    memberExpiryDate = topUpInfo.getMemberExpiryDate();
                }
                break;
        }
        return memberExpiryDate;
    }
    /**
     * The two sources use different formatting getters: exchange data uses the
     * DecimalDisplayFormat getter and top-up data the MyrDisplayFormat getter. The text in this
     * slot therefore depends on which branch ran, including after a fall-through.
     */
    public String getPrintBalanceBefore() {
        String balanceBefore = "";
        switch (printType) {
            case 1:
            case 2:
                if (exchangeInfo != null) {
                    balanceBefore = exchangeInfo.getBalanceBeforeDecimalDisplayFormat();
                    break;
                }
            case 3:
            case 4:
                if (topUpInfo != null) {
                    balanceBefore = topUpInfo.getBalanceBeforeMyrDisplayFormat();
                }
                break;
        }
        return balanceBefore;
    }
    public String getPrintBalanceAfter() {
        String balanceAfter = "";
        switch (printType) {
            case 1:
            case 2:
                if (exchangeInfo != null) {
                    balanceAfter = exchangeInfo.getBalanceAfterDecimalDisplayFormat();
                    break;
                }
            case 3:
            case 4:
                if (topUpInfo != null) {
                    balanceAfter = topUpInfo.getBalanceAfterMyrDisplayFormat();
                }
                break;
        }
        return balanceAfter;
    }

    /**
     * Chosen by printType alone, like the title. Type 5 and unknown values yield an empty string.
     */
    public String getPrintAmountLabel(Context context) {
        String amountLabel = "";
        switch (printType) {
            case 1:
                amountLabel = context.getString(R.string.__t_merchant_receipt_points_earned);
                break;
            case 3:
                amountLabel = context.getString(R.string.__t_merchant_receipt_cash_value_earned);
                break;

            case 4:
                amountLabel = context.getString(R.string.__t_merchant_receipt_cash_value_used);
                break;

            case 2:
                amountLabel = context.getString(R.string.__t_merchant_receipt_points_redeemed);
                break;
        }
        return amountLabel;
    }
    /**
     * Exchange data supplies its total points value and top-up data its amount value, each in its
     * own display format.
     */
    public String getPrintAmount() {
        String amount = "";
        switch (printType) {
            case 1:
            case 2:
                if (exchangeInfo != null) {
                    amount = exchangeInfo.getTotalPointsDecimalDisplayFormat();
                    break;
                }
            case 3:
            case 4:
                if (topUpInfo != null) {
                    amount = topUpInfo.getAmountMyrDisplayFormat();
                }
                break;
        }
        return amount;
    }
    /**
     * Reads topUpInfo whatever printType is. hasAmountPaid, which is true only for type 3, is the
     * printType check that goes with it.
     */
    public String getPrintAmountPaid() {
        String amountPaid = "";
        if (topUpInfo != null) {
            amountPaid = topUpInfo.getAmountPaidMyrDisplayFormat();
        }
        return amountPaid;
    }
    public boolean hasAmountPaid() {
        boolean hasAmountPaid = false;
        switch (printType) {
            case 3:
                hasAmountPaid = true;
                break;
        }
        return hasAmountPaid;
    }
    /**
     * Like getPrintAmountPaid, this ignores printType. hasPaymentMethod, true only for type 3, is
     * its matching check.
     */
    public String getPrintPaymentMethod() {
        String paymentMethod = "";
        if (topUpInfo != null) {
            paymentMethod = topUpInfo.getPaymentMethod();
        }
        return paymentMethod;
    }
    public boolean hasPaymentMethod() {
        boolean hasPaymentMethod = false;
        switch (printType) {
            case 3:
                hasPaymentMethod = true;
                break;
        }
        return hasPaymentMethod;
    }

    public boolean isTypeDeductPoints() {
        boolean isTypeDeductPoints = false;
        switch (printType) {
            case 2:
                isTypeDeductPoints = true;
                break;
        }
        return isTypeDeductPoints;
    }

    /**
     * The only member here that recognizes type 5. Every other switch in this class skips it.
     */
    public boolean isOrderDetail() {
        boolean isOrderDetail = false;
        switch (printType) {
            case 5:
                isOrderDetail = true;
                break;
        }
        return isOrderDetail;
    }
}
