package com.zensatia.hongyangmbr.main.history.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo;
import com.zensatia.hongyangmbr.main.topup.model.TopUpInfo;
import com.lib.util.ParseUtil;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * Holds an exchange record, a top-up record, or both. Each accessor below null-checks its own
 * side, so a row with only one part set (or neither) still renders without a crash.
 */
@Parcel
public class HistoryInfo {

    @SerializedName("exchange_info") ExchangeInfo exchangeInfo;
    @SerializedName("top_up_info") TopUpInfo topUpInfo;

    /**
     * Either argument may be null; every accessor tolerates a missing side.
     */
    public HistoryInfo(ExchangeInfo exchangeInfo, TopUpInfo topUpInfo) {
        this.exchangeInfo = exchangeInfo;
        this.topUpInfo = topUpInfo;
    }

    public void setExchangeInfo(ExchangeInfo exchangeInfo) {
        this.exchangeInfo = exchangeInfo;
    }

    public void setTopUpInfo(TopUpInfo topUpInfo) {
        this.topUpInfo = topUpInfo;
    }

    public static HistoryInfoBuilder builder() {
        return new HistoryInfoBuilder();
    }

    public ExchangeInfo getExchangeInfo() {
        return exchangeInfo;
    }

    public TopUpInfo getTopUpInfo() {
        return topUpInfo;
    }

    @ParcelConstructor public HistoryInfo() {
        /** Empty constructor should be here for Parceler **/
    }

    /**
     * Returns the exchange document id, or null if there is no exchange info.
     */
    public String getExchangeDocumentId() {
        // Initialize.
        String documentId = null;

        // Check.
        if (exchangeInfo != null) {
            // Returns null rather than "-" when exchange info is missing, unlike the display
            // formatters below, so callers must null-check.
            documentId = exchangeInfo.getDocumentId();
        }

        // Return.
        return documentId;
    }

    /**
     * Returns the exchange document no, or null if there is no exchange info.
     */
    public String getExchangeDocumentNo() {
        // Initialize.
        String documentNo = null;

        // Check.
        if (exchangeInfo != null) {
            documentNo = exchangeInfo.getDocumentNo();
        }

        // Return.
        return documentNo;
    }

    /**
     * Returns the exchange document type, or null if there is no exchange info.
     */
    public String getExchangeDocumentType() {
        // Initialize.
        String documentType = null;

        // Check.
        if (exchangeInfo != null) {
            documentType = exchangeInfo.getDocumentType();
        }

        // Return.
        return documentType;
    }

    /**
     * Returns a formatted exchange ID with the given parameter.
     */
    public String getExchangeIdDisplayFormat(Context context) {
        // Initialize.
        String result = "-";

        // Check.
        if (exchangeInfo != null) {
            // A missing exchange shows "-" so the reference column is never blank. The argument
            // order (type display text, then document number) must match the placeholders in the
            // string resource.
            result = context.getString(R.string.__t_history_ref_2_formatted,
                    exchangeInfo.getDocumentTypeDisplayFormat(context), exchangeInfo.getDocumentNo());
        }

        // Return
        return result;
    }

    /**
     * Returns a formatted Top up ID with the given parameter.
     */
    public String getTopUpIdDisplayFormat(Context context) {
        // Initialize.
        String result = "-";

        // Check.
        if (topUpInfo != null) {
            // Same "-" placeholder rule as the exchange reference, but this format takes only the
            // document number.
            result = context.getString(R.string.__t_history_ref_formatted, topUpInfo.getDocumentNo());
        }

        // Return
        return result;
    }

    /**
     * Returns a subtitle for exchange history with the given parameter.
     */
    public String getSubTitleExchangeHistory(Context context) {
        // Initialize.
        String result = "";

        // Check.
        if (exchangeInfo != null) {
            // Get.
            result = result + exchangeInfo.getDocumentDate();
        }

        // Return.
        return result;
    }

    /**
     * Returns a subtitle for top up history with the given parameter.
     */
    public String getSubTitleTopUpHistory(Context context) {
        // Initialize.
        String result = "";

        // Check.
        if (topUpInfo != null) {
            // Get.
            result = result + topUpInfo.getDocumentDate();
        }

        // Return.
        return result;
    }

    /**
     * Returns a formatted total points of the exchangeInfo field.
     */
    public String getPointsExchangeHistory(Context context) {
        // Initialize.
        String result = "";

        // Check.
        if (exchangeInfo != null) {
            // Get.
            result = result + exchangeInfo.getTotalPointsPosNegDisplayFormat();
        }

        // Return.
        return result;
    }

    /**
     * Returns a formatted amount of the topUpInfo field.
     */
    public String getAmountTopUpHistory(Context context) {
        // Initialize.
        String result = "";

        // Check.
        if (topUpInfo != null) {
            // Get.
            result = result + topUpInfo.getAmountPosNegDisplayFormat();
        }

        // Return.
        return result;
    }

    /**
     * Returns a formatted status of the topUpInfo field.
     */
    public String getStatusTopUpHistory(Context context) {
        // Initialize.
        String result = "";

        // Check.
        if (topUpInfo != null) {
            // Get.
            result = result + topUpInfo.getDocumentStatusDisplayFormat(context);
        }

        // Return.
        return result;
    }

    /**
     * Checks for a positive points value.
     */
    public boolean isPositivePointsExchangeHistory() {
        // Initialize.
        boolean result = false;

        // Check.
        if (exchangeInfo != null) {
            // Get.
            double points = ParseUtil.parseDouble(exchangeInfo.getTotalPoints());

            // Check.
            if (points > 0) {
                // A zero total counts as not positive, so the result is true only for values
                // strictly above 0. It also stays false when exchange info is missing.
                result = true;
            }
        }

        // Return.
        return result;
    }

    /**
     * Checks for a positive amount value.
     */
    public boolean isPositiveAmountTopUpHistory() {
        // Initialize.
        boolean result = false;

        // Check.
        if (topUpInfo != null) {
            // Get.
            double amount = ParseUtil.parseDouble(topUpInfo.getAmount());

            // Check.
            if (amount > 0) {
                // As with points, an amount of exactly 0 or a missing top-up gives false.
                result = true;
            }
        }

        // Return.
        return result;
    }

    /**
     * Checks whether the top up document status is confirmed.
     */
    public boolean isDocumentStatusConfirmedTopUpHistory() {
        // Initialize.
        boolean result = false;

        // Check.
        if (topUpInfo != null) {
            // Get.
            result = topUpInfo.isDocumentStatusConfirmed();
        }

        // Return.
        return result;
    }

    /**
     * Mirrors the two-argument constructor. Any part left unset is passed as null, which the
     * accessors above accept.
     */
    public static class HistoryInfoBuilder {
        private ExchangeInfo exchangeInfo;
        private TopUpInfo topUpInfo;

        HistoryInfoBuilder() {
        }

        public HistoryInfoBuilder exchangeInfo(ExchangeInfo exchangeInfo) {
            this.exchangeInfo = exchangeInfo;
            return this;
        }

        public HistoryInfoBuilder topUpInfo(TopUpInfo topUpInfo) {
            this.topUpInfo = topUpInfo;
            return this;
        }

        public HistoryInfo build() {
            return new HistoryInfo(exchangeInfo, topUpInfo);
        }

        @Override
        public String toString() {
            return "HistoryInfo.HistoryInfoBuilder(exchangeInfo=" + this.exchangeInfo + ", topUpInfo=" + this.topUpInfo + ")";
        }
    }
}
