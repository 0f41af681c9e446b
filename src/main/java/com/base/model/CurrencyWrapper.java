/*
 * Holds currencies in two forms, a list and a string-keyed LinkedHashMap that keeps insertion
 * order, filled from the JSON fields named in the SerializedName annotations and carried between
 * components as a Parceler Parcel.
 */
package com.base.model;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class CurrencyWrapper {

    /**
     * Both fields are package-private so CurrencyWrapper$$Parcelable can read and assign them
     * directly. Either one may be null.
     */
    @SerializedName(value = "currencies_map")
    LinkedHashMap<String, Currency> currenciesMap;
    @SerializedName(value = "currencies_list")
    List<Currency> currenciesList;

    public CurrencyWrapper(LinkedHashMap<String, Currency> currenciesMap, List<Currency> currenciesList) {

        this.currenciesMap = currenciesMap;
        this.currenciesList = currenciesList;
    }

    public void setCurrenciesList(List<Currency> currenciesList) {
        this.currenciesList = currenciesList;
    }

    public void setCurrenciesMap(LinkedHashMap<String, Currency> currenciesMap) {
        this.currenciesMap = currenciesMap;
    }

    public LinkedHashMap<String, Currency> getCurrenciesMap() {
        return currenciesMap;
    }

    public List<Currency> getCurrenciesList() {
        return currenciesList;
    }

    /**
     * Leaves both fields null. The Parcelable reader builds the object with this constructor and
     * then assigns the fields.
     */
    @ParcelConstructor
    public CurrencyWrapper() {

    }
}
