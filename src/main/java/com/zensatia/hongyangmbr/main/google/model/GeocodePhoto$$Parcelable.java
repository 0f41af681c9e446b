/*
 * Lets a GeocodePhoto travel through an Android Parcel with Parceler. The parcel form is an int
 * identity key followed by the photo reference string. writeToParcel and CREATOR start a new
 * IdentityCollection per top-level object. The static write and read are also called by
 * GeocodeResult$$Parcelable, with its shared collection, while it walks the photo list.
 */
package com.zensatia.hongyangmbr.main.google.model;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class GeocodePhoto$$Parcelable
    implements Parcelable, ParcelWrapper<com.zensatia.hongyangmbr.main.google.model.GeocodePhoto>
{

  private com.zensatia.hongyangmbr.main.google.model.GeocodePhoto geocodePhoto$$0;

  public GeocodePhoto$$Parcelable(com.zensatia.hongyangmbr.main.google.model.GeocodePhoto geocodePhoto$$2) {
    geocodePhoto$$0 = geocodePhoto$$2;
  }

  @Override
public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(geocodePhoto$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.zensatia.hongyangmbr.main.google.model.GeocodePhoto geocodePhoto$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identity$$0) {
    // -1 means not yet written. Otherwise only the key is written, so a photo listed twice in one
    // result goes out once and is read back as the same instance.
    int identity$$1 = identity$$0 .getKey(geocodePhoto$$1);
    if (identity$$1 != (-1)) {
      parcel$$1 .writeInt(identity$$1);
      return;
    }
    identity$$1 = identity$$0 .put(geocodePhoto$$1);
    parcel$$1 .writeInt(identity$$1);
    parcel$$1 .writeString(geocodePhoto$$1 .photoReference);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.zensatia.hongyangmbr.main.google.model.GeocodePhoto getParcel() {
    return geocodePhoto$$0;
  }

  public static com.zensatia.hongyangmbr.main.google.model.GeocodePhoto read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identity$$2) {
    int id$$0 = parcel$$2 .readInt();
    // A key already in the collection returns the earlier instance. A key that is only reserved
    // means that instance is still being read, which ends the read with ParcelerRuntimeException.
    if (identity$$2 .containsKey(id$$0)) {
      if (identity$$2 .isReserved(id$$0)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.zensatia.hongyangmbr.main.google.model.GeocodePhoto) identity$$2 .get(id$$0));
    }
    // The object is held under a reservation while its field is read, then bound to the written
    // key so later back-references resolve to it.
    int reservation$$0 = identity$$2 .reserve();
    com.zensatia.hongyangmbr.main.google.model.GeocodePhoto geocodePhoto$$3 = new com.zensatia.hongyangmbr.main.google.model.GeocodePhoto();
    identity$$2 .put(reservation$$0, geocodePhoto$$3);
    String string$$1 = parcel$$2 .readString();
    geocodePhoto$$3 .photoReference = string$$1;
    identity$$2 .put(id$$0, geocodePhoto$$3);
    return geocodePhoto$$3;
  }

  public static final Parcelable.Creator<com.zensatia.hongyangmbr.main.google.model.GeocodePhoto$$Parcelable> CREATOR = new Parcelable.Creator<com.zensatia.hongyangmbr.main.google.model.GeocodePhoto$$Parcelable>() {


    public com.zensatia.hongyangmbr.main.google.model.GeocodePhoto$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      return new com.zensatia.hongyangmbr.main.google.model.GeocodePhoto$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
    }

    @Override
    public com.zensatia.hongyangmbr.main.google.model.GeocodePhoto$$Parcelable[] newArray(int size$$0) {
      return new com.zensatia.hongyangmbr.main.google.model.GeocodePhoto$$Parcelable[size$$0];
    }

  }
  ;

}
