/*
 * Holds one top-up transaction, filled from JSON through Gson SerializedName keys and passed
 * between components through Parceler, and turns its values into display text. Amounts, balances
 * and statuses are kept as raw strings, and the display methods parse or format them on each call.
 * The payment methods read from the nested payment info and fall back to an empty string or a dash
 * when it is null. getHistoryInfo wraps the record in a HistoryInfo.
 */
package com.zensatia.hongyangmbr.main.topup.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.main.history.model.HistoryInfo;
import com.zensatia.hongyangmbr.main.payment.model.PaymentTransactionInfo;
import com.lib.util.FormatterUtil;
import com.lib.util.ParseUtil;
import com.lib.util.ValidUtil;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class TopUpInfo {

	@SerializedName("document_id")
	String documentId;

	@SerializedName("document_no")
	String documentNo;

	@SerializedName("document_date")
	String documentDate;

	@SerializedName("document_status")
	String documentStatus;

	@SerializedName("document_type")
	String documentType;

	/**
	 * The JSON key amount fills amountPaid, while total_amount fills amount.
	 * getAmountDisplayFormat, getAmountMyrDisplayFormat and getAmountPosNegDisplayFormat all work
	 * from amount, not amountPaid.
	 */
	@SerializedName("amount")
	String amountPaid;

	@SerializedName("extra")
	String amountExtra;

	@SerializedName("total_amount")
	String amount;

	@SerializedName("previous_cash")
	String balanceBefore;

	@SerializedName("current_cash")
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
	 * May be null. Each method below that reads it checks for null first, either directly or
	 * through getPaymentMethod or getPaymentAmount.
	 */
	@SerializedName("pay_info")
	PaymentTransactionInfo paymentInfo;

	/**
	 * Parceling does not use this constructor: the parcel marker is on the no-argument one, and
	 * the fields are set directly.
	 */
	public TopUpInfo(String documentId, String documentNo, String documentDate, String documentStatus,
					 String documentType, String amountPaid, String amountExtra, String amount,
					 String balanceBefore, String balanceAfter, String memberId, String memberCode,
					 String memberExpiryDate, String doneBy, PaymentTransactionInfo paymentInfo) {

		this.documentId = documentId;
		this.documentNo = documentNo;
		this.documentDate = documentDate;
		this.documentStatus = documentStatus;
		this.documentType = documentType;
		this.amountPaid = amountPaid;
		this.amountExtra = amountExtra;
		this.amount = amount;
		this.balanceBefore = balanceBefore;
		this.balanceAfter = balanceAfter;
		this.memberId = memberId;
		this.memberCode = memberCode;
		this.memberExpiryDate = memberExpiryDate;
		this.doneBy = doneBy;
		this.paymentInfo = paymentInfo;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAmountExtra(String amountExtra) {
		this.amountExtra = amountExtra;
	}

	public void setAmountPaid(String amountPaid) {
		this.amountPaid = amountPaid;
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

	public void setDocumentStatus(String documentStatus) {
		this.documentStatus = documentStatus;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public void setDoneBy(String doneBy) {
		this.doneBy = doneBy;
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

	public String getDocumentId() {
		return documentId;
	}

	public String getDocumentNo() {
		return documentNo;
	}

	public String getDocumentDate() {
		return documentDate;
	}

	public String getDocumentStatus() {
		return documentStatus;
	}

	public String getDocumentType() {
		return documentType;
	}

	public String getAmountPaid() {
		return amountPaid;
	}

	public String getAmountExtra() {
		return amountExtra;
	}

	public String getAmount() {
		return amount;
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

	public PaymentTransactionInfo getPaymentInfo() {
		return paymentInfo;
	}

	/**
	 * Parceler creates instances through this constructor and then assigns fields directly. For
	 * that reason this constructor must remain, and the fields must stay visible within the
	 * package.
	 */
	@ParcelConstructor
	public TopUpInfo() {
	}

	public String getDocumentStatusDisplayFormat(Context context) {
		// A null or empty status shows the failure text. Only exactly CO shows success, and any
		// other value, such as co, also shows failure.
		if (ValidUtil.isEmpty(documentStatus)) return context.getString(R.string.__t_history_status_fail);

		switch (documentStatus) {
			case "CO":
				return context.getString(R.string.__t_history_status_success);

			default:
				return context.getString(R.string.__t_history_status_fail);
		}
	}

	public boolean isDocumentStatusConfirmed() {
		// Uses the same test as the display text: true only for the exact, case-sensitive value
		// CO.
		return !ValidUtil.isEmpty(documentStatus) && documentStatus.equals("CO");
	}

	public String getAmountDisplayFormat() {
		return FormatterUtil.getDecimalFormatWithDecimalOptional(ParseUtil.parseDouble(amount));
	}

	public String getAmountMyrDisplayFormat() {
		return FormatterUtil.getMyrCurrencyValue(amount);
	}

	public String getAmountPaidMyrDisplayFormat() {
		return FormatterUtil.getMyrCurrencyValue(amountPaid);
	}

	public String getBalanceBeforeMyrDisplayFormat() {
		return FormatterUtil.getMyrCurrencyValue(balanceBefore);
	}

	public String getBalanceAfterMyrDisplayFormat() {
		return FormatterUtil.getMyrCurrencyValue(balanceAfter);
	}

	public String getAmountPosNegDisplayFormat() {
		// Parses amount on each call and shows the sign before the RM prefix. For example, 50
		// gives +RM with the formatted 50, -20.5 gives -RM with the formatted 20.5, and 0 gives RM
		// with no sign.
		double amount = ParseUtil.parseDouble(this.amount);
		if (amount > 0) return "+RM" + FormatterUtil.getDecimalFormatWithDecimalOptional(amount);
		else if (amount < 0) return "-RM" + FormatterUtil.getDecimalFormatWithDecimalOptional(Math.abs(amount));

		return "RM" + FormatterUtil.getDecimalFormatWithDecimalOptional(amount);
	}

	public String getPaymentMethod() {
		// Gives an empty string when paymentInfo is null, while gePaymentMethodDisplayFormat gives
		// a dash in that case.
		return paymentInfo != null ? ValidUtil.getStringWithEmptyValueTrim(paymentInfo.getScheme()) : "";
	}

	public String gePaymentMethodDisplayFormat() {
		return paymentInfo != null ? ValidUtil.getStringWithEmptyDash(paymentInfo.getScheme()) : "-";
	}

	public String getPaymentAmount() {
		// Reads the exact-in-string payment amount, whereas getPaymentAmountWithoutDot reads
		// getPayAmount; both give an empty string when there is no payment info.
		return paymentInfo != null ? ValidUtil.getStringWithEmptyValueTrim(paymentInfo.getPayAmountExactInString()) : "";
	}

	public String getPaymentAmountDisplayFormat() {
		// Formats whatever getPaymentAmount returns, including the empty string when there is no
		// payment info.
		return FormatterUtil.getMyrCurrencyValue(getPaymentAmount());
	}

	public String getPaymentAmountWithoutDot() {
		return paymentInfo != null ? ValidUtil.getStringWithEmptyValueTrim(paymentInfo.getPayAmount()) : "";
	}

	public String getPaymentTraceNo() {
		return paymentInfo != null ? ValidUtil.getStringWithEmptyValueTrim(paymentInfo.getTraceNo()) : "";
	}

	public String getPaymentInvoiceNo() {
		return paymentInfo != null ? ValidUtil.getStringWithEmptyValueTrim(paymentInfo.getInvoiceNo()) : "";
	}

	public boolean isPaymentMethodCash() {
		// The comparison ignores case, so CASH or Cash also match; with no payment info the method
		// is an empty string and the result is false.
		return getPaymentMethod().toLowerCase().equals("cash");
	}

	public HistoryInfo getHistoryInfo() {
		// Wraps this record through the HistoryInfo builder.
		return HistoryInfo.builder().topUpInfo(this).build();
	}

}
