/*
 * Wraps an AddressInfo so it can travel in an Android Parcel. writeToParcel and CREATOR form the
 * Parcelable side, while the static write and read do the work. Both share an IdentityCollection
 * that maps instances to integer keys. Each entry in the parcel starts with that key, followed by
 * the six address strings. read rebuilds the object field by field and registers it, so a repeated
 * key returns the same instance.
 */
package com.zensatia.hongyangmbr.main.address.model;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Write and read must handle the fields in the same order: address1, address2, city, countryId,
 * postcode, state.
 */
public class AddressInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.zensatia.hongyangmbr.main.address.model.AddressInfo>
{

  /**
   * The wrapped address; it may be null, and getParcel returns it as is.
   */
  private com.zensatia.hongyangmbr.main.address.model.AddressInfo addressInfo$$0;

  public AddressInfo$$Parcelable(com.zensatia.hongyangmbr.main.address.model.AddressInfo addressInfo$$2) {
    addressInfo$$0 = addressInfo$$2;
  }

  @Override
public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    // A fresh IdentityCollection for each top-level write means key numbering starts over for
    // every parcel.
    write(addressInfo$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.zensatia.hongyangmbr.main.address.model.AddressInfo addressInfo$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identity$$0) {
    // An instance already written in this parcel is written as its key only. A null address has
    // the collection's built-in key, so it is written as that key too.
    int identity$$1 = identity$$0 .getKey(addressInfo$$1);
    if (identity$$1 != (-1)) {
      parcel$$1 .writeInt(identity$$1);
      return;
    }
    // put assigns a new key; writing it before the fields is how read learns that fields follow.
    identity$$1 = identity$$0 .put(addressInfo$$1);
    parcel$$1 .writeInt(identity$$1);
    // Any of these strings may be null; Parcel.writeString records null and readString gives it
    // back.
    parcel$$1 .writeString(addressInfo$$1 .address1);
    parcel$$1 .writeString(addressInfo$$1 .address2);
    parcel$$1 .writeString(addressInfo$$1 .city);
    parcel$$1 .writeString(addressInfo$$1 .countryId);
    parcel$$1 .writeString(addressInfo$$1 .postcode);
    parcel$$1 .writeString(addressInfo$$1 .state);
  }

  @Override
  public int describeContents() {
    // 0 tells Android the contents hold no file descriptors.
    return 0;
  }

  @Override
  public com.zensatia.hongyangmbr.main.address.model.AddressInfo getParcel() {
    return addressInfo$$0;
  }

  public static com.zensatia.hongyangmbr.main.address.model.AddressInfo read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identity$$2) {
    int id$$0 = parcel$$2 .readInt();
    // A key seen earlier means the instance was already rebuilt in this parcel; only its key was
    // written, so no fields follow.
    if (identity$$2 .containsKey(id$$0)) {
      // A key that is still reserved belongs to an object that is still being built higher up in
      // this read, which can only happen through a reference cycle.
      if (identity$$2 .isReserved(id$$0)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.zensatia.hongyangmbr.main.address.model.AddressInfo) identity$$2 .get(id$$0));
    }
    // The new object is held under a temporary reservation while its fields are read; the put that
    // follows files it under the parcel's key so later references resolve to it.
    int reservation$$0 = identity$$2 .reserve();
    com.zensatia.hongyangmbr.main.address.model.AddressInfo addressInfo$$4 = new com.zensatia.hongyangmbr.main.address.model.AddressInfo();
    identity$$2 .put(reservation$$0, addressInfo$$4);
    addressInfo$$4 .address1 = parcel$$2 .readString();
    addressInfo$$4 .address2 = parcel$$2 .readString();
    addressInfo$$4 .city = parcel$$2 .readString();
    addressInfo$$4 .countryId = parcel$$2 .readString();
    addressInfo$$4 .postcode = parcel$$2 .readString();
    addressInfo$$4 .state = parcel$$2 .readString();
    identity$$2 .put(id$$0, addressInfo$$4);
    return addressInfo$$4;
  }

  public static final Parcelable.Creator<com.zensatia.hongyangmbr.main.address.model.AddressInfo$$Parcelable> CREATOR = new Parcelable.Creator<com.zensatia.hongyangmbr.main.address.model.AddressInfo$$Parcelable>() {


    public com.zensatia.hongyangmbr.main.address.model.AddressInfo$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      // Starts with an empty IdentityCollection, matching the fresh one writeToParcel uses, so
      // keys on both sides count up alike.
      return new com.zensatia.hongyangmbr.main.address.model.AddressInfo$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
    }

    @Override
    public com.zensatia.hongyangmbr.main.address.model.AddressInfo$$Parcelable[] newArray(int size$$0) {
      // The array's slots start as null.
      return new com.zensatia.hongyangmbr.main.address.model.AddressInfo$$Parcelable[size$$0];
    }

  }
  ;

}
