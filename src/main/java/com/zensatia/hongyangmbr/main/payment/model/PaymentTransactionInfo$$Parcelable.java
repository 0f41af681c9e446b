/*
 * Lets a PaymentTransactionInfo travel through an Android Parcel by wrapping it and flattening its
 * 27 string fields. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and pass it to the static write and read, which can also be called with a
 * shared collection. Because a Parcel keeps no field names, write and read must handle the fields
 * in exactly the same order, so any added or moved field means changing both lists together.
 */
package com.zensatia.hongyangmbr.main.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PaymentTransactionInfo$$Parcelable implements Parcelable, ParcelWrapper<PaymentTransactionInfo> {

    private PaymentTransactionInfo paymentTransactionInfo;

    /**
     * Android calls this creator to rebuild the wrapper, and the object is read with a new
     * collection, so no identity keys carry over from other parcels.
     */
    public static final Parcelable.Creator<PaymentTransactionInfo$$Parcelable> CREATOR = new Parcelable.Creator<PaymentTransactionInfo$$Parcelable>() {
        @Override
        public PaymentTransactionInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new PaymentTransactionInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PaymentTransactionInfo$$Parcelable[] newArray(int size) {
            return new PaymentTransactionInfo$$Parcelable[size];
        }
    };

    public PaymentTransactionInfo$$Parcelable(PaymentTransactionInfo info) {
        paymentTransactionInfo = info;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(paymentTransactionInfo, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes an int identity key, then the fields, but the fields only the first time this
     * instance is seen in the collection. Example: writing the same object twice with one
     * collection gives the key plus 27 strings, then just that key again, which read turns back
     * into the same instance.
     */
    public static void write(PaymentTransactionInfo info, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection.getKey(info);
        // getKey returns -1 for an instance not yet registered, and any other value is written as
        // a back-reference.
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityCollection.put(info));
            // From here the order is fixed and must mirror read line for line. It does not follow
            // the declaration order in the model.
            parcel.writeString(info.merchInfo);
            parcel.writeString(info.code);
            parcel.writeString(info.payFunction);
            parcel.writeString(info.scheme);
            parcel.writeString(info.qrTxnId);
            parcel.writeString(info.traceNo);
            parcel.writeString(info.mid);
            parcel.writeString(info.cardNo);
            parcel.writeString(info.tid);
            parcel.writeString(info.cvmDesc);
            parcel.writeString(info.cardAid);
            parcel.writeString(info.payAmount);
            parcel.writeString(info.payType);
            parcel.writeString(info.appLabel);
            parcel.writeString(info.cardRefNum);
            parcel.writeString(info.customerId);
            parcel.writeString(info.txnTime);
            parcel.writeString(info.cardAppCryptogram);
            parcel.writeString(info.invoiceNo);
            parcel.writeString(info.cardAuthCode);
            parcel.writeString(info.qrWalletId);
            parcel.writeString(info.batchNo);
            parcel.writeString(info.errorDesc);
            parcel.writeString(info.cameraMode);
            parcel.writeString(info.cardIssuerId);
            parcel.writeString(info.tvr);
            parcel.writeString(info.txnDate);
        }
    }

    @Override
    public PaymentTransactionInfo getParcel() {
        return paymentTransactionInfo;
    }

    /**
     * The key comes first: a known key resolves to the instance already built, and an unknown one
     * leads to a new object filled from the parcel.
     */
    public static PaymentTransactionInfo read(Parcel parcel, IdentityCollection identityCollection) {
        int key = parcel.readInt();
        if (identityCollection.containsKey(key)) {
            // A reserved key means the data points back at an object still being built. That
            // cannot be resolved, so reading stops with an exception.
            if (identityCollection.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PaymentTransactionInfo) identityCollection.get(key);
        } else {
            // The slot is reserved and the empty instance is registered before any field is read,
            // so a reference to it met during the reads resolves to this object.
            int reservedKey = identityCollection.reserve();
            PaymentTransactionInfo info = new PaymentTransactionInfo();
            identityCollection.put(reservedKey, info);
            info.merchInfo = parcel.readString();
            info.code = parcel.readString();
            info.payFunction = parcel.readString();
            info.scheme = parcel.readString();
            info.qrTxnId = parcel.readString();
            info.traceNo = parcel.readString();
            info.mid = parcel.readString();
            info.cardNo = parcel.readString();
            info.tid = parcel.readString();
            info.cvmDesc = parcel.readString();
            info.cardAid = parcel.readString();
            info.payAmount = parcel.readString();
            info.payType = parcel.readString();
            info.appLabel = parcel.readString();
            info.cardRefNum = parcel.readString();
            info.customerId = parcel.readString();
            info.txnTime = parcel.readString();
            info.cardAppCryptogram = parcel.readString();
            info.invoiceNo = parcel.readString();
            info.cardAuthCode = parcel.readString();
            info.qrWalletId = parcel.readString();
            info.batchNo = parcel.readString();
            info.errorDesc = parcel.readString();
            info.cameraMode = parcel.readString();
            info.cardIssuerId = parcel.readString();
            info.tvr = parcel.readString();
            info.txnDate = parcel.readString();
            // Also registers the finished object under the key taken from the parcel, so later
            // back-references with that key return it.
            identityCollection.put(key, info);
            return info;
        }
    }
}
