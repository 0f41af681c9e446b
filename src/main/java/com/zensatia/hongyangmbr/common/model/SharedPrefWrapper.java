/*
 * Bundles four lists into one object: IdValue entries, help contacts, cart products and shop
 * locations. It has plain getters and setters and no other logic.
 */
package com.zensatia.hongyangmbr.common.model;

import com.zensatia.hongyangmbr.main.landing.model.HelpContactInfo;
import com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;

import java.util.List;

public class SharedPrefWrapper {

    /**
     * Each list stays null until its setter runs, and the setters keep the caller's list reference
     * rather than copying it.
     */
    List<IdValue> idValues;
    List<HelpContactInfo> helpContactList;
    List<ProductInfo> carts;
    List <ShopLocationInfo> availableLocationList;

    public SharedPrefWrapper() {

    }

    public void setAvailableLocationList(List<ShopLocationInfo> availableLocationList) {
        this.availableLocationList = availableLocationList;
    }

    public void setCarts(List<ProductInfo> carts) {
        this.carts = carts;
    }

    public void setHelpContactList(List<HelpContactInfo> helpContactList) {
        this.helpContactList = helpContactList;
    }

    public void setIdValues(List<IdValue> idValues) {
        this.idValues = idValues;
    }

    public List<IdValue> getIdValues() {
        return idValues;
    }

    public List<HelpContactInfo> getHelpContactList () { return helpContactList; }

    public List<ProductInfo> getCarts() {return carts;}

    public List <ShopLocationInfo> getAvailableLocationList() {
        return availableLocationList;
    }
}
