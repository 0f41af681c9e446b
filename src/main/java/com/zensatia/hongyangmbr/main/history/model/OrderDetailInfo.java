/*
 * Holds the details of one order, filled from JSON through Gson's SerializedName keys, passed
 * between Android components through Parceler, or built through the setters or the all-field
 * constructor. Amounts, dates and the status are kept as raw strings. The display methods format
 * them on each call through DateUtil, FormatterUtil and ValidUtil, and the status checks compare
 * documentStatus against the codes "CO" and "RC". The nested payment info may be absent, so the
 * two payment methods check it for null before reading its scheme.
 */
package com.zensatia.hongyangmbr.main.history.model;

import com.google.gson.annotations.SerializedName;
import com.zensatia.hongyangmbr.main.payment.model.PaymentTransactionInfo;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.lib.util.DateUtil;
import com.lib.util.FormatterUtil;
import com.lib.util.ValidUtil;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class OrderDetailInfo {

    /**
     * Field order here is not the parcel order. The wrapper writes these fields in its own fixed
     * sequence, so adding a field means updating both its write and its read.
     */
    @SerializedName("document_id") String documentId;
    @SerializedName("document_no") String documentNo;
    @SerializedName("document_date") String documentDate;
    @SerializedName("document_status") String documentStatus; // CO | RC
    @SerializedName("qr_code") String qrCode;
    @SerializedName("pickup_date") String pickupDate;
    @SerializedName("slot_id") String slotId;
    @SerializedName("slot_time") String slotTime;
    @SerializedName("checkout_before") String checkoutBefore;
    @SerializedName("location_id") String locationId;
    @SerializedName("location_name") String locationName;
    @SerializedName("member_id") String memberId;
    @SerializedName("member_code") String memberCode;
    @SerializedName("member_name") String memberName;
    /**
     * subTotal, voucherAmount and grandTotal stay as the strings that were received and are turned
     * into currency text only by the display methods. Nothing here computes grandTotal from the
     * other two.
     */
    @SerializedName("sub_total") String subTotal;
    @SerializedName("voucher_code") String voucherCode;
    @SerializedName("voucher_type") String voucherType;
    @SerializedName("voucher_rate") String voucherRate;
    @SerializedName("voucher_amount") String voucherAmount;
    @SerializedName("grand_total") String grandTotal;
    /**
     * Entries are ProductInfo records under the JSON key "paymentline". The list may be null,
     * which the parcel wrapper encodes as a count of -1, and getOrderItems hands back this same
     * list object.
     */
    @SerializedName("paymentline") List<ProductInfo> orderItems;
    /**
     * This is null when the JSON has no "pay_info" object. hasPaymentMethod and getPaymentMethod
     * guard against that, while getPaymentInfo returns the value as it is.
     */
    @SerializedName("pay_info") PaymentTransactionInfo paymentInfo;

    public void setCheckoutBefore(String checkoutBefore) {
        this.checkoutBefore = checkoutBefore;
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

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setOrderItems(List<ProductInfo> orderItems) {
        this.orderItems = orderItems;
    }

    public void setPaymentInfo(PaymentTransactionInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setSlotTime(String slotTime) {
        this.slotTime = slotTime;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public void setVoucherAmount(String voucherAmount) {
        this.voucherAmount = voucherAmount;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public void setVoucherRate(String voucherRate) {
        this.voucherRate = voucherRate;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    /**
     * Arguments are positional and all but the last two are strings, so swapping two of them still
     * compiles. Callers must follow the declared order, which matches the field declarations
     * above.
     */
    public OrderDetailInfo(String documentId, String documentNo, String documentDate, String documentStatus, String qrCode, String pickupDate, String slotId, String slotTime, String checkoutBefore, String locationId, String locationName, String memberId, String memberCode, String memberName, String subTotal, String voucherCode, String voucherType, String voucherRate, String voucherAmount, String grandTotal, List<ProductInfo> orderItems, PaymentTransactionInfo paymentInfo) {
        this.documentId = documentId;
        this.documentNo = documentNo;
        this.documentDate = documentDate;
        this.documentStatus = documentStatus;
        this.qrCode = qrCode;
        this.pickupDate = pickupDate;
        this.slotId = slotId;
        this.slotTime = slotTime;
        this.checkoutBefore = checkoutBefore;
        this.locationId = locationId;
        this.locationName = locationName;
        this.memberId = memberId;
        this.memberCode = memberCode;
        this.memberName = memberName;
        this.subTotal = subTotal;
        this.voucherCode = voucherCode;
        this.voucherType = voucherType;
        this.voucherRate = voucherRate;
        this.voucherAmount = voucherAmount;
        this.grandTotal = grandTotal;
        this.orderItems = orderItems;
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

    public String getQrCode() {
        return qrCode;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getSlotTime() {
        return slotTime;
    }

    public String getCheckoutBefore() {
        return checkoutBefore;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public String getVoucherRate() {
        return voucherRate;
    }

    public String getVoucherAmount() {
        return voucherAmount;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public List<ProductInfo> getOrderItems() {
        return orderItems;
    }

    public PaymentTransactionInfo getPaymentInfo() {
        return paymentInfo;
    }

    /**
     * Parceler's read path creates instances through this constructor and then assigns every field
     * directly, so it must keep taking no arguments.
     */
    @ParcelConstructor
    public OrderDetailInfo() {
        /** Empty constructor should be here for Parceler **/
    }

    /**
     * Returns a document status display format of the given object.
     */
    public String getDocumentStatusDisplayFormat() {
        // Passes the raw status code, such as "CO", to ValidUtil without looking up a readable
        // label. The screen shows the code itself or whatever ValidUtil substitutes.
        return ValidUtil.getStringWithEmptyDash(this.documentStatus);
    }

    /**
     * Returns a formatted pickup date time slot of the given object.
     */
    public String getDateTimeSlotDisplayFormat() {
        // Initialize.
        String result = DateUtil.getStringToStringDateConversion(this.pickupDate, "yyyy-MM-dd", "EEE d MMM")
                + ", " + this.slotTime;

        // Return.
        return result;
    }

    /**
     * Returns a sub total display format of the given object.
     */
    public String getSubTotalDisplayFormat() {
        // Formats the stored string on every call; FormatterUtil decides how a null or non-numeric
        // subTotal is shown.
        return FormatterUtil.getMyrCurrencyValue(subTotal);
    }

    /**
     * Returns a voucher discount display format of the given object.
     */
    public String getVoucherDiscountDisplayFormat() {
        // Uses voucherAmount, not voucherRate, so the displayed discount is the stored amount even
        // when a rate is also present.
        return FormatterUtil.getMyrCurrencyValue(voucherAmount);
    }

    /**
     * Returns a grand total display format of the given object.
     */
    public String getGrandTotalDisplayFormat() {
        // grandTotal is shown as stored and is not recomputed from subTotal and voucherAmount.
        return FormatterUtil.getMyrCurrencyValue(grandTotal);
    }

    /**
     * Check if the status is confirmed.
     */
    public boolean isDocumentStatusConfirmed() {
        // The match is exact and case-sensitive, so "co" or " CO" count as not confirmed. The
        // emptiness test runs first and short-circuits before equals is reached.
        return !ValidUtil.isEmpty(documentStatus) && documentStatus.equals("CO");
    }

    /**
     * Check if the status is received.
     */
    public boolean isDocumentStatusReceived() {
        // The same rule applies for the "RC" code. A status can satisfy at most one of the two
        // checks, and any other code, including an empty one, satisfies neither.
        return !ValidUtil.isEmpty(documentStatus) && documentStatus.equals("RC");
    }

    /**
     * Check if the {@link PaymentTransactionInfo#getScheme()} is not empty.
     */
    public boolean hasPaymentMethod() {
        // Return.
        return paymentInfo != null && !ValidUtil.isEmpty(paymentInfo.getScheme());
    }

    /**
     * Returns {@link PaymentTransactionInfo#getScheme()} of a given object.
     */
    public String getPaymentMethod() {
        // Return.
        return paymentInfo != null ? ValidUtil.getStringWithEmptyValueTrim(paymentInfo.getScheme()): "";
    }
}
