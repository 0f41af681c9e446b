/*
 * Converts a NotificationInfo to and from an Android Parcel for the Parceler library. write
 * records each object in an IdentityCollection and emits either its existing key, or a new key
 * followed by thirteen fields and then the nested NotificationDataInfo. read replays the same
 * sequence and reuses instances whose key it has already seen. The CREATOR starts each
 * unparcelling with a fresh collection, and getParcel hands out the wrapped object.
 */
package com.zensatia.hongyangmbr.main.notifications.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NotificationInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.zensatia.hongyangmbr.main.notifications.model.NotificationInfo>
{

    /**
     * The wrapped object; writeToParcel writes it and getParcel returns it.
     */
    private NotificationInfo notificationInfo$$0;
    public final static Parcelable.Creator<NotificationInfo$$Parcelable> CREATOR = new Creator<NotificationInfo$$Parcelable>() {


        @Override
        public NotificationInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
            // A new IdentityCollection per parcel means keys only have to agree within one write
            // and its matching read.
            return new NotificationInfo$$Parcelable(NotificationInfo$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public NotificationInfo$$Parcelable[] newArray(int size) {
            return new NotificationInfo$$Parcelable[size] ;
        }

    }
    ;

    public NotificationInfo$$Parcelable(NotificationInfo notificationInfo$$2) {
        notificationInfo$$0 = notificationInfo$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(notificationInfo$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(NotificationInfo notificationInfo$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(notificationInfo$$1);
        // An object already written with this map is emitted as its key alone, so an instance
        // reached twice is written once; getKey yields -1 for an object not seen yet.
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put registers the object and returns the key that is written ahead of its fields.
            parcel$$1 .writeInt(identityMap$$0 .put(notificationInfo$$1));
            parcel$$1 .writeString(notificationInfo$$1 .notificationTitle);
            parcel$$1 .writeString(notificationInfo$$1 .locationName);
            parcel$$1 .writeString(notificationInfo$$1 .notificationMessage);
            // The boolean travels as an int, 1 for true and 0 for false; read restores it by
            // comparing with 1.
            parcel$$1 .writeInt(notificationInfo$$1 .isRead ? 1 : 0);
            parcel$$1 .writeString(notificationInfo$$1 .memberName);
            parcel$$1 .writeString(notificationInfo$$1 .notificationType);
            parcel$$1 .writeString(notificationInfo$$1 .notificationDataMessage);
            parcel$$1 .writeInt(notificationInfo$$1 .notificationDataType);
            parcel$$1 .writeString(notificationInfo$$1 .notificationDataTitle);
            parcel$$1 .writeString(notificationInfo$$1 .documentNo);
            parcel$$1 .writeString(notificationInfo$$1 .slotTime);
            parcel$$1 .writeString(notificationInfo$$1 .notificationId);
            parcel$$1 .writeString(notificationInfo$$1 .notificationDate);
            // The nested object shares the identity map, so repeated references inside it are
            // written once as well.
            NotificationDataInfo$$Parcelable.write(notificationInfo$$1 .notificationDataInfo, parcel$$1, flags$$0, identityMap$$0);
        }
    }

    @Override
    public int describeContents() {
        // 0 declares that the contents carry no file descriptors.
        return  0;
    }

    @Override
    public NotificationInfo getParcel() {
        return notificationInfo$$0;
    }

    public static NotificationInfo read(Parcel parcel$$5, IdentityCollection identityMap$$3) {
        // The first int is the key that write emitted; a key already in the map means the instance
        // was rebuilt earlier in this read.
        int identity$$2 = parcel$$5 .readInt();
        if (identityMap$$3 .containsKey(identity$$2)) {
            // A key that is still reserved belongs to an object whose rebuild has not finished,
            // which marks a reference cycle that cannot be resolved here.
            if (identityMap$$3 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((NotificationInfo) identityMap$$3 .get(identity$$2));
        }
        // A slot is reserved and filled with the new instance before any field is read; the put at
        // the end stores it under the key taken from the parcel.
        int reservation$$2 = identityMap$$3 .reserve();
        NotificationInfo notificationInfo$$4;
        NotificationInfo notificationInfo$$3 = notificationInfo$$4 = new NotificationInfo();
        identityMap$$3 .put(reservation$$2, notificationInfo$$3);
        // Fields must be read in exactly the order write emits them, because a change on one side
        // only shifts every later value. For example, skipping the locationName read would load
        // the location name into notificationMessage.
        notificationInfo$$3 .notificationTitle = parcel$$5 .readString();
        notificationInfo$$3 .locationName = parcel$$5 .readString();
        notificationInfo$$3 .notificationMessage = parcel$$5 .readString();
        notificationInfo$$3 .isRead = parcel$$5 .readInt() == 1;
        notificationInfo$$3 .memberName = parcel$$5 .readString();
        notificationInfo$$3 .notificationType = parcel$$5 .readString();
        notificationInfo$$3 .notificationDataMessage = parcel$$5 .readString();
        notificationInfo$$3 .notificationDataType = parcel$$5 .readInt();
        notificationInfo$$3 .notificationDataTitle = parcel$$5 .readString();
        notificationInfo$$3 .documentNo = parcel$$5 .readString();
        notificationInfo$$3 .slotTime = parcel$$5 .readString();
        notificationInfo$$3 .notificationId = parcel$$5 .readString();
        notificationInfo$$3 .notificationDate = parcel$$5 .readString();
        notificationInfo$$3 .notificationDataInfo = NotificationDataInfo$$Parcelable.read(parcel$$5, identityMap$$3);
        // Registers the finished object under the parcel's key so later occurrences of that key
        // return this same instance.
        identityMap$$3 .put(identity$$2, notificationInfo$$4);
        return notificationInfo$$4;
    }

}
