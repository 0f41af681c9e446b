/*
 * Writes an IdValue to an Android Parcel and rebuilds it. Parceler's IdentityCollection ensures
 * that an instance met twice in one pass is written once and read back as the same object.
 * writeToParcel and CREATOR start a fresh collection each time, while the static write and read
 * take one from callers that nest this type.
 */
package com.zensatia.hongyangmbr.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for Parcels utility.
 */
public class IdValue$$Parcelable implements Parcelable, ParcelWrapper<IdValue> {

    public static final Creator<IdValue$$Parcelable> CREATOR = new Creator<IdValue$$Parcelable>() {
        @Override
        public IdValue$$Parcelable createFromParcel(Parcel parcel) {
            return new IdValue$$Parcelable(IdValue$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public IdValue$$Parcelable[] newArray(int size) {
            return new IdValue$$Parcelable[size];
        }
    };
    /**
     * The wrapped instance; getParcel returns this same reference.
     */
    private com.zensatia.hongyangmbr.common.model.IdValue idValue$$0;

    public IdValue$$Parcelable(com.zensatia.hongyangmbr.common.model.IdValue idValue$$0) {
        this.idValue$$0 = idValue$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(idValue$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.zensatia.hongyangmbr.common.model.IdValue idValue, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(idValue);
        // Already written in this pass, so only its int key is emitted. For example, the same
        // IdValue written twice yields its key plus four strings, then just the key.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(idValue));
            // Field order here must match read exactly: dictionary, value2, id, value.
            parcel.writeString(idValue.dictionary);
            parcel.writeString(idValue.value2);
            parcel.writeString(idValue.id);
            parcel.writeString(idValue.value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.zensatia.hongyangmbr.common.model.IdValue getParcel() {
        return idValue$$0;
    }

    public static com.zensatia.hongyangmbr.common.model.IdValue read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // An identity that is still reserved means its object is still being read, so the
            // stream refers back to itself and reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.zensatia.hongyangmbr.common.model.IdValue) identityMap.get(identity);
        }
        // The new instance is stored under a reserved key before its fields are read, and under
        // the stream's identity only afterwards, so a later back-reference returns this same
        // object.
        int key = identityMap.reserve();
        com.zensatia.hongyangmbr.common.model.IdValue idValue = new com.zensatia.hongyangmbr.common.model.IdValue();
        identityMap.put(key, idValue);
        idValue.dictionary = parcel.readString();
        idValue.value2 = parcel.readString();
        idValue.id = parcel.readString();
        idValue.value = parcel.readString();
        identityMap.put(identity, idValue);
        return idValue;
    }
}
