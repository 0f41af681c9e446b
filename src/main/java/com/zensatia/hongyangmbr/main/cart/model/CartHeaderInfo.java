/*
 * Holds a shopping-cart header as received in JSON: pickup slot and location, money totals,
 * voucher details and the list of cart products. Gson fills the fields by their @SerializedName
 * keys, while CartHeaderInfo$$Parcelable reads and writes the same package-private fields directly
 * to pass the object through a Parcel. Every value, amounts and counts included, is kept as a
 * String. The display methods hand those strings to DateUtil and FormatterUtil, so nothing here
 * parses or checks them.
 */
package com.zensatia.hongyangmbr.main.cart.model;

import com.google.gson.annotations.SerializedName;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.lib.util.DateUtil;
import com.lib.util.FormatterUtil;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * The fields are package-private and the no-argument constructor is public, so the parcel wrapper
 * in this package can create an empty instance and assign each field.
 */
@Parcel
public class CartHeaderInfo {

    @SerializedName("cart_id")
    String cartId;

    @SerializedName("document_no")
    String documentNo;

    @SerializedName("pickup_date")
    String pickupDate;

    @SerializedName("slot_id")
    String slotId;

    @SerializedName("slot_time")
    String slotTime;

    @SerializedName("checkout_before")
    String checkoutBefore;

    @SerializedName("limit")
    String limit;

    @SerializedName("balance")
    String balance;

    @SerializedName("location_id")
    String locationId;

    @SerializedName("location_name")
    String locationName;

    /**
     * Totals stay as the text they were deserialized from; nothing here derives grandTotal from
     * subTotal and voucherAmount, so the three are shown exactly as received.
     */
    @SerializedName("sub_total")
    String subTotal;

    @SerializedName("voucher_code")
    String voucherCode;

    @SerializedName("voucher_type")
    String voucherType;

    @SerializedName("voucher_rate")
    String voucherRate;

    @SerializedName("voucher_amount")
    String voucherAmount;

    @SerializedName("grand_total")
    String grandTotal;

    @SerializedName("cart_count")
    String cartCount;

    /**
     * Stays null when the JSON has no cart_list key; the parcel format keeps that null distinct
     * from an empty list.
     */
    @SerializedName("cart_list")
    List<ProductInfo> cartList;

    /**
     * Assigns each argument unchanged; cartList keeps the caller's list reference, so later
     * changes to that list show up here.
     */
    public CartHeaderInfo(String cartId, String documentNo, String pickupDate, String slotId, String slotTime, String checkoutBefore, String limit, String balance,
                          String locationId, String locationName, String subTotal, String voucherCode, String voucherType, String voucherRate, String voucherAmount,
                          String grandTotal, String cartCount, List<ProductInfo> cartList) {
        this.cartId = cartId;
        this.documentNo = documentNo;
        this.pickupDate = pickupDate;
        this.slotId = slotId;
        this.slotTime = slotTime;
        this.checkoutBefore = checkoutBefore;
        this.limit = limit;
        this.balance = balance;
        this.locationId = locationId;
        this.locationName = locationName;
        this.subTotal = subTotal;
        this.voucherCode = voucherCode;
        this.voucherType = voucherType;
        this.voucherRate = voucherRate;
        this.voucherAmount = voucherAmount;
        this.grandTotal = grandTotal;
        this.cartCount = cartCount;
        this.cartList = cartList;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCartCount(String cartCount) {
        this.cartCount = cartCount;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setCartList(List<ProductInfo> cartList) {
        this.cartList = cartList;
    }

    public void setCheckoutBefore(String checkoutBefore) {
        this.checkoutBefore = checkoutBefore;
    }

    public void setDocumentNo(String documentNo) {
        this.documentNo = documentNo;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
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

    public String getCartId() {
        return cartId;
    }

    public String getDocumentNo() {
        return documentNo;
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

    public String getLimit() {
        return limit;
    }

    public String getBalance() {
        return balance;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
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

    public String getCartCount() {
        return cartCount;
    }

    public List<ProductInfo> getCartList() {
        return cartList;
    }

    /**
     * Marked for Parceler; the wrapper's read calls it and then sets every field itself.
     */
    @ParcelConstructor
    public CartHeaderInfo() {}

    /**
     * Produces two lines: the formatted date and slot, a newline, then locationName. A null
     * locationName is appended as the text null by string concatenation.
     */
    public String getLocationTimeslotDisplayFormat() {
        return getDateTimeSlotDisplayFormat() + "\n" + locationName;
    }

    public String getDateTimeSlotDisplayFormat() {
        // Reformats pickupDate from the pattern yyyy-MM-dd to EEE d MMM (abbreviated weekday, day,
        // abbreviated month) through DateUtil; the result is then followed by ", " and slotTime.
        String dateFormat = DateUtil.getStringToStringDateConversion(pickupDate,"yyyy-MM-dd","EEE d MMM");
        return dateFormat + ", " + slotTime;
    }

    /**
     * Passes the raw subTotal string to FormatterUtil.getMyrCurrencyValue. The same call formats
     * voucherAmount and grandTotal below, so all three amounts share one format.
     */
    public String getSubTotalDisplayFormat() {
        return FormatterUtil.getMyrCurrencyValue(subTotal);
    }

    public String getVoucherDiscountDisplayFormat() {
        return FormatterUtil.getMyrCurrencyValue(voucherAmount);
    }

    public String getGrandTotalDisplayFormat() {
        return FormatterUtil.getMyrCurrencyValue(grandTotal);
    }
}
