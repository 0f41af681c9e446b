/*
 * Lets a GeocodeGeometry travel through an Android Parcel using Parceler's identity tracking.
 * writeToParcel and CREATOR each start a fresh IdentityCollection for one top-level object. The
 * static write and read take a shared one, so GeocodeResult's wrapper can embed this object in the
 * same stream, with its location going through GeocodeLocation$$Parcelable. read must consume
 * exactly the ints and fields that write produced, in the same order.
 */
package com.zensatia.hongyangmbr.main.google.model;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class GeocodeGeometry$$Parcelable
    implements Parcelable, ParcelWrapper<com.zensatia.hongyangmbr.main.google.model.GeocodeGeometry>
{

  private com.zensatia.hongyangmbr.main.google.model.GeocodeGeometry geocodeGeometry$$0;

  public GeocodeGeometry$$Parcelable(com.zensatia.hongyangmbr.main.google.model.GeocodeGeometry geocodeGeometry$$2) {
    geocodeGeometry$$0 = geocodeGeometry$$2;
  }

  @Override
public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(geocodeGeometry$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.zensatia.hongyangmbr.main.google.model.GeocodeGeometry geocodeGeometry$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identity$$0) {
    // A key other than -1 means this instance was already written in this parcel, so only its key
    // goes out as a back-reference. For example, one geometry reached twice is written once with
    // its location, then as a bare key.
    int identity$$1 = identity$$0 .getKey(geocodeGeometry$$1);
    if (identity$$1 != (-1)) {
      parcel$$1 .writeInt(identity$$1);
      return;
    }
    identity$$1 = identity$$0 .put(geocodeGeometry$$1);
    parcel$$1 .writeInt(identity$$1);
    GeocodeLocation$$Parcelable .write(geocodeGeometry$$1 .location, parcel$$1, flags$$0, identity$$0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.zensatia.hongyangmbr.main.google.model.GeocodeGeometry getParcel() {
    return geocodeGeometry$$0;
  }

  public static com.zensatia.hongyangmbr.main.google.model.GeocodeGeometry read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identity$$2) {
    int id$$0 = parcel$$2 .readInt();
    // A known key is a back-reference to an object built earlier. If its slot is still only
    // reserved, that object is still being read, which Parceler reports as an instance loop.
    if (identity$$2 .containsKey(id$$0)) {
      if (identity$$2 .isReserved(id$$0)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.zensatia.hongyangmbr.main.google.model.GeocodeGeometry) identity$$2 .get(id$$0));
    }
    // The empty object is registered under a reservation before its location is read, so nested
    // reads sharing this collection can see it; the written key is bound only once the location is
    // set.
    int reservation$$0 = identity$$2 .reserve();
    com.zensatia.hongyangmbr.main.google.model.GeocodeGeometry geocodeGeometry$$4 = new com.zensatia.hongyangmbr.main.google.model.GeocodeGeometry();
    identity$$2 .put(reservation$$0, geocodeGeometry$$4);
    geocodeGeometry$$4 .location = GeocodeLocation$$Parcelable.read(parcel$$2, identity$$2);
    identity$$2 .put(id$$0, geocodeGeometry$$4);
    return geocodeGeometry$$4;
  }

  public static final Parcelable.Creator<com.zensatia.hongyangmbr.main.google.model.GeocodeGeometry$$Parcelable> CREATOR = new Parcelable.Creator<com.zensatia.hongyangmbr.main.google.model.GeocodeGeometry$$Parcelable>() {


    public com.zensatia.hongyangmbr.main.google.model.GeocodeGeometry$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      return new com.zensatia.hongyangmbr.main.google.model.GeocodeGeometry$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
    }

    @Override
    public com.zensatia.hongyangmbr.main.google.model.GeocodeGeometry$$Parcelable[] newArray(int size$$0) {
      return new com.zensatia.hongyangmbr.main.google.model.GeocodeGeometry$$Parcelable[size$$0];
    }

  }
  ;

}
