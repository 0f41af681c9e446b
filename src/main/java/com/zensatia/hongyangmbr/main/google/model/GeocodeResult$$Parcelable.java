/*
 * Lets a GeocodeResult travel through an Android Parcel with Parceler. write emits an identity
 * key, then the formatted address, address components, name, geometry and photos, in that order.
 * read consumes the same order, so any field change must be made on both sides. Nested components,
 * geometry and photos go through their own wrappers with the same IdentityCollection, so an
 * instance reached twice in one parcel is written once and read back as one object.
 */
package com.zensatia.hongyangmbr.main.google.model;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.ParcelWrapper;

public class GeocodeResult$$Parcelable
    implements Parcelable, ParcelWrapper<com.zensatia.hongyangmbr.main.google.model.GeocodeResult>
{

  private com.zensatia.hongyangmbr.main.google.model.GeocodeResult geocodeResult$$0;

  public GeocodeResult$$Parcelable(com.zensatia.hongyangmbr.main.google.model.GeocodeResult geocodeResult$$2) {
    geocodeResult$$0 = geocodeResult$$2;
  }

  @Override
public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(geocodeResult$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.zensatia.hongyangmbr.main.google.model.GeocodeResult geocodeResult$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identity$$0) {
    // A key other than -1 means this result was already written in this parcel, so only its key is
    // sent as a back-reference.
    int identity$$1 = identity$$0 .getKey(geocodeResult$$1);
    if (identity$$1 != (-1)) {
      parcel$$1 .writeInt(identity$$1);
      return;
    }
    identity$$1 = identity$$0 .put(geocodeResult$$1);
    parcel$$1 .writeInt(identity$$1);
    parcel$$1 .writeString(geocodeResult$$1 .formattedAddress);
    // A list is written as -1 when null, and otherwise as its size followed by each element. For
    // example, two components give 2 and then two component records, and an empty list gives just
    // 0.
    if (geocodeResult$$1 .addressComponents == null) {
      parcel$$1 .writeInt((-1));
    } else {
      parcel$$1 .writeInt(geocodeResult$$1 .addressComponents.size());
      Iterator iterator$$0 = geocodeResult$$1 .addressComponents.iterator();
      while (iterator$$0 .hasNext()) {
        GeocodeAddressComponent geocodeAddressComponent$$2 = ((GeocodeAddressComponent) iterator$$0 .next());
        GeocodeAddressComponent$$Parcelable .write(geocodeAddressComponent$$2, parcel$$1, flags$$0, identity$$0);
      }
    }
    // The name follows the components rather than the field declaration order, and read below
    // keeps this same order.
    parcel$$1 .writeString(geocodeResult$$1 .name);
    GeocodeGeometry$$Parcelable .write(geocodeResult$$1 .geometry, parcel$$1, flags$$0, identity$$0);
    if (geocodeResult$$1 .photos == null) {
      parcel$$1 .writeInt((-1));
    } else {
      parcel$$1 .writeInt(geocodeResult$$1 .photos.size());
      Iterator iterator$$1 = geocodeResult$$1 .photos.iterator();
      while (iterator$$1 .hasNext()) {
        GeocodePhoto geocodePhoto$$2 = ((GeocodePhoto) iterator$$1 .next());
        GeocodePhoto$$Parcelable .write(geocodePhoto$$2, parcel$$1, flags$$0, identity$$0);
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.zensatia.hongyangmbr.main.google.model.GeocodeResult getParcel() {
    return geocodeResult$$0;
  }

  public static com.zensatia.hongyangmbr.main.google.model.GeocodeResult read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identity$$2) {
    int id$$0 = parcel$$2 .readInt();
    // A known key returns the earlier instance. A key that is still only reserved means this
    // result is still being read, so reading stops with ParcelerRuntimeException.
    if (identity$$2 .containsKey(id$$0)) {
      if (identity$$2 .isReserved(id$$0)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.zensatia.hongyangmbr.main.google.model.GeocodeResult) identity$$2 .get(id$$0));
    }
    // The empty result is held under a reservation while its fields are read, and is bound to the
    // written key only once every field is set.
    int reservation$$0 = identity$$2 .reserve();
    com.zensatia.hongyangmbr.main.google.model.GeocodeResult geocodeResult$$4 = new com.zensatia.hongyangmbr.main.google.model.GeocodeResult();
    identity$$2 .put(reservation$$0, geocodeResult$$4);
    String string$$0 = parcel$$2 .readString();
    geocodeResult$$4 .formattedAddress = string$$0;
    int int$$0 = parcel$$2 .readInt();
    List list$$1;
    // A negative count restores null, while 0 gives an empty ArrayList, so null and empty lists
    // come back exactly as they were written; the list capacity is preset from the count.
    if (int$$0 < 0) {
      list$$1 = null;
    } else {
      list$$1 = new ArrayList(int$$0);
      for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
        list$$1 .add(GeocodeAddressComponent$$Parcelable.read(parcel$$2, identity$$2));
      }
    }
    geocodeResult$$4 .addressComponents = list$$1;
    String string$$1 = parcel$$2 .readString();
    geocodeResult$$4 .name = string$$1;
    geocodeResult$$4 .geometry = GeocodeGeometry$$Parcelable.read(parcel$$2, identity$$2);
    int int$$4 = parcel$$2 .readInt();
    List list$$3;
    if (int$$4 < 0) {
      list$$3 = null;
    } else {
      list$$3 = new ArrayList(int$$4);
      for (int int$$5 = 0; int$$5 < int$$4; int$$5++) {
        list$$3 .add(GeocodePhoto$$Parcelable.read(parcel$$2, identity$$2));
      }
    }
    geocodeResult$$4 .photos = list$$3;
    identity$$2 .put(id$$0, geocodeResult$$4);
    return geocodeResult$$4;
  }

  /**
   * Each top-level unparcel starts a new IdentityCollection, so back-references resolve only
   * within one parcelled object.
   */
  public static final Parcelable.Creator<com.zensatia.hongyangmbr.main.google.model.GeocodeResult$$Parcelable> CREATOR = new Parcelable.Creator<com.zensatia.hongyangmbr.main.google.model.GeocodeResult$$Parcelable>() {


    public com.zensatia.hongyangmbr.main.google.model.GeocodeResult$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      return new com.zensatia.hongyangmbr.main.google.model.GeocodeResult$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
    }

    @Override
    public com.zensatia.hongyangmbr.main.google.model.GeocodeResult$$Parcelable[] newArray(int size$$0) {
      return new com.zensatia.hongyangmbr.main.google.model.GeocodeResult$$Parcelable[size$$0];
    }

  }
  ;

}
