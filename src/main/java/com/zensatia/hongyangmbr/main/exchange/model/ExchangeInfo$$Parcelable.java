/*
 * Converts an ExchangeInfo, together with its ProductInfo list and its PaymentTransactionInfo, to
 * and from an Android Parcel. The static write and read methods do the work, and writeToParcel and
 * CREATOR each call them with a new IdentityCollection. Nested objects go through
 * ProductInfo$$Parcelable and PaymentTransactionInfo$$Parcelable with that same collection, so an
 * instance referenced twice is written once and restored as one shared object. read must consume
 * values in exactly the order write produces them.
 */
package com.zensatia.hongyangmbr.main.exchange.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zensatia.hongyangmbr.main.payment.model.PaymentTransactionInfo$$Parcelable;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class ExchangeInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo>
{

    /**
     * The wrapped model, set by the constructor or by CREATOR after a read, and returned by
     * getParcel.
     */
    private com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo exchangeInfo$$0;

    /**
     * Android looks up this static field by name to rebuild the wrapper; because each read starts
     * a new identity collection, instance sharing holds only within one parcel.
     */
    public static final Parcelable.Creator<ExchangeInfo$$Parcelable> CREATOR = new Parcelable.Creator<ExchangeInfo$$Parcelable>() {


        @Override
        public ExchangeInfo$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new ExchangeInfo$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public ExchangeInfo$$Parcelable[] newArray(int size) {
            return new ExchangeInfo$$Parcelable[size];
        }
    } ;

    public ExchangeInfo$$Parcelable(com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo exchangeInfo$$2) {
        exchangeInfo$$0 = exchangeInfo$$2;
    }


    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(exchangeInfo$$0, parcel$$0, flags, new IdentityCollection());
    }


    /**
     * Writes an identity key first: an object already in the collection is written as that key
     * alone, otherwise a new key is registered and every field follows.
     */
    public static void write(com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo exchangeInfo$$1, Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        int key$$0 = identity$$0 .getKey(exchangeInfo$$1);
        if ((key$$0 != (-1))) {
            parcel$$1 .writeInt(key$$0);
        } else {
            // put assigns the key before any field is written, so a nested reference back to this
            // object is encoded as that key instead of recursing.
            parcel$$1 .writeInt(identity$$0 .put(exchangeInfo$$1));
            parcel$$1 .writeString(exchangeInfo$$1 .documentDate);
            parcel$$1 .writeString(exchangeInfo$$1 .memberCode);
            parcel$$1 .writeString(exchangeInfo$$1 .balanceBefore);
            parcel$$1 .writeString(exchangeInfo$$1 .documentType);
            parcel$$1 .writeString(exchangeInfo$$1 .tncDescription);
            parcel$$1 .writeString(exchangeInfo$$1 .doneBy);
            parcel$$1 .writeString(exchangeInfo$$1 .memberExpiryDate);
            parcel$$1 .writeString(exchangeInfo$$1 .documentNo);
            parcel$$1 .writeString(exchangeInfo$$1 .totalPoints);
            parcel$$1 .writeString(exchangeInfo$$1 .documentId);
            parcel$$1 .writeString(exchangeInfo$$1 .balanceAfter);
            // A null list is written as count -1 and an empty list as 0, so read can restore null
            // and empty as different values.
            if ((exchangeInfo$$1 .exchangeItems == null)) {
                parcel$$1 .writeInt((-1));
            } else {
                parcel$$1 .writeInt(exchangeInfo$$1 .exchangeItems.size());
                for (ProductInfo productInfo$$0 : exchangeInfo$$1 .exchangeItems) {
                    ProductInfo$$Parcelable.write(productInfo$$0, parcel$$1, flags, identity$$0);
                }
            }
            // Nested writes share the identity collection, and the field order from here to the
            // end must stay matched with read.
            PaymentTransactionInfo$$Parcelable.write(exchangeInfo$$1 .paymentInfo, parcel$$1, flags, identity$$0);
            parcel$$1 .writeString(exchangeInfo$$1 .memberId);
        }
    }


    public com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo getParcel() {
        return exchangeInfo$$0;
    }


    public static com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo read(Parcel parcel$$3, IdentityCollection identity$$1) {
        com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo exchangeInfo$$3;
        // A key already in the collection is a back-reference; a key that is only reserved belongs
        // to an object still being built, so the read cannot complete.
        int key$$2 = parcel$$3 .readInt();
        if (identity$$1 .containsKey(key$$2)) {
            if (identity$$1 .isReserved(key$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            exchangeInfo$$3 = ((com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo) identity$$1 .get(key$$2));
        } else {
            // Reserving a key and registering the blank instance before its fields are read lets
            // nested objects that point back to it resolve to this same instance.
            int key$$3 = identity$$1 .reserve();
            com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo exchangeInfo$$2 = new com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo();
            identity$$1 .put(key$$3, exchangeInfo$$2);
            exchangeInfo$$2 .documentDate = parcel$$3 .readString();
            exchangeInfo$$2 .memberCode = parcel$$3 .readString();
            exchangeInfo$$2 .balanceBefore = parcel$$3 .readString();
            exchangeInfo$$2 .documentType = parcel$$3 .readString();
            exchangeInfo$$2 .tncDescription = parcel$$3 .readString();
            exchangeInfo$$2 .doneBy = parcel$$3 .readString();
            exchangeInfo$$2 .memberExpiryDate = parcel$$3 .readString();
            exchangeInfo$$2 .documentNo = parcel$$3 .readString();
            exchangeInfo$$2 .totalPoints = parcel$$3 .readString();
            exchangeInfo$$2 .documentId = parcel$$3 .readString();
            exchangeInfo$$2 .balanceAfter = parcel$$3 .readString();
            int int$$0 = parcel$$3 .readInt();
            ArrayList<ProductInfo> list$$0;
            // A negative count, as written for a null list, gives a null field, and 0 gives an
            // empty list.
            if ((int$$0 < 0)) {
                list$$0 = null;
            } else {
                list$$0 = new ArrayList<ProductInfo>(int$$0);
                for (int int$$1 = 0; (int$$1 < int$$0); int$$1++) {
                    list$$0 .add(ProductInfo$$Parcelable.read(parcel$$3, identity$$1));
                }
            }
            exchangeInfo$$2 .exchangeItems = list$$0;
            exchangeInfo$$2 .paymentInfo = PaymentTransactionInfo$$Parcelable.read(parcel$$3, identity$$1);
            exchangeInfo$$2 .memberId = parcel$$3 .readString();
            exchangeInfo$$3 = exchangeInfo$$2;
            // Stores the finished object under the key read from the parcel, so later occurrences
            // of that key return this instance.
            identity$$1 .put(key$$2, exchangeInfo$$2);
        }
        return exchangeInfo$$3;
    }


    /**
     * No file descriptors are written, so no content flags are reported.
     */
    public int describeContents() {
        return  0;
    }
}
