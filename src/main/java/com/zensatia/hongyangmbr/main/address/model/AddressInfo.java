package com.zensatia.hongyangmbr.main.address.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * Member address nested in UserInfo as "address_info". The keys are the ones member_update sends,
 * so the profile form reads back what it saved.
 */
@Parcel
public class AddressInfo {
    @SerializedName(value = "address_1", alternate = "address1")
    String address1;
    @SerializedName(value = "address_2", alternate = "address2")
    String address2;
    @SerializedName("city")
    String city;
    @SerializedName("postcode")
    String postcode;
    /**
     * A state code or free text, matched against the state list by the profile form.
     */
    @SerializedName("state")
    String state;
    @SerializedName("country_id")
    String countryId;

    @ParcelConstructor
    public AddressInfo() {
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getState() {
        return state;
    }

    public String getCountryId() {
        return countryId;
    }
}
