/*
 * Carries a user id, an ExchangeItemInfo list and a token under compact JSON keys through Gson.
 * Its fields are package-private so the Parcelable wrapper can set them directly after the empty
 * @ParcelConstructor constructor runs.
 */
package com.zensatia.hongyangmbr.main.exchange.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class ExchangeQrInfo {

    @SerializedName("uid")
    String userId;

    @SerializedName("i_l")
    List<ExchangeItemInfo> exchangeItems;

    @SerializedName("token")
    String token;

    /**
     * Takes the list first, then the user id and the token, unlike the field declaration order.
     */
    public ExchangeQrInfo(List<ExchangeItemInfo> exchangeItems, String userId, String token) {
        this.exchangeItems = exchangeItems;
        this.userId = userId;
        this.token = token;
    }

    public void setExchangeItems(List<ExchangeItemInfo> exchangeItems) {
        this.exchangeItems = exchangeItems;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<ExchangeItemInfo> getExchangeItems() {
        return exchangeItems;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    @ParcelConstructor
    public ExchangeQrInfo() {
    }
}
