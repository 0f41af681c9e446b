/*
 * Moves an ExchangeQrInfo, with its user id, its ExchangeItemInfo list and its token, through an
 * Android Parcel. write emits an identity key and then userId, the item count, each item and
 * token, and read consumes the same sequence. Each item goes through ExchangeItemInfo$$Parcelable
 * with the shared IdentityCollection, so repeated instances stay shared after restoring.
 */
package com.zensatia.hongyangmbr.main.exchange.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class ExchangeQrInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.zensatia.hongyangmbr.main.exchange.model.ExchangeQrInfo>
{

    private com.zensatia.hongyangmbr.main.exchange.model.ExchangeQrInfo exchangeQrInfo$$0;

    /**
     * Android finds this field by name when unparcelling, and every call begins with a new
     * identity collection.
     */
    public static final Parcelable.Creator<ExchangeQrInfo$$Parcelable> CREATOR = new Parcelable.Creator<ExchangeQrInfo$$Parcelable>() {


        @Override
        public ExchangeQrInfo$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new ExchangeQrInfo$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public ExchangeQrInfo$$Parcelable[] newArray(int size) {
            return new ExchangeQrInfo$$Parcelable[size];
        }
    } ;

    public ExchangeQrInfo$$Parcelable(com.zensatia.hongyangmbr.main.exchange.model.ExchangeQrInfo exchangeQrInfo$$2) {
        exchangeQrInfo$$0 = exchangeQrInfo$$2;
    }


    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(exchangeQrInfo$$0, parcel$$0, flags, new IdentityCollection());
    }


    /**
     * An instance already in the collection is written as its key alone, so a repeated reference
     * costs one int.
     */
    public static void write(com.zensatia.hongyangmbr.main.exchange.model.ExchangeQrInfo exchangeQrInfo$$1, Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        int key$$0 = identity$$0 .getKey(exchangeQrInfo$$1);
        if ((key$$0 != (-1))) {
            parcel$$1 .writeInt(key$$0);
        } else {
            parcel$$1 .writeInt(identity$$0 .put(exchangeQrInfo$$1));
            parcel$$1 .writeString(exchangeQrInfo$$1 .userId);
            // Count -1 marks a null list and 0 an empty one; read turns them back into null and an
            // empty ArrayList.
            if ((exchangeQrInfo$$1 .exchangeItems == null)) {
                parcel$$1 .writeInt((-1));
            } else {
                parcel$$1 .writeInt(exchangeQrInfo$$1 .exchangeItems.size());
                for (ExchangeItemInfo exchangeItemInfo$$0 : exchangeQrInfo$$1 .exchangeItems) {
                    ExchangeItemInfo$$Parcelable.write(exchangeItemInfo$$0, parcel$$1, flags, identity$$0);
                }
            }
            // The token comes after the items, so read takes it only after consuming every item.
            parcel$$1 .writeString(exchangeQrInfo$$1 .token);
        }
    }


    public com.zensatia.hongyangmbr.main.exchange.model.ExchangeQrInfo getParcel() {
        return exchangeQrInfo$$0;
    }


    public static com.zensatia.hongyangmbr.main.exchange.model.ExchangeQrInfo read(Parcel parcel$$3, IdentityCollection identity$$1) {
        com.zensatia.hongyangmbr.main.exchange.model.ExchangeQrInfo exchangeQrInfo$$3;
        int key$$2 = parcel$$3 .readInt();
        // A key already present is a back-reference; if it is only reserved, the object is still
        // under construction and a loop exists.
        if (identity$$1 .containsKey(key$$2)) {
            if (identity$$1 .isReserved(key$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            exchangeQrInfo$$3 = ((com.zensatia.hongyangmbr.main.exchange.model.ExchangeQrInfo) identity$$1 .get(key$$2));
        } else {
            // The blank instance is registered before any field is read, so nested reads that
            // refer back to it can find it.
            int key$$3 = identity$$1 .reserve();
            com.zensatia.hongyangmbr.main.exchange.model.ExchangeQrInfo exchangeQrInfo$$2 = new com.zensatia.hongyangmbr.main.exchange.model.ExchangeQrInfo();
            identity$$1 .put(key$$3, exchangeQrInfo$$2);
            exchangeQrInfo$$2 .userId = parcel$$3 .readString();
            int int$$0 = parcel$$3 .readInt();
            ArrayList<ExchangeItemInfo> list$$0;
            if ((int$$0 < 0)) {
                list$$0 = null;
            } else {
                // The list is presized to the count read from the parcel.
                list$$0 = new ArrayList<ExchangeItemInfo>(int$$0);
                for (int int$$1 = 0; (int$$1 < int$$0); int$$1++) {
                    list$$0 .add(ExchangeItemInfo$$Parcelable.read(parcel$$3, identity$$1));
                }
            }
            exchangeQrInfo$$2 .exchangeItems = list$$0;
            exchangeQrInfo$$2 .token = parcel$$3 .readString();
            exchangeQrInfo$$3 = exchangeQrInfo$$2;
            // Stores the object under the key from the parcel so later references to that key
            // return it.
            identity$$1 .put(key$$2, exchangeQrInfo$$2);
        }
        return exchangeQrInfo$$3;
    }


    /**
     * No file descriptors are written, so no content flags are reported.
     */
    public int describeContents() {
        return  0;
    }
}
