/*
 * Lets a QrInfo travel inside a Bundle or Intent as a Parcelable. write emits an identity key and,
 * for an object not seen before, its four string fields, and read mirrors that sequence exactly.
 * The IdentityCollection maps each object to an int key, so a reference repeated within one write
 * is stored once and read back as the same instance.
 */
package com.zensatia.hongyangmbr.main.merchant.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QrInfo$$Parcelable implements Parcelable, ParcelWrapper<QrInfo> {

    private QrInfo qrInfo;

    public static final Parcelable.Creator<QrInfo$$Parcelable> CREATOR = new Parcelable.Creator<QrInfo$$Parcelable>() {
        @Override
        public QrInfo$$Parcelable createFromParcel(Parcel parcel) {
            // Every top-level unparcel starts a fresh IdentityCollection, so identity keys are
            // only shared within one parcel.
            return new QrInfo$$Parcelable(QrInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public QrInfo$$Parcelable[] newArray(int size) {
            return new QrInfo$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public QrInfo$$Parcelable(QrInfo qrInfo) {
        this.qrInfo = qrInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(qrInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(QrInfo qrInfo, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey returns -1 for an object not yet recorded; only then are the fields written after
        // the new key, otherwise the key alone stands for the earlier copy.
        int identity = identityCollection.getKey(qrInfo);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(qrInfo));
            // Fields go out as documentNo, grandTotal, checksum, documentId, which is not
            // declaration order; read must consume them in this same order.
            parcel.writeString(qrInfo.documentNo);
            parcel.writeString(qrInfo.grandTotal);
            parcel.writeString(qrInfo.checksum);
            parcel.writeString(qrInfo.documentId);
        }
    }

    @Override
    public QrInfo getParcel() {
        return qrInfo;
    }

    public static QrInfo read(Parcel parcel, IdentityCollection parcelableDescriptorIdentityCollection) {
        int abstractInfoIdentity = parcel.readInt();
        // A key seen before returns the instance already built; a key that is only reserved means
        // that object is still being constructed, which is reported as a loop.
        if (parcelableDescriptorIdentityCollection.containsKey(abstractInfoIdentity)) {
            if (parcelableDescriptorIdentityCollection.isReserved(abstractInfoIdentity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (QrInfo) parcelableDescriptorIdentityCollection.get(abstractInfoIdentity);
        }
        // The new object is stored under a reserved slot before its fields are read, then
        // registered at the end under the key from the parcel so later references to it resolve.
        int qiIdentity = parcelableDescriptorIdentityCollection.reserve();
        QrInfo qrInfo = new QrInfo();
        parcelableDescriptorIdentityCollection.put(qiIdentity, qrInfo);
        qrInfo.documentNo = parcel.readString();
        qrInfo.grandTotal = parcel.readString();
        qrInfo.checksum = parcel.readString();
        qrInfo.documentId = parcel.readString();
        parcelableDescriptorIdentityCollection.put(abstractInfoIdentity, qrInfo);
        return qrInfo;
    }

}
