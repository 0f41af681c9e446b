/*
 * Holds the data of one payment transaction as plain strings: merchant and payment ids, bank code,
 * amount and currency, customer details, installment data, key index, signature, request and
 * response times, and return and backend URLs. Each field's @SerializedName gives the JSON key
 * Gson uses, for example "Bank_Code" for bankCode, so JSON keys and Java names can differ freely.
 * @Parcel lets the wrapper class serialize the object by reading and writing the package-private
 * fields directly, not through the accessors. Nothing is parsed, checked or derived: setters store
 * their argument and getters return it, so any value, null included, passes through unchanged.
 */
package com.zensatia.hongyangmbr.main.payment.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class PaymentScriptInfo {

    /**
     * Fields are package-private so the wrapper in this package can read and assign them; changing
     * an annotation value changes the JSON key, while renaming a field only needs the wrapper
     * updated.
     */
    @SerializedName("Revpay_Merchant_ID")
    String revpayMerchantId;

    @SerializedName("Payment_ID")
    String paymentId;

    @SerializedName("Bank_Code")
    String bankCode;

    @SerializedName("Reference_Number")
    String referenceNumber;

    /**
     * The amount is kept as text, so a value such as "10.00" stays exactly "10.00", with no
     * rounding or number formatting.
     */
    @SerializedName("Amount")
    String amount;

    @SerializedName("Currency")
    String currency;

    @SerializedName("Transaction_Description")
    String transactionDescription;

    @SerializedName("Customer_Name")
    String customerName;

    @SerializedName("Customer_Email")
    String customerEmail;

    @SerializedName("Customer_Contact")
    String customerContact;

    @SerializedName("Customer_IP")
    String customerIP;

    @SerializedName("Installment_Plan")
    String installmentPlan;

    @SerializedName("Installment_Term")
    String installmentTerm;

    @SerializedName("Key_Index")
    String keyIndex;

    /**
     * The signature is only stored here; this class neither computes it nor checks it against the
     * other fields.
     */
    @SerializedName("Signature")
    String signature;

    /**
     * Both datetimes are free-form strings, and no format or time zone is enforced.
     */
    @SerializedName("Request_Datetime")
    String requestDatetime;

    @SerializedName("Response_Datetime")
    String responseDatetime;

    @SerializedName("Return_URL")
    String returnUrl;

    @SerializedName("Backend_URL")
    String backendUrl;

    /**
     * Like every setter below, this assigns without validation, so null or empty strings are
     * accepted.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBackendUrl(String backendUrl) {
        this.backendUrl = backendUrl;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCustomerContact(String customerContact) {
        this.customerContact = customerContact;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setCustomerIP(String customerIP) {
        this.customerIP = customerIP;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setInstallmentPlan(String installmentPlan) {
        this.installmentPlan = installmentPlan;
    }

    public void setInstallmentTerm(String installmentTerm) {
        this.installmentTerm = installmentTerm;
    }

    public void setKeyIndex(String keyIndex) {
        this.keyIndex = keyIndex;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setRequestDatetime(String requestDatetime) {
        this.requestDatetime = requestDatetime;
    }

    public void setResponseDatetime(String responseDatetime) {
        this.responseDatetime = responseDatetime;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setRevpayMerchantId(String revpayMerchantId) {
        this.revpayMerchantId = revpayMerchantId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTransactionDescription(String transactionDescription) {
        this.transactionDescription = transactionDescription;
    }

    /**
     * The parameters follow the field declaration order, not the parcel order, and since all
     * nineteen are strings, passing two arguments in swapped order still compiles and goes
     * unnoticed.
     */
    public PaymentScriptInfo(String revpayMerchantId, String paymentId, String bankCode, String referenceNumber, String amount, String currency, String transactionDescription, String customerName, String customerEmail, String customerContact, String customerIP, String installmentPlan, String installmentTerm, String keyIndex, String signature, String requestDatetime, String responseDatetime, String returnUrl, String backendUrl) {
        this.revpayMerchantId = revpayMerchantId;
        this.paymentId = paymentId;
        this.bankCode = bankCode;
        this.referenceNumber = referenceNumber;
        this.amount = amount;
        this.currency = currency;
        this.transactionDescription = transactionDescription;
        this.customerName = customerName;
        this.customerEmail = customerEmail;
        this.customerContact = customerContact;
        this.customerIP = customerIP;
        this.installmentPlan = installmentPlan;
        this.installmentTerm = installmentTerm;
        this.keyIndex = keyIndex;
        this.signature = signature;
        this.requestDatetime = requestDatetime;
        this.responseDatetime = responseDatetime;
        this.returnUrl = returnUrl;
        this.backendUrl = backendUrl;
    }

    /**
     * The wrapper's read builds the object through this constructor, so every field stays null
     * until the parcel strings are assigned; Gson can also create instances through it.
     */
    @ParcelConstructor
    public PaymentScriptInfo() {
    }

    /**
     * Like every getter below, this returns the stored reference as is, which is null when the
     * value was never set or the JSON lacked its key.
     */
    public String getRevpayMerchantId() {
        return revpayMerchantId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getTransactionDescription() {
        return transactionDescription;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCustomerContact() {
        return customerContact;
    }

    public String getCustomerIP() {
        return customerIP;
    }

    public String getInstallmentPlan() {
        return installmentPlan;
    }

    public String getInstallmentTerm() {
        return installmentTerm;
    }

    public String getKeyIndex() {
        return keyIndex;
    }

    public String getSignature() {
        return signature;
    }

    public String getRequestDatetime() {
        return requestDatetime;
    }

    public String getResponseDatetime() {
        return responseDatetime;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getBackendUrl() {
        return backendUrl;
    }
}
