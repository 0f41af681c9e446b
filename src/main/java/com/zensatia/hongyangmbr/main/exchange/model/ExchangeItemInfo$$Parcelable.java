/*
 * Writes and reads one ExchangeItemInfo, meaning its item id, quantity and point value, to and
 * from an Android Parcel; ExchangeQrInfo$$Parcelable calls it for each entry of its list. An
 * IdentityCollection shared with the caller means an instance that appears twice is written once
 * and comes back as one object. The fields are written as itemId, qty, point and must be read in
 * that same order.
 */
package com.zensatia.hongyangmbr.main.exchange.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class ExchangeItemInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.zensatia.hongyangmbr.main.exchange.model.ExchangeItemInfo>
{

    private com.zensatia.hongyangmbr.main.exchange.model.ExchangeItemInfo exchangeItemInfo$$0;

    /**
     * Android finds this field by name when unparcelling, and each call starts a fresh identity
     * collection.
     */
    public static final Parcelable.Creator<ExchangeItemInfo$$Parcelable> CREATOR = new Parcelable.Creator<ExchangeItemInfo$$Parcelable>() {


        @Override
        public ExchangeItemInfo$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new ExchangeItemInfo$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public ExchangeItemInfo$$Parcelable[] newArray(int size) {
            return new ExchangeItemInfo$$Parcelable[size];
        }
    } ;

    public ExchangeItemInfo$$Parcelable(com.zensatia.hongyangmbr.main.exchange.model.ExchangeItemInfo exchangeItemInfo$$2) {
        exchangeItemInfo$$0 = exchangeItemInfo$$2;
    }


    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(exchangeItemInfo$$0, parcel$$0, flags, new IdentityCollection());
    }


    /**
     * An instance already seen is written as its key only; otherwise put registers it and the
     * three primitive fields follow.
     */
    public static void write(com.zensatia.hongyangmbr.main.exchange.model.ExchangeItemInfo exchangeItemInfo$$1, Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        int key$$0 = identity$$0 .getKey(exchangeItemInfo$$1);
        if ((key$$0 != (-1))) {
            parcel$$1 .writeInt(key$$0);
        } else {
            parcel$$1 .writeInt(identity$$0 .put(exchangeItemInfo$$1));
            parcel$$1 .writeInt(exchangeItemInfo$$1 .itemId);
            parcel$$1 .writeInt(exchangeItemInfo$$1 .qty);
            // point is a double, so the read side must use readDouble here to stay aligned with
            // later values.
            parcel$$1 .writeDouble(exchangeItemInfo$$1 .point);
        }
    }


    public com.zensatia.hongyangmbr.main.exchange.model.ExchangeItemInfo getParcel() {
        return exchangeItemInfo$$0;
    }


    public static com.zensatia.hongyangmbr.main.exchange.model.ExchangeItemInfo read(Parcel parcel$$3, IdentityCollection identity$$1) {
        com.zensatia.hongyangmbr.main.exchange.model.ExchangeItemInfo exchangeItemInfo$$3;
        int key$$2 = parcel$$3 .readInt();
        if (identity$$1 .containsKey(key$$2)) {
            // A reserved key means the instance is referenced again while still being built, which
            // cannot be resolved.
            if (identity$$1 .isReserved(key$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            exchangeItemInfo$$3 = ((com.zensatia.hongyangmbr.main.exchange.model.ExchangeItemInfo) identity$$1 .get(key$$2));
        } else {
            // Registers the blank instance before its fields are read, matching the key assignment
            // made by write.
            int key$$3 = identity$$1 .reserve();
            com.zensatia.hongyangmbr.main.exchange.model.ExchangeItemInfo exchangeItemInfo$$2 = new com.zensatia.hongyangmbr.main.exchange.model.ExchangeItemInfo();
            identity$$1 .put(key$$3, exchangeItemInfo$$2);
            exchangeItemInfo$$2 .itemId = parcel$$3 .readInt();
            exchangeItemInfo$$2 .qty = parcel$$3 .readInt();
            exchangeItemInfo$$2 .point=parcel$$3 .readDouble();
            exchangeItemInfo$$3 = exchangeItemInfo$$2;
            // Records the instance under the parcel's key so later references to that key return
            // it.
            identity$$1 .put(key$$2, exchangeItemInfo$$2);
        }
        return exchangeItemInfo$$3;
    }


    /**
     * No file descriptors are involved, so the flags are 0.
     */
    public int describeContents() {
        return  0;
    }
}
