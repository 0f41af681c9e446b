/*
 * Holds one promotion block as mapped from JSON by Gson and passed between components through its
 * Parcel helper, which reads and writes these package-private fields directly.
 */
package com.zensatia.hongyangmbr.main.product.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class PromotionInfo {

    @SerializedName("design")
    String design;

    @SerializedName("type")
    String type;

    @SerializedName("title")
    String title;

    /**
     * Filled from the JSON key "list"; stays null when the key is absent, and the Parcel helper
     * keeps null distinct from an empty list.
     */
    @SerializedName("list")
    List<ProductInfo> products;

    /**
     * The parcel reader creates instances through this no-argument constructor and then assigns
     * each field.
     */
    @ParcelConstructor
    public PromotionInfo() {
    }

    public PromotionInfo(String design, String type, String title, List<ProductInfo> products) {
        this.design = design;
        this.type = type;
        this.title = title;
        this.products = products;
    }

    public void setDesign(String design) {
        this.design = design;
    }

    public void setProducts(List<ProductInfo> products) {
        this.products = products;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesign() {
        return design;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<ProductInfo> getProducts() {
        return products;
    }
}
