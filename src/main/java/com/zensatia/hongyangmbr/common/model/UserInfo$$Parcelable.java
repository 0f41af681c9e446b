/*
 * Writes a UserInfo, including its nested AddressInfo, to an Android Parcel and rebuilds it. One
 * IdentityCollection is threaded through the whole object graph, so an object reached twice, such
 * as a shared address, is written once and restored as one instance. writeToParcel and CREATOR
 * each open a fresh collection, while the static write and read let an enclosing type pass its
 * own.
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
public class UserInfo$$Parcelable implements Parcelable, ParcelWrapper<UserInfo> {

    public static final Creator<UserInfo$$Parcelable> CREATOR = new Creator<UserInfo$$Parcelable>() {
        @Override
        public UserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new UserInfo$$Parcelable(UserInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public UserInfo$$Parcelable[] newArray(int size) {
            return new UserInfo$$Parcelable[size];
        }
    };
    /**
     * The wrapped user; getParcel hands back this same reference.
     */
    private com.zensatia.hongyangmbr.common.model.UserInfo userInfo$$0;

    public UserInfo$$Parcelable(com.zensatia.hongyangmbr.common.model.UserInfo userInfo$$0) {
        this.userInfo$$0 = userInfo$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(userInfo$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.zensatia.hongyangmbr.common.model.UserInfo userInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(userInfo);
        // Seen before in this pass, so only the key is written, and read resolves it to the
        // earlier object.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // A new key comes first, then 22 values: 20 strings, the isActive int and the nested
            // address. Read must follow this order exactly, so a field added to UserInfo needs a
            // line at the same position in both methods.
            parcel.writeInt(identityMap.put(userInfo));
            parcel.writeString(userInfo.memberCode);
            // The address is written inline through its own wrapper with the same collection, so
            // its identity numbers share one space with the user's.
            com.zensatia.hongyangmbr.main.address.model.AddressInfo$$Parcelable.write(userInfo.addressInfo, parcel, flags, identityMap);
            parcel.writeString(userInfo.gender);
            parcel.writeString(userInfo.contactCode);
            parcel.writeString(userInfo.expiredDate);
            // isActive is the only int field, so it uses writeInt; moving it relative to the
            // strings would misalign every later read.
            parcel.writeInt(userInfo.isActive);
            parcel.writeString(userInfo.userId);
            parcel.writeString(userInfo.nric);
            parcel.writeString(userInfo.cardNo);
            parcel.writeString(userInfo.religion);
            parcel.writeString(userInfo.joinedDate);
            parcel.writeString(userInfo.points);
            parcel.writeString(userInfo.userLevel);
            parcel.writeString(userInfo.balance);
            parcel.writeString(userInfo.dob);
            parcel.writeString(userInfo.contactNumber);
            parcel.writeString(userInfo.name);
            parcel.writeString(userInfo.profileImg);
            parcel.writeString(userInfo.userGroup);
            parcel.writeString(userInfo.barcode);
            parcel.writeString(userInfo.email);
            parcel.writeString(userInfo.username);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.zensatia.hongyangmbr.common.model.UserInfo getParcel() {
        return userInfo$$0;
    }

    public static com.zensatia.hongyangmbr.common.model.UserInfo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved identity marks an object still under construction, so finding it here
            // means a loop and reading aborts.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.zensatia.hongyangmbr.common.model.UserInfo) identityMap.get(identity);
        }
        // The user is registered under a reserved key before its fields are read, so an address
        // pointing back to it can find it; after all fields it is registered under the stream
        // identity.
        int key = identityMap.reserve();
        com.zensatia.hongyangmbr.common.model.UserInfo userInfo = new com.zensatia.hongyangmbr.common.model.UserInfo();
        identityMap.put(key, userInfo);
        userInfo.memberCode = parcel.readString();
        // Reads the nested address with the shared collection, mirroring the second value written
        // above.
        userInfo.addressInfo = com.zensatia.hongyangmbr.main.address.model.AddressInfo$$Parcelable.read(parcel, identityMap);
        userInfo.gender = parcel.readString();
        userInfo.contactCode = parcel.readString();
        userInfo.expiredDate = parcel.readString();
        userInfo.isActive = parcel.readInt();
        userInfo.userId = parcel.readString();
        userInfo.nric = parcel.readString();
        userInfo.cardNo = parcel.readString();
        userInfo.religion = parcel.readString();
        userInfo.joinedDate = parcel.readString();
        userInfo.points = parcel.readString();
        userInfo.userLevel = parcel.readString();
        userInfo.balance = parcel.readString();
        userInfo.dob = parcel.readString();
        userInfo.contactNumber = parcel.readString();
        userInfo.name = parcel.readString();
        userInfo.profileImg = parcel.readString();
        userInfo.userGroup = parcel.readString();
        userInfo.barcode = parcel.readString();
        userInfo.email = parcel.readString();
        userInfo.username = parcel.readString();
        identityMap.put(identity, userInfo);
        return userInfo;
    }
}
