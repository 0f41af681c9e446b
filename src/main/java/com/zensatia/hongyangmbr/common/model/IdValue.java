/*
 * Holds an id with up to two display values and a search dictionary. Gson fills it from several
 * JSON key names, and Parceler moves it between Android components. Equality and hashing depend
 * only on the id, ignoring case, while the is*Equal helpers compare exactly and treat empty as a
 * mismatch.
 */
package com.zensatia.hongyangmbr.common.model;

import com.google.gson.annotations.SerializedName;
import com.lib.util.ValidUtil;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

import java.util.Locale;

@Parcel
public class IdValue {
    /**
     * Gson fills this from whichever of id, bank_id or key appears in the JSON.
     */
    @SerializedName(value = "id", alternate = {"bank_id", "key"})
    String id;
    @SerializedName(value = "value", alternate = {"bank_name"})
    String value;
    @SerializedName(value = "value2", alternate = {"value_other"})
    String value2;
    @SerializedName("dictionary")
    String dictionary;

    /**
     * No-arg constructor the parcel reader uses before setting fields directly; the fields stay
     * package-private for that reader.
     */
    @ParcelConstructor
    public IdValue() {

    }

    public IdValue(String id, String value, String value2) {
        this.id = id;
        this.value = value;
        this.value2 = value2;
    }

    public IdValue(String id, String value, String value2, String dictionary) {
        this.id = id;
        this.value = value;
        this.value2 = value2;
        this.dictionary = dictionary;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getValue2() {
        return value2;
    }

    /**
     * Unlike equals(), this is case-sensitive and false when either side is empty. With id "A1",
     * isIdEqual("a1") is false, while equals against an IdValue with id "a1" is true.
     */
    public boolean isIdEqual(String id) {
        return !ValidUtil.isEmpty(this.id) && !ValidUtil.isEmpty(id) && this.id.equals(id);
    }

    public boolean isValueEqual(String value) {
        return !ValidUtil.isEmpty(this.value) && !ValidUtil.isEmpty(value) && this.value.equals(value);
    }

    public boolean isValue2Equal(String value2) {
        return !ValidUtil.isEmpty(this.value2) && !ValidUtil.isEmpty(value2) && this.value2.equals(value2);
    }

    /**
     * Only the term is lowercased. With dictionary "apple pie" the term "PIE" matches, but a
     * dictionary holding "Pie" would not match "pie".
     */
    public boolean hasMatched(String term) {
        return !ValidUtil.isEmpty(term) && !ValidUtil.isEmpty(dictionary) && dictionary.contains(term.toLowerCase());
    }

    public String getDictionary() {
        return dictionary;
    }

    public void setDictionary(String dictionary) {
        this.dictionary = dictionary;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    @Override
    public int hashCode() {
        if (id != null) {
            // equals() ignores case, so the hash must as well
            return id.toLowerCase(Locale.ROOT).hashCode();
        } else {
            // All null-id instances share this hash; equals treats them as distinct unless they
            // are the same object.
            return -1;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IdValue)) {
            return false;
        }
        IdValue otherComplexValue = (IdValue) obj;
        // A null id on either side makes two different instances unequal, even when both ids are
        // null.
        if (id != null && otherComplexValue.id != null) {
            return id.equalsIgnoreCase(otherComplexValue.id);
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // The text form is value2 passed through getStringWithEmptyDash, not the id or value.
        return ValidUtil.getStringWithEmptyDash(value2);
    }
}
