package com.base.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * One entry of the currency assets read through CurrencyWrapper.
 */
@Parcel
public class Currency {

    @SerializedName("code")
    String code;
    @SerializedName("name")
    String name;
    @SerializedName("symbol")
    String symbol;

    @ParcelConstructor
    public Currency() {}
}
