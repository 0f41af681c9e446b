/*
 * Flattens a Currency into a Parcel and back while keeping object identity. write emits an
 * identity key, and it adds the code, name and symbol only the first time that instance is seen;
 * read mirrors that order. Both sides share an IdentityCollection for one pass, so a Currency
 * written twice comes back as one object.
 */
package com.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Currency$$Parcelable implements Parcelable, ParcelWrapper<Currency> {

    private Currency currency;

    /**
     * createFromParcel starts a fresh IdentityCollection, so identity keys only match within one
     * parcel pass.
     */
    public static final Parcelable.Creator<Currency$$Parcelable> CREATOR = new Parcelable.Creator<Currency$$Parcelable>() {
        @Override
        public Currency$$Parcelable createFromParcel(Parcel parcel) {
            return new Currency$$Parcelable(Currency$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Currency$$Parcelable[] newArray(int size) {
            return new Currency$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Currency$$Parcelable(Currency currency) {
        this.currency = currency;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(currency, parcel, flags, new IdentityCollection());
    }

    public static void write(Currency currency, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 means this instance was not yet written in this pass; otherwise only its key goes
        // out, so a second write of the same object adds just one int.
        int identity = identityCollection.getKey(currency);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(currency));
            // The order of these strings must match the reads in read(); swapping two would swap
            // the fields on the other side.
            parcel.writeString(currency.code);
            parcel.writeString(currency.name);
            parcel.writeString(currency.symbol);
        }
    }

    @Override
    public Currency getParcel() {
        return currency;
    }

    public static Currency read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A key already present resolves to the earlier object, while a reserved key means that
        // object is still being built.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (Currency) identityCollection.get(identity);
        }
        // The slot is reserved and filled before the fields are read, so a nested reference to
        // this key finds the object.
        int reservation = identityCollection.reserve();
        Currency currency = new Currency();
        identityCollection.put(reservation, currency);
        currency.code = parcel.readString();
        currency.name = parcel.readString();
        currency.symbol = parcel.readString();
        identityCollection.put(identity, currency);
        return currency;
    }

}
