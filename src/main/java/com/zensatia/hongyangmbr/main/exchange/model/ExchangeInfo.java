/*
 * Holds one exchange document as mapped from JSON by Gson: document identifiers and type code,
 * member details, point totals and balances as strings, a ProductInfo list and optional payment
 * data. The fields are package-private so the Parcelable wrapper in this package can read and
 * write them directly, after creating the object with the argument-free @ParcelConstructor
 * constructor. The remaining methods turn the raw strings into display text: numeric strings are
 * parsed with ParseUtil.parseDouble and passed to FormatterUtil, payment accessors fall back to ""
 * or "-" when paymentInfo is null, and getHistoryInfo passes the whole object to the HistoryInfo
 * builder.
 */
package com.zensatia.hongyangmbr.main.exchange.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.main.history.model.HistoryInfo;
import com.zensatia.hongyangmbr.main.payment.model.PaymentTransactionInfo;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.lib.util.FormatterUtil;
import com.lib.util.ParseUtil;
import com.lib.util.ValidUtil;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class ExchangeInfo {
    @SerializedName("document_tnc")
    String tncDescription;
    @SerializedName("document_id")
    String documentId;
    /**
     * Any of these JSON keys can fill this field; the value stays text until a display method
     * parses it to a double.
     */
    @SerializedName(value = "total_points", alternate = {"total_point", "point", "grand_total_point"})
    String totalPoints;
    @SerializedName("document_date")
    String documentDate;
    @SerializedName("document_no")
    String documentNo;
    @SerializedName("document_type")
    String documentType;
    /**
     * previous_point and current_point fill the balance before and after; both stay strings until
     * formatted.
     */
    @SerializedName("previous_point")
    String balanceBefore;
    @SerializedName("current_point")
    String balanceAfter;
    @SerializedName("member_id")
    String memberId;
    @SerializedName("member_code")
    String memberCode;
    @SerializedName("member_expiry_date")
    String memberExpiryDate;
    @SerializedName("done_by_merchant")
    String doneBy;
    /**
     * Can be null when the key is absent; the Parcelable wrapper keeps a null list distinct from
     * an empty one.
     */
    @SerializedName("list")
    List<ProductInfo> exchangeItems;

    @SerializedName("pay_info")
    PaymentTransactionInfo paymentInfo;

    /**
     * The parameter order differs from the field declaration order, so callers must follow this
     * signature, not the field list.
     */
    public ExchangeInfo(String documentId, String documentNo, String documentDate, String documentType, String tncDescription,
                        String totalPoints,String balanceBefore,String balanceAfter,String memberId,
                        String memberCode, String memberExpiryDate,String doneBy, List<ProductInfo> exchangeItems, PaymentTransactionInfo paymentInfo) {

        this.documentId = documentId;
        this.documentNo = documentNo;
        this.documentDate = documentDate;
        this.documentType = documentType;
        this.tncDescription = tncDescription;

        this.totalPoints = totalPoints;
        this.balanceBefore = balanceBefore;
        this.balanceAfter = balanceAfter;
        this.memberId = memberId;
        this.memberCode = memberCode;
        this.memberExpiryDate = memberExpiryDate;
        this.doneBy = doneBy;

        this.exchangeItems = exchangeItems;
        this.paymentInfo = paymentInfo;

    }

    public void setBalanceAfter(String balanceAfter) {
        this.balanceAfter = balanceAfter;
    }

    public void setBalanceBefore(String balanceBefore) {
        this.balanceBefore = balanceBefore;
    }

    public void setDocumentDate(String documentDate) {
        this.documentDate = documentDate;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setDocumentNo(String documentNo) {
        this.documentNo = documentNo;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setDoneBy(String doneBy) {
        this.doneBy = doneBy;
    }

    public void setExchangeItems(List<ProductInfo> exchangeItems) {
        this.exchangeItems = exchangeItems;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public void setMemberExpiryDate(String memberExpiryDate) {
        this.memberExpiryDate = memberExpiryDate;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPaymentInfo(PaymentTransactionInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public void setTncDescription(String tncDescription) {
        this.tncDescription = tncDescription;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public String getDocumentDate() {
        return documentDate;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getTncDescription() {
        return tncDescription;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public String getBalanceBefore() {
        return balanceBefore;
    }

    public String getBalanceAfter() {
        return balanceAfter;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public String getMemberExpiryDate() {
        return memberExpiryDate;
    }

    public String getDoneBy() {
        return doneBy;
    }

    public List<ProductInfo> getExchangeItems() { return exchangeItems; }

    public PaymentTransactionInfo getPaymentInfo() {
        return paymentInfo;
    }

    /**
     * Parceler builds instances through this constructor and then assigns fields directly, so it
     * has to stay public and take no arguments.
     */
    @ParcelConstructor
    public ExchangeInfo() {
    }

    /**
     * Maps the two known codes to localized labels: "RC" gives the receipt string and "EX" the
     * redemption string, while any other code falls through to "-".
     */
    public String getDocumentTypeDisplayFormat(Context context) {
        if (!ValidUtil.isEmpty(documentType)) {
            switch (documentType) {
                case "RC":

                    return context.getString(R.string.__t_history_receipt);
                case "EX":

                    return context.getString(R.string.__t_history_redemption);
            }
        }
        return "-";
    }

    /**
     * Converts line breaks to HTML breaks and writes the result back into tncDescription, so later
     * getTncDescription calls also return the converted text.
     */
    public String getTncDescriptionWithHtmlFormat() {

        if (tncDescription == null) {
            return "";
        }
        // CRLF pairs are replaced first so each pair becomes a single break; for "a\r\nb\nc" this
        // step gives "a<br/>b\nc" and the next step gives "a<br/>b<br/>c".
        tncDescription = tncDescription.replaceAll("\r\n", "<br/>");
        if (tncDescription.contains("\n")) {
            tncDescription = tncDescription.replaceAll("\n", "<br/>");
        }

        return tncDescription;
    }

    public String getTotalPointsDisplayFormat() {

        return FormatterUtil.getDecimalFormatWithDecimalOptional(ParseUtil.parseDouble(totalPoints));
    }

    public String getTotalPointsDecimalDisplayFormat() {

        return FormatterUtil.getDecimalFormat(ParseUtil.parseDouble(totalPoints));
    }

    public String getBalanceBeforeDecimalDisplayFormat() {

        return FormatterUtil.getDecimalFormat(ParseUtil.parseDouble(balanceBefore));
    }

    public String getBalanceAfterDecimalDisplayFormat() {

        return FormatterUtil.getDecimalFormat(ParseUtil.parseDouble(balanceAfter));
    }

    /**
     * Only a total above zero gets a leading "+": 5 becomes "+", then the formatted 5, then "pts",
     * while zero and negative totals take the else branch with no added sign.
     */
    public String getTotalPointsPosNegDisplayFormat() {
        double point=ParseUtil.parseDouble(totalPoints);
        String result = "";
        if(point>0){
            result+="+";
            result+=FormatterUtil.getDecimalFormatWithDecimalOptional(point);
            result+= "pts";
        }
        else {
            result+= FormatterUtil.getDecimalFormatWithDecimalOptional(point);
            result+= "pts";
        }


        return  result;
    }

    /**
     * Returns the payment scheme through ValidUtil, or "" when no payment is attached;
     * isPaymentMethodCash builds on this value.
     */
    public String getPaymentMethod() {
        if (paymentInfo != null) {
            return ValidUtil.getStringWithEmptyValueTrim(paymentInfo.getScheme());
        }
        return "";
    }

    /**
     * Reads the same scheme as getPaymentMethod, but returns "-" instead of "" when no payment is
     * attached.
     */
    public String gePaymentMethodDisplayFormat() {
        if (paymentInfo != null) {
            return ValidUtil.getStringWithEmptyDash(paymentInfo.getScheme());
        }
        return "-";
    }

    /**
     * Uses the exact string form of the amount, or "" when no payment is attached.
     */
    public String getPaymentAmount() {
        if (paymentInfo != null) {
            return ValidUtil.getStringWithEmptyValueTrim(paymentInfo.getPayAmountExactInString());
        }
        return "";
    }

    /**
     * Delegates to getPaymentAmount, so the currency formatter receives "" when no payment is
     * attached.
     */
    public String getPaymentAmountDisplayFormat() {

        return FormatterUtil.getMyrCurrencyValue(getPaymentAmount());
    }

    /**
     * Reads getPayAmount rather than the exact string form that getPaymentAmount uses.
     */
    public String getPaymentAmountWithoutDot() {
        if (paymentInfo != null) {
            return ValidUtil.getStringWithEmptyValueTrim(paymentInfo.getPayAmount());
        }
        return "";
    }

    public String getPaymentTraceNo() {
        if (paymentInfo != null) {
            return ValidUtil.getStringWithEmptyValueTrim(paymentInfo.getTraceNo());
        }
        return "";
    }

    public String getPaymentInvoiceNo() {
        if (paymentInfo != null) {
            return ValidUtil.getStringWithEmptyValueTrim(paymentInfo.getInvoiceNo());
        }
        return "";
    }

    public boolean isPaymentMethodCash()
    {
        // Lowercasing first makes "CASH" and "Cash" both match; with no payment the method string
        // is "" and the result is false.
        return getPaymentMethod().toLowerCase().equals("cash");
    }

    /**
     * Builds a HistoryInfo from this exchange through the builder's exchangeInfo step.
     */
    public HistoryInfo getHistoryInfo() {

        return HistoryInfo.builder().exchangeInfo(this).build();
    }
}
