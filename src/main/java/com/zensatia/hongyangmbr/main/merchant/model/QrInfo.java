/*
 * Holds a document's id, number and grand total together with a checksum. Gson maps the snake_case
 * JSON names onto these fields, and Parceler carries the object between screens using the
 * no-argument constructor. isChecksumMatched rehashes the first three values and checks the result
 * against the stored checksum.
 */
package com.zensatia.hongyangmbr.main.merchant.model;

import com.base.util.CryptoUtil;
import com.google.gson.annotations.SerializedName;
import com.lib.util.ValidUtil;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class QrInfo {

    @SerializedName("document_id")
    String documentId;
    @SerializedName("document_no")
    String documentNo;
    @SerializedName("grand_total")
    String grandTotal;
    @SerializedName("checksum")
    String checksum;

    public QrInfo(String documentId, String documentNo, String grandTotal, String checksum) {
        this.documentId = documentId;
        this.documentNo = documentNo;
        this.grandTotal = grandTotal;
        this.checksum = checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setDocumentNo(String documentNo) {
        this.documentNo = documentNo;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public String getChecksum() {
        return checksum;
    }

    /**
     * Parceler's read builds the object through this constructor and then assigns the fields
     * directly.
     */
    @ParcelConstructor
    public QrInfo() {}

    /**
     * Joins id, number and total in that order with no separator (a null field becomes the text
     * "null") and hashes the result with CryptoUtil.sha256. The comparison is exact and
     * case-sensitive. An empty or null checksum always gives false.
     */
    public boolean isChecksumMatched(){
        String encodeStr = documentId + documentNo + grandTotal;
        String checksumEnc = CryptoUtil.sha256(encodeStr);
        return !ValidUtil.isEmpty(checksum) && checksumEnc.equals(checksum);
    }
}
