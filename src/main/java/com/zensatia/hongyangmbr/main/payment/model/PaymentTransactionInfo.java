/*
 * Holds one payment result as raw strings, bound to snake_case JSON keys through Gson's
 * SerializedName and carried between Android components by its Parcelable wrapper. Lombok supplies
 * getters, setters, a builder and an all-arguments constructor, and the empty constructor serves
 * Parceler. Helpers turn raw values into display text: a date-time string, a currency-formatted
 * amount and a terminal id without spaces.
 */
package com.zensatia.hongyangmbr.main.payment.model;

import com.google.gson.annotations.SerializedName;
import com.lib.util.DateUtil;
import com.lib.util.FormatterUtil;
import com.lib.util.ParseUtil;
import com.lib.util.ValidUtil;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Parcel
@Getter
@Setter
@AllArgsConstructor
public class PaymentTransactionInfo {

    /**
     * Only the SerializedName strings bind to JSON. Renaming a Java field keeps the wire format
     * but breaks the wrapper, which accesses these package-private fields by name.
     */
    @SerializedName("pay_function")
    String payFunction;
    @SerializedName("pay_amount")
    String payAmount;
    @SerializedName("pay_type")
    String payType;
    @SerializedName("pay_resp_txn_date")
    String txnDate;
    @SerializedName("pay_resp_txn_time")
    String txnTime;
    @SerializedName("pay_resp_invoice_no")
    String invoiceNo;
    @SerializedName("pay_resp_trace_no")
    String traceNo;
    @SerializedName("pay_resp_batch_no")
    String batchNo;
    @SerializedName("pay_resp_scheme")
    String scheme;
    @SerializedName("pay_resp_tid")
    String tid;
    @SerializedName("pay_resp_mid")
    String mid;
    @SerializedName("pay_resp_card_auth_code")
    String cardAuthCode;
    @SerializedName("pay_resp_card_ref_num")
    String cardRefNum;
    @SerializedName("pay_resp_card_no")
    String cardNo;
    @SerializedName("pay_resp_card_issuerID")
    String cardIssuerId;
    @SerializedName("pay_resp_card_aid")
    String cardAid;
    @SerializedName("pay_resp_card_app_cryptogram")
    String cardAppCryptogram;
    @SerializedName("pay_resp_qr_txn_id")
    String qrTxnId;
    @SerializedName("pay_resp_qr_wallet_id")
    String qrWalletId;
    @SerializedName("pay_resp_customer_id")
    String customerId;
    @SerializedName("pay_camera_mode")
    String cameraMode;
    @SerializedName("pay_resp_code")
    String code;
    @SerializedName("pay_resp_error_desc")
    String errorDesc;
    @SerializedName("pay_resp_merch_info")
    String merchInfo;
    @SerializedName("pay_resp_tvr")
    String tvr;
    @SerializedName("pay_resp_cvm_desc")
    String cvmDesc;
    @SerializedName("pay_resp_app_label")
    String appLabel;

    @ParcelConstructor
    public PaymentTransactionInfo() {
    }

    public String getTransactionDateTime() {
        // Both parts must be present. If either is empty the result is an empty string rather than
        // half a timestamp. A time of 093005 in HHmmss becomes 09:30:05.
        if (!ValidUtil.isEmpty(txnDate) && !ValidUtil.isEmpty(txnTime)) {
            String date = DateUtil.getStringToStringDateConversion(txnDate, "yyyyMMdd", "dd-MM-yy");
            String time = DateUtil.getStringToStringDateConversion(txnTime, "HHmmss", "HH:mm:ss");
            return ValidUtil.getStringWithEmptyValueTrim(date) + " " +
                    ValidUtil.getStringWithEmptyValueTrim(time);
        } else {
            return "";
        }
    }

    public String getPayAmountExactDisplayFormat() {
        return FormatterUtil.getMyrCurrencyValueConcat(getPayAmountExactInString());
    }

    public String getPayAmountExactInString() {
        return FormatterUtil.getDecimalFormat(getPayAmountExact());
    }

    /**
     * payAmount holds hundredths, so 1050 gives 10.5 before FormatterUtil's conversion.
     */
    public double getPayAmountExact(){
        return FormatterUtil.getDecimalFormatToDoubleFromDouble(ParseUtil.parseDouble(payAmount) / 100);
    }

    public String getTidWithoutSpace(){
        // When ValidUtil.isEmpty reports tid empty, it is returned unchanged; otherwise every
        // space is removed, so 1234 5678 becomes 12345678.
        return ValidUtil.isEmpty(tid) ? tid : tid.replaceAll(" ", "");
    }

}
