/*
 * Flattens a ShopLocationInfo into a Parcel and rebuilds it, using an IdentityCollection so an
 * instance reached twice is written once and later referenced by its integer key. write and read
 * must walk the fields in the same order: name, id, image, latitude, longitude, address, code,
 * then the slot count and each DateSlotInfo. The same identity map is passed down to
 * DateSlotInfo$$Parcelable, so sharing is tracked across the whole object graph. Each top-level
 * write or read starts with a fresh map.
 */
package com.zensatia.hongyangmbr.main.location.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zensatia.hongyangmbr.main.timeslot.model.DateSlotInfo;
import com.zensatia.hongyangmbr.main.timeslot.model.DateSlotInfo$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ShopLocationInfo$$Parcelable
    implements Parcelable, ParcelWrapper<ShopLocationInfo>
{

    /**
     * The wrapped instance, returned unchanged by getParcel.
     */
    private ShopLocationInfo shopLocationInfo;
    public final static Parcelable.Creator<ShopLocationInfo$$Parcelable> CREATOR = new Creator<ShopLocationInfo$$Parcelable>() {


        @Override
        public ShopLocationInfo$$Parcelable[] newArray(int size) {
            return new ShopLocationInfo$$Parcelable[size] ;
        }

        @Override
        public ShopLocationInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new ShopLocationInfo$$Parcelable(ShopLocationInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

    }
    ;

    public ShopLocationInfo$$Parcelable(ShopLocationInfo shopLocationInfo) {
        this.shopLocationInfo = shopLocationInfo;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(shopLocationInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(ShopLocationInfo shopLocationInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey yields -1 for an instance not yet written. A repeat instance is encoded as its
        // key alone, for example a second reference costs one int.
        int identity = identityMap .getKey(shopLocationInfo);
        if (identity != -1) {
            parcel.writeInt(identity);
        }
        else {
            // The new key is written before the fields, so read sees an unknown key and goes on to
            // read them.
            parcel.writeInt(identityMap .put(shopLocationInfo));
            // This order must mirror the reads in read(). Swapping two lines silently exchanges
            // those field values.
            parcel.writeString(shopLocationInfo .locationName);
            parcel.writeString(shopLocationInfo .locationId);
            parcel.writeString(shopLocationInfo .locationImage);
            parcel.writeString(shopLocationInfo .locationLatitude);
            parcel.writeString(shopLocationInfo .locationLongitude);
            parcel.writeString(shopLocationInfo .locationAddress);
            parcel.writeString(shopLocationInfo .locationCode);
            // -1 marks a null list, so it stays distinct from an empty list, which writes 0 and no
            // elements.
            if (shopLocationInfo .dateSlotList == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(shopLocationInfo .dateSlotList.size());
                Iterator<DateSlotInfo> iterator = shopLocationInfo .dateSlotList.iterator();
                while (iterator .hasNext()) {
                    DateSlotInfo dateSlotInfo = iterator .next();
                    // The shared identityMap lets a DateSlotInfo referenced from several places be
                    // written once.
                    DateSlotInfo$$Parcelable.write(dateSlotInfo, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public ShopLocationInfo getParcel() {
        return shopLocationInfo;
    }

    public static ShopLocationInfo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key returns the already rebuilt instance, preserving shared references.
        if (identityMap .containsKey(identity)) {
            // A reserved key means that instance is still being built, so reaching it again is a
            // cycle and reading stops with an exception.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap .get(identity);
        }
        // The empty instance is registered under a reserved slot before its fields are read. It is
        // finally stored under the parcel's identity so later references resolve to it.
        int reserve = identityMap .reserve();
        ShopLocationInfo shopLocationInfo = new ShopLocationInfo();
        identityMap .put(reserve, shopLocationInfo);
        shopLocationInfo .locationName = parcel.readString();
        shopLocationInfo .locationId = parcel.readString();
        shopLocationInfo .locationImage = parcel.readString();
        shopLocationInfo .locationLatitude = parcel.readString();
        shopLocationInfo .locationLongitude = parcel.readString();
        shopLocationInfo .locationAddress = parcel.readString();
        shopLocationInfo .locationCode = parcel.readString();
        int size = parcel.readInt();
        List<DateSlotInfo> list;
        // Any negative count, written as -1 for null, restores a null list.
        if (size < 0) {
            list  = null;
        }
        else {
            list  = new ArrayList<DateSlotInfo>(size);
            for (int i = 0; (i < size); i++) {
                list .add(DateSlotInfo$$Parcelable.read(parcel, identityMap));
            }
        }
        shopLocationInfo .dateSlotList = list;
        identityMap .put(identity, shopLocationInfo);
        return shopLocationInfo;
    }

}
