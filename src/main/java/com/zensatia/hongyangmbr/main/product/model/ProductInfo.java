/*
 * Holds one product or cart line as received from JSON, with every value, numbers included, kept
 * as a string and parsed only when a display or calculation method needs it. Getters and setters
 * give plain field access. The other methods turn these strings into currency, point and quantity
 * text, compare ids, and step quantities up and down. Besides the setters, four methods change
 * state: getQuantityAtLeastOne, getTotalAmountCalculationFormat, updateQuantity and
 * updateQtyEdited. Fields are package-private so the parcel wrapper in this package can read and
 * write them directly.
 */
package com.zensatia.hongyangmbr.main.product.model;

import com.google.gson.annotations.SerializedName;
import com.lib.util.FormatterUtil;
import com.lib.util.ParseUtil;
import com.lib.util.ValidUtil;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class ProductInfo {

    @SerializedName("document_id")
    String documentId;

    @SerializedName("document_no")
    String documentNo;

    @SerializedName("documentline_id")
    String documentlineId;

    @SerializedName("item_id")
    String productId;

    @SerializedName("item_code")
    String productCode;

    @SerializedName("item_name")
    String productName;

    @SerializedName("item_desc")
    String description;

    @SerializedName("barcode")
    String barcode;

    @SerializedName("quantity")
    String quantity;

    @SerializedName("uom_code")
    String uomCode;

    @SerializedName("item_price")
    String price;

    @SerializedName("ori_price")
    String oriPrice;

    @SerializedName("total_price")
    String totalPrice;

    @SerializedName("point")
    String point;

    @SerializedName("total_point")
    String totalPoint;

    @SerializedName("document_tnc")
    String tncDescription;

    @SerializedName("image")
    List<String> images;

    @SerializedName("cartline_id")
    String cartLineId;

    @SerializedName("cart_id")
    String cartId;

    @SerializedName("location_id")
    String locationId;

    @SerializedName("sale_type")
    String saleType;

    @SerializedName("sale_text")
    String saleTypeText;

    @SerializedName("stock_balance")
    String stockBalance;

    @SerializedName("sub_total")
    String subTotal;

    @SerializedName("qty_edited")
    String qtyEdited;



    /**
     * Assigns every field as given with no parsing, and the images list is stored by reference, so
     * the caller's list is shared.
     */
    public ProductInfo(String documentId, String documentNo, String documentlineId, String productId,
                       String productCode, String productName, String description, String barcode, String quantity,
                       String uomCode, String price, String oriPrice, String totalPrice, String point, String totalPoint,
                       String tncDescription, List<String> images, String cartLineId, String cartId, String locationId,
                       String saleType, String saleTypeText, String stockBalance, String subTotal, String qtyEdited) {
        this.documentId = documentId;
        this.documentNo = documentNo;
        this.documentlineId = documentlineId;
        this.productId = productId;
        this.productCode = productCode;
        this.productName = productName;
        this.description = description;
        this.barcode = barcode;
        this.quantity = quantity;
        this.uomCode = uomCode;
        this.price = price;
        this.oriPrice = oriPrice;
        this.totalPrice = totalPrice;
        this.point = point;
        this.totalPoint = totalPoint;
        this.tncDescription = tncDescription;
        this.images = images;
        this.cartLineId = cartLineId;
        this.cartId = cartId;
        this.locationId = locationId;
        this.saleType = saleType;
        this.saleTypeText = saleTypeText;
        this.stockBalance = stockBalance;
        this.subTotal = subTotal;
        this.qtyEdited = qtyEdited;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setCartLineId(String cartLineId) {
        this.cartLineId = cartLineId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setDocumentNo(String documentNo) {
        this.documentNo = documentNo;
    }

    public void setDocumentlineId(String documentlineId) {
        this.documentlineId = documentlineId;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setOriPrice(String oriPrice) {
        this.oriPrice = oriPrice;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQtyEdited(String qtyEdited) {
        this.qtyEdited = qtyEdited;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public void setSaleTypeText(String saleTypeText) {
        this.saleTypeText = saleTypeText;
    }

    public void setStockBalance(String stockBalance) {
        this.stockBalance = stockBalance;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public void setTncDescription(String tncDescription) {
        this.tncDescription = tncDescription;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUomCode(String uomCode) {
        this.uomCode = uomCode;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public String getDocumentlineId() {
        return documentlineId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getDescription() {
        return description;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUomCode() {
        return uomCode;
    }

    public String getPrice() {
        return price;
    }

    public String getOriPrice() {
        return oriPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getPoint() {
        return point;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public String getTncDescription() {
        return tncDescription;
    }

    public List<String> getImages() {
        return images;
    }

    public String getCartLineId() {
        return cartLineId;
    }

    public String getCartId() {
        return cartId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getSaleType() {
        return saleType;
    }

    public String getSaleTypeText() {
        return saleTypeText;
    }

    public String getStockBalance() {
        return stockBalance;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public String getQtyEdited() {
        return qtyEdited;
    }

    /**
     * read in the parcel wrapper calls this no-argument constructor and then fills the fields one
     * by one.
     */
    @ParcelConstructor
    public ProductInfo() {
    }

    /**
     * For an empty or non-numeric id the result is whatever ParseUtil.parseInt returns for that
     * input.
     */
    public int getProductIdIntFormat() {
        return ParseUtil.parseInt(productId);
    }

    public String getProductIdDisplayFormat() {
        return ValidUtil.getStringWithEmptyDash(productId);
    }

    public String getProductNameDisplayFormat() {
        return ValidUtil.getStringWithEmptyDash(productName);
    }

    public String getProductCodeAndNameDisplayFormat() {
        // The " - " separator is always inserted, even when both trimmed parts come back empty.
        return ValidUtil.getStringWithEmptyValueTrim(productCode) + " - " + ValidUtil.getStringWithEmptyValueTrim(productName);
    }

    /**
     * Only the first URL is used, and null comes back when ValidUtil reports the list empty; the
     * row view passes that value straight to the image loader.
     */
    public String getFirstProductImage() {

        if (!ValidUtil.isEmpty(images)) {

            return images.get(0);
        }

        return null;
    }

    public String getDescriptionDisplayFormat() {
        return ValidUtil.getStringWithEmptyDash(description);
    }

    public int getStockBalanceIntFormat() {
        // The balance may arrive as a decimal string, so it is parsed as a double and then cast,
        // which truncates toward zero; a parsed 12.9 becomes 12.
        return (int) ParseUtil.parseDouble(stockBalance);
    }

    public String getPriceDisplayFormat() {

        String amount = FormatterUtil.getMyrCurrencyValue(price);

        return amount;
    }

    public String getPriceWithUomCodeDisplayFormat() {

        String amount;

        // Both branches format the price the same way; a unit code such as "PCS" only adds "/PCS"
        // after it.
        if (!ValidUtil.isEmpty(uomCode)) {

            amount = FormatterUtil.getMyrCurrencyValue(price) + "/" + uomCode;

        } else {

            amount = FormatterUtil.getMyrCurrencyValue(price);
        }

        return amount;
    }

    public String getOriPriceDisplayFormat() {

        String amount = FormatterUtil.getMyrCurrencyValue(oriPrice);

        return amount;
    }

    public String getOriPriceWithUomCodeDisplayFormat() {

        String amount;

        // Same rule as the current price: a non-empty unit code adds a slash and the code after
        // the formatted original price.
        if (!ValidUtil.isEmpty(uomCode)) {

            amount = FormatterUtil.getMyrCurrencyValue(oriPrice) + "/" + uomCode;

        } else {

            amount = FormatterUtil.getMyrCurrencyValue(oriPrice);
        }

        return amount;
    }

    public boolean hasOriPrice() {

        // Any parsed value at or below zero, including whatever ParseUtil returns for empty input,
        // counts as having no original price.
        double oriPrice = ParseUtil.parseDouble(this.oriPrice);

        return oriPrice > 0;
    }

    public String getSubTotalDisplayFormat() {

        return FormatterUtil.getMyrCurrencyValue(subTotal);
    }

    public String getSubTotalWithoutMyrDisplayFormat() {

        // This parses the value first, unlike getSubTotalDisplayFormat, which passes the raw
        // string to the currency formatter.
        double subTotalValue = ParseUtil.parseDouble(subTotal);

        return FormatterUtil.getDecimalFormatWithCommas(subTotalValue);
    }

    public String getPointDisplayFormat() {

        double pointValue = ParseUtil.parseDouble(point);

        return FormatterUtil.getDecimalFormatWithDecimalOptional(pointValue);
    }

    public String getPointWithUomCodeDisplayFormat() {

        String pointsDisplayValue;

        // Only the "/" plus unit suffix differs between the branches; the point is parsed and
        // formatted the same way in both.
        if (!ValidUtil.isEmpty(uomCode)) {

            double pointValue = ParseUtil.parseDouble(point);

            pointsDisplayValue = FormatterUtil.getDecimalFormatWithDecimalOptional(pointValue) + "/" + uomCode;

        } else {

            double pointValue = ParseUtil.parseDouble(point);

            pointsDisplayValue = FormatterUtil.getDecimalFormatWithDecimalOptional(pointValue);
        }

        return pointsDisplayValue;
    }
    public double getPointDecimalOptionalFormat() {

        // The formatted point text is parsed again, so the number returned matches what is shown,
        // provided ParseUtil.parseDouble can read that display format.
        return ParseUtil.parseDouble(getPointDisplayFormat());
    }

    public String getTotalPointDisplayFormat() {

        double totalPointValue = ParseUtil.parseDouble(totalPoint);

        return FormatterUtil.getDecimalFormatWithDecimalOptional(totalPointValue);
    }

    public double getTotalPointsFromQtyEdited() {

        // The per-unit point is multiplied by the edited quantity, which is parsed as an int;
        // point "2.5" with qtyEdited "4" gives 10.0 before formatting.
        double pointsDouble = ParseUtil.parseDouble(point);

        double totalPointsDouble = pointsDouble * ParseUtil.parseInt(qtyEdited);

        return FormatterUtil.getDecimalFormatToDoubleFromDouble(totalPointsDouble);
    }

    /**
     * Side effects: overwrites totalPrice, and through getQuantityAtLeastOne may rewrite
     * quantity to "1". For example, price "3.50" and quantity "2" give 7.0 before rounding.
     */
    public double getTotalAmountCalculationFormat() {

        // totalPrice ends up holding the rounded number as String.valueOf text, for example "7.0",
        // not a currency string.
        double totalAmountDouble = FormatterUtil.getDecimalFormatToDoubleFromString(price) * ParseUtil.parseInt(getQuantityAtLeastOne());

        totalAmountDouble = FormatterUtil.getDecimalFormatToDoubleFromDouble(totalAmountDouble);

        totalPrice = String.valueOf(totalAmountDouble);

        return totalAmountDouble;
    }

    public boolean isProductIdMatched(String productId) {

        // Both ids must be non-empty, so two empty ids never count as a match.
        if (!ValidUtil.isEmpty(this.productId) && !ValidUtil.isEmpty(productId)) {

            return this.productId.equals(productId);
        }

        return false;
    }

    public boolean isCartIdMatched(String cartId) {

        // Same rule as isProductIdMatched: an empty cart id on either side gives false.
        if (!ValidUtil.isEmpty(this.cartId) && !ValidUtil.isEmpty(cartId)) {

            return this.cartId.equals(cartId);
        }

        return false;
    }

    public boolean isShowAddToCart() {

        // Only the exact string "1" shows add-to-cart; values such as "01" or " 1" do not.
        if (!ValidUtil.isEmpty(saleType) && saleType.equals("1")) {

            return true;
        }

        return false;
    }

    public String getQuantityDisplayFormat() {

        return "x " + ParseUtil.parseInt(quantity);
    }

    public String getQuantityWithUomCodeDisplayFormat() {

        if (!ValidUtil.isEmpty(uomCode)) {

            return "x " + ParseUtil.parseInt(quantity) + " " + uomCode;

        } else {

            return "x " + ParseUtil.parseInt(quantity);
        }
    }

    public String getQuantityAtLeastOne() {

        // Any value ParseUtil reads as zero or below, negatives included, is replaced by "1" on
        // the object itself, so this getter also writes.
        if (ParseUtil.parseInt(quantity) <= 0) {

            quantity = "1";
        }

        return quantity;
    }

    /**
     * Steps quantity by one: decrementing never goes below 1, and incrementing never passes the
     * parsed stock balance.
     */
    public void updateQuantity(final boolean isAdd) {

        int currentQty = ParseUtil.parseInt(quantity);

        int stockBalance = getStockBalanceIntFormat();

        if (isAdd) {

            int newQty = currentQty + 1;

            // Quantity "3" with stock "5" becomes 4, and quantity "5" with stock "5" stays 5; if
            // quantity is already above stock, for example "8" with stock "5", adding sets it to
            // 5.
            if (newQty <= stockBalance) {

                // The 99999 ceiling applies only on this branch, where the new value still fits
                // within stock.
                if (newQty > 99999) {

                    newQty = 99999;
                }

                currentQty = newQty;

            } else {

                // Capped at the available stock balance
                currentQty = stockBalance;
            }

        } else {

            int newQty = currentQty - 1;

            // The decrement floors at 1, so quantity "1" or "0" becomes "1".
            if (newQty < 1) {

                newQty = 1;
            }

            currentQty = newQty;
        }

        quantity = String.valueOf(currentQty);
    }

    public String getQtyEditedDisplayFormat() {

        return "x " + ParseUtil.parseInt(qtyEdited);
    }

    public int getQtyEditedIntFormat() {

        return ParseUtil.parseInt(qtyEdited);
    }

    /**
     * Unlike updateQuantity, the edited quantity has no stock or upper limit and floors at 0
     * instead of 1, so "0" minus one stays "0".
     */
    public void updateQtyEdited(final boolean isAdd) {

        int currentQtyEdited = ParseUtil.parseInt(qtyEdited);

        if (isAdd) {

            currentQtyEdited += 1;

        } else {

            currentQtyEdited -= 1;

            if (currentQtyEdited < 0) {

                currentQtyEdited = 0;
            }
        }

        qtyEdited = String.valueOf(currentQtyEdited);
    }

    /**
     * True only when the edited quantity parses to an integer above zero.
     */
    public boolean hasQtyEdited() {

        return ParseUtil.parseInt(qtyEdited) > 0;
    }

}
