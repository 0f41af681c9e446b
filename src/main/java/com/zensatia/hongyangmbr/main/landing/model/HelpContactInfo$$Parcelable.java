/*
 * Lets a HelpContactInfo travel inside an Android Parcel by writing and reading its two string
 * fields, with Parceler's IdentityCollection tracking instances. write and read must keep the same
 * order: an int identity key, then contactIcon, then contactValue. If an instance was already
 * written in the same pass, only its key is written, and read turns that key back into the same
 * object.
 */
package com.zensatia.hongyangmbr.main.landing.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HelpContactInfo$$Parcelable
    implements Parcelable, ParcelWrapper<HelpContactInfo>
{

    private HelpContactInfo helpContactInfo$$0;
    /**
     * Each unparcel starts with a fresh IdentityCollection, so identity keys only match within a
     * single read.
     */
    public final static Parcelable.Creator<HelpContactInfo$$Parcelable> CREATOR = new Parcelable.Creator<HelpContactInfo$$Parcelable>() {


        public HelpContactInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new HelpContactInfo$$Parcelable(HelpContactInfo$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public HelpContactInfo$$Parcelable[] newArray(int size) {
            return new HelpContactInfo$$Parcelable[size] ;
        }

    }
    ;

    public HelpContactInfo$$Parcelable(HelpContactInfo helpContactInfo$$2) {
        helpContactInfo$$0 = helpContactInfo$$2;
    }

    public int describeContents() {
        return  0 ;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        HelpContactInfo$$Parcelable.write(helpContactInfo$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(HelpContactInfo helpContactInfo$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey gives -1 for an instance not yet written in this pass. put then assigns a new
        // key, which goes out ahead of the fields, so read always finds an int first.
        int identity$$0 = identityMap$$0 .getKey(helpContactInfo$$1);
        if (identity$$0 != -1 ) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(helpContactInfo$$1));
            parcel$$1 .writeString(helpContactInfo$$1 .contactIcon);
            parcel$$1 .writeString(helpContactInfo$$1 .contactValue);
        }
    }

    public HelpContactInfo getParcel() {
        return helpContactInfo$$0;
    }

    /**
     * A known key that is still reserved means its object is only part built, so deserialization
     * stops. A known key that is not reserved returns the cached instance.
     */
    public static HelpContactInfo read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } 
            return ((HelpContactInfo) identityMap$$1 .get(identity$$1));
        } 
        HelpContactInfo helpContactInfo$$3 = new HelpContactInfo();
        // The new instance is stored under a reserved key before its fields are read.
        int key$$0 = identityMap$$1 .reserve();
        identityMap$$1 .put(key$$0, helpContactInfo$$3);
        helpContactInfo$$3 .contactIcon = parcel$$2 .readString();
        helpContactInfo$$3 .contactValue = parcel$$2 .readString();
        // Registering the object under the key taken from the parcel lets later repeats of that
        // key resolve to this same object.
        identityMap$$1 .put(identity$$1, helpContactInfo$$3);
        return helpContactInfo$$3;
    }

}
