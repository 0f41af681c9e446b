/*
 * Wraps a GeocodeLocation so it can travel inside an Android Parcel. writeToParcel passes the
 * wrapped object to the static write with a new IdentityCollection, and createFromParcel passes
 * the parcel to read with another new one, then wraps the result. In each pass the collection maps
 * objects to int ids, so an instance met again in the same pass is sent as its id alone and comes
 * back as the same object. The parcel holds an int id, then the two doubles.
 */
package com.zensatia.hongyangmbr.main.google.model;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Write and read must handle the fields in the same order: latitude, longitude.
 */
public class GeocodeLocation$$Parcelable
    implements Parcelable, ParcelWrapper<com.zensatia.hongyangmbr.main.google.model.GeocodeLocation>
{

  private com.zensatia.hongyangmbr.main.google.model.GeocodeLocation geocodeLocation$$0;

  public GeocodeLocation$$Parcelable(com.zensatia.hongyangmbr.main.google.model.GeocodeLocation geocodeLocation$$2) {
    geocodeLocation$$0 = geocodeLocation$$2;
  }

  @Override
public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(geocodeLocation$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.zensatia.hongyangmbr.main.google.model.GeocodeLocation geocodeLocation$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identity$$0) {
    // getKey gives -1 for an object not yet written in this pass; any other value means it is
    // already in the parcel, so only its id is written and the fields are skipped.
    int identity$$1 = identity$$0 .getKey(geocodeLocation$$1);
    if (identity$$1 != (-1)) {
      parcel$$1 .writeInt(identity$$1);
      return;
    }
    // put registers the object and returns its new id, which read uses later to match repeated
    // references.
    identity$$1 = identity$$0 .put(geocodeLocation$$1);
    parcel$$1 .writeInt(identity$$1);
    parcel$$1 .writeDouble(geocodeLocation$$1 .latitude);
    parcel$$1 .writeDouble(geocodeLocation$$1 .longitude);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.zensatia.hongyangmbr.main.google.model.GeocodeLocation getParcel() {
    return geocodeLocation$$0;
  }

  public static com.zensatia.hongyangmbr.main.google.model.GeocodeLocation read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identity$$2) {
    int id$$0 = parcel$$2 .readInt();
    // An id seen before in this read pass refers to an object already rebuilt, so that instance is
    // returned instead of reading fields.
    if (identity$$2 .containsKey(id$$0)) {
      // A reserved id belongs to an object whose fields are still being read, so returning it
      // would hand out a half-built instance.
      if (identity$$2 .isReserved(id$$0)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.zensatia.hongyangmbr.main.google.model.GeocodeLocation) identity$$2 .get(id$$0));
    }
    // The empty object is stored under a reservation before its fields are read, so the
    // reservation is what flags a nested reference to it.
    int reservation$$0 = identity$$2 .reserve();
    com.zensatia.hongyangmbr.main.google.model.GeocodeLocation geocodeLocation$$4 = new com.zensatia.hongyangmbr.main.google.model.GeocodeLocation();
    identity$$2 .put(reservation$$0, geocodeLocation$$4);
    geocodeLocation$$4 .latitude = parcel$$2 .readDouble();
    geocodeLocation$$4 .longitude = parcel$$2 .readDouble();
    // Storing it under the parcel's id lets later references with that id return this same
    // instance.
    identity$$2 .put(id$$0, geocodeLocation$$4);
    return geocodeLocation$$4;
  }

  public static final Parcelable.Creator<com.zensatia.hongyangmbr.main.google.model.GeocodeLocation$$Parcelable> CREATOR = new Parcelable.Creator<com.zensatia.hongyangmbr.main.google.model.GeocodeLocation$$Parcelable>() {


    public com.zensatia.hongyangmbr.main.google.model.GeocodeLocation$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      return new com.zensatia.hongyangmbr.main.google.model.GeocodeLocation$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
    }

    @Override
    public com.zensatia.hongyangmbr.main.google.model.GeocodeLocation$$Parcelable[] newArray(int size$$0) {
      return new com.zensatia.hongyangmbr.main.google.model.GeocodeLocation$$Parcelable[size$$0];
    }

  }
  ;

}
