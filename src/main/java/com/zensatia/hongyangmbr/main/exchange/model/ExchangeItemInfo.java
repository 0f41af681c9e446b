/*
 * Describes one exchange line, an item id with its point value and quantity, mapped from short
 * JSON keys through Gson and parcelled field by field by its wrapper.
 */
package com.zensatia.hongyangmbr.main.exchange.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class ExchangeItemInfo {
    @SerializedName("i")
    int itemId;

    @SerializedName("p")
    double point;

    @SerializedName("q")
    int qty;

    /**
     * The argument order is id, point, quantity, which differs from the wrapper's id, quantity,
     * point order.
     */
    public ExchangeItemInfo(int itemId,double point, int qty) {
        this.itemId = itemId;

        this.point = point;
        this.qty = qty;

    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setPoint(double point) {
        this.point = point;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getItemId() {
        return itemId;
    }
    public double getPoint() {
        return point;
    }

    public int getQty() {
        return qty;
    }

    /**
     * Parceler calls this empty constructor before assigning fields.
     */
    @ParcelConstructor
    public ExchangeItemInfo() {
    }
}
