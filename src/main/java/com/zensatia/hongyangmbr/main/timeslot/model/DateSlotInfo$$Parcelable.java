/*
 * Writes a DateSlotInfo and its nested time slots into an Android Parcel and reads them back,
 * wrapping the object so it can travel as a Parcelable. The first time an object appears it is
 * written as an identity number followed by its fields; after that, only the number is written.
 * One IdentityCollection is shared with the nested TimeSlotInfo writes and reads. Reading must
 * consume values in exactly the order write produced them.
 */
package com.zensatia.hongyangmbr.main.timeslot.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DateSlotInfo$$Parcelable
    implements Parcelable, ParcelWrapper<DateSlotInfo> {

    private DateSlotInfo dateSlotInfo;

    public static final Creator<DateSlotInfo$$Parcelable> CREATOR
        = new Creator<DateSlotInfo$$Parcelable>() {
        @Override
        public DateSlotInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new DateSlotInfo$$Parcelable(
                DateSlotInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public DateSlotInfo$$Parcelable[] newArray(int size) {
            return new DateSlotInfo$$Parcelable[size];
        }
    };

    public DateSlotInfo$$Parcelable(DateSlotInfo dateSlotInfo$$2) {
        dateSlotInfo = dateSlotInfo$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dateSlotInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(DateSlotInfo dateSlotInfo$$2, Parcel parcel, int flags,
                             IdentityCollection identityCollection) {
        // An instance already recorded in this collection is written as its number only. Otherwise
        // put() records it, and its number leads the fields.
        int identity = identityCollection.getKey(dateSlotInfo$$2);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(dateSlotInfo$$2));
            parcel.writeString(dateSlotInfo$$2.pickUpDate);
            // A null list is written as the count -1 and reads back as null. An empty list writes
            // 0 and reads back as an empty ArrayList.
            if ((dateSlotInfo$$2.timeSlotList) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt((dateSlotInfo$$2.timeSlotList).size());
                for (TimeSlotInfo timeSlotInfo
                    : dateSlotInfo$$2.timeSlotList) {
                    TimeSlotInfo$$Parcelable.write(timeSlotInfo, parcel, flags,
                        identityCollection);
                }
            }
        }
    }

    @Override
    public DateSlotInfo getParcel() {
        return dateSlotInfo;
    }

    public static DateSlotInfo read(Parcel parcel,
                                    IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            // A number that is reserved but does not yet hold an object cannot be returned, so
            // reading stops with an exception.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DateSlotInfo) identityCollection.get(identity);
        } else {
            // The new instance is stored under a reserved key before its date and nested slots are
            // read, and under the read identity number at the end, so later references to that
            // number return this same instance.
            int key = identityCollection.reserve();

            DateSlotInfo dateSlotInfo$$2 = new DateSlotInfo();

            identityCollection.put(key, dateSlotInfo$$2);
            dateSlotInfo$$2.pickUpDate = parcel.readString();
            int count = parcel.readInt();
            ArrayList<TimeSlotInfo> list;
            if (count < 0) {
                list = null;
            } else {
                list = new ArrayList<>(count);
                for (int ii = 0; ii < count; ++ii) {
                    list.add(TimeSlotInfo$$Parcelable.read(parcel, identityCollection));
                }
            }
            dateSlotInfo$$2.timeSlotList = list;
            identityCollection.put(identity, dateSlotInfo$$2);
            return dateSlotInfo$$2;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
