/*
 * Writes a TimeSlotInfo into an Android Parcel and reads it back, both as a standalone Parcelable
 * and as a nested entry inside a date's slot list. The first occurrence of an instance writes its
 * identity number and five strings. A repeat within the same IdentityCollection writes only the
 * number, and reading that number returns the instance built earlier.
 */
package com.zensatia.hongyangmbr.main.timeslot.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TimeSlotInfo$$Parcelable
    implements Parcelable, ParcelWrapper<TimeSlotInfo> {

    private TimeSlotInfo timeSlotInfo;

    public static final Creator<TimeSlotInfo$$Parcelable> CREATOR
        = new Creator<TimeSlotInfo$$Parcelable>() {
        @Override
        public TimeSlotInfo$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection for each top-level read mirrors writeToParcel, which also
            // starts a fresh one, so the identity numbers line up.
            return new TimeSlotInfo$$Parcelable(
                TimeSlotInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public TimeSlotInfo$$Parcelable[] newArray(int size) {
            return new TimeSlotInfo$$Parcelable[size];
        }
    };

    public TimeSlotInfo$$Parcelable(TimeSlotInfo timeSlotInfo$$2) {
        timeSlotInfo = timeSlotInfo$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(timeSlotInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(TimeSlotInfo timeSlotInfo$$2, Parcel parcel, int flags,
                             IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(timeSlotInfo$$2);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(timeSlotInfo$$2));
            // The five strings go out in this fixed order and read() takes them back in the same
            // order, so reordering one side alone shifts every later field.
            parcel.writeString(timeSlotInfo$$2.balance);
            parcel.writeString(timeSlotInfo$$2.checkoutBefore);
            parcel.writeString(timeSlotInfo$$2.slotTime);
            parcel.writeString(timeSlotInfo$$2.limit);
            parcel.writeString(timeSlotInfo$$2.slotId);
        }
    }

    @Override
    public TimeSlotInfo getParcel() {
        return timeSlotInfo;
    }

    public static TimeSlotInfo read(Parcel parcel,
                                    IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                // Reached when a number is reserved but holds no object yet, which reading cannot
                // resolve.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TimeSlotInfo) identityCollection.get(identity);
        } else {
            // The instance is stored under a reserved key before the fields are read and under the
            // read number afterwards, so a later reference to that number returns this same
            // instance.
            int key = identityCollection.reserve();

            TimeSlotInfo timeSlotInfo$$2 = new TimeSlotInfo();

            identityCollection.put(key, timeSlotInfo$$2);
            timeSlotInfo$$2.balance = parcel.readString();
            timeSlotInfo$$2.checkoutBefore = parcel.readString();
            timeSlotInfo$$2.slotTime = parcel.readString();
            timeSlotInfo$$2.limit = parcel.readString();
            timeSlotInfo$$2.slotId = parcel.readString();
            identityCollection.put(identity, timeSlotInfo$$2);
            return timeSlotInfo$$2;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
