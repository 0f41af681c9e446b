/*
 * Lets a GeocodeAddressComponent travel in an Android Parcel. writeToParcel and CREATOR call the
 * static write and read, which exchange an integer identity key followed by the shortName string.
 * Both sides keep an IdentityCollection, so an instance met twice in one parcel is written once
 * and read back as the same object.
 */
package com.zensatia.hongyangmbr.main.google.model;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * The only field is shortName; write and read must stay in step if fields are added.
 */
public class GeocodeAddressComponent$$Parcelable
    implements Parcelable, ParcelWrapper<com.zensatia.hongyangmbr.main.google.model.GeocodeAddressComponent>
{

  /**
   * Null is allowed and is returned unchanged by getParcel.
   */
  private com.zensatia.hongyangmbr.main.google.model.GeocodeAddressComponent geocodeAddressComponent$$0;

  public GeocodeAddressComponent$$Parcelable(com.zensatia.hongyangmbr.main.google.model.GeocodeAddressComponent geocodeAddressComponent$$2) {
    geocodeAddressComponent$$0 = geocodeAddressComponent$$2;
  }

  @Override
public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    // An empty IdentityCollection gives each top-level parcel its own key numbering.
    write(geocodeAddressComponent$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.zensatia.hongyangmbr.main.google.model.GeocodeAddressComponent geocodeAddressComponent$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identity$$0) {
    // A key other than -1 means this instance was already written or is null, so the key alone
    // stands for it.
    int identity$$1 = identity$$0 .getKey(geocodeAddressComponent$$1);
    if (identity$$1 != (-1)) {
      parcel$$1 .writeInt(identity$$1);
      return;
    }
    // put hands out the next key, which read later uses to file the rebuilt object.
    identity$$1 = identity$$0 .put(geocodeAddressComponent$$1);
    parcel$$1 .writeInt(identity$$1);
    // read takes this string straight after the key, so the two must stay in the same order.
    parcel$$1 .writeString(geocodeAddressComponent$$1 .shortName);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.zensatia.hongyangmbr.main.google.model.GeocodeAddressComponent getParcel() {
    return geocodeAddressComponent$$0;
  }

  public static com.zensatia.hongyangmbr.main.google.model.GeocodeAddressComponent read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identity$$2) {
    int id$$0 = parcel$$2 .readInt();
    // A known key means the object was rebuilt earlier in this parcel; no string follows, and the
    // stored object is returned.
    if (identity$$2 .containsKey(id$$0)) {
      // A key still reserved means the object is its own ancestor in this read, so the read stops
      // with an exception rather than returning a half-built object.
      if (identity$$2 .isReserved(id$$0)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.zensatia.hongyangmbr.main.google.model.GeocodeAddressComponent) identity$$2 .get(id$$0));
    }
    // The new object sits under a reservation while its field is read, and is then stored under
    // the key taken from the parcel.
    int reservation$$0 = identity$$2 .reserve();
    com.zensatia.hongyangmbr.main.google.model.GeocodeAddressComponent geocodeAddressComponent$$4 = new com.zensatia.hongyangmbr.main.google.model.GeocodeAddressComponent();
    identity$$2 .put(reservation$$0, geocodeAddressComponent$$4);
    geocodeAddressComponent$$4 .shortName = parcel$$2 .readString();
    identity$$2 .put(id$$0, geocodeAddressComponent$$4);
    return geocodeAddressComponent$$4;
  }

  public static final Parcelable.Creator<com.zensatia.hongyangmbr.main.google.model.GeocodeAddressComponent$$Parcelable> CREATOR = new Parcelable.Creator<com.zensatia.hongyangmbr.main.google.model.GeocodeAddressComponent$$Parcelable>() {


    public com.zensatia.hongyangmbr.main.google.model.GeocodeAddressComponent$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      // Mirrors writeToParcel by starting from an empty collection.
      return new com.zensatia.hongyangmbr.main.google.model.GeocodeAddressComponent$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
    }

    @Override
    public com.zensatia.hongyangmbr.main.google.model.GeocodeAddressComponent$$Parcelable[] newArray(int size$$0) {
      return new com.zensatia.hongyangmbr.main.google.model.GeocodeAddressComponent$$Parcelable[size$$0];
    }

  }
  ;

}
