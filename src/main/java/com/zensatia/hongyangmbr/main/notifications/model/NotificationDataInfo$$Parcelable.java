/*
 * Wraps a NotificationDataInfo so it can travel inside an Android Parcel. writeToParcel calls the
 * static write with a new IdentityCollection, and the CREATOR rebuilds the object through read
 * with another new one. In each pass the collection gives every object an int id. An object met a
 * second time in the same pass is written as that id only and read back as the same instance.
 * After the id the parcel holds the five strings. Parcel's writeString and readString accept null,
 * so a missing field comes back as null.
 */
package com.zensatia.hongyangmbr.main.notifications.model;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Write and read must handle the fields in the same order: description, documentId,
 * documentType, photo, title.
 */
public class NotificationDataInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.zensatia.hongyangmbr.main.notifications.model.NotificationDataInfo>
{

  private com.zensatia.hongyangmbr.main.notifications.model.NotificationDataInfo notificationDataInfo$$0;

  public NotificationDataInfo$$Parcelable(com.zensatia.hongyangmbr.main.notifications.model.NotificationDataInfo notificationDataInfo$$2) {
    notificationDataInfo$$0 = notificationDataInfo$$2;
  }

  @Override
public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(notificationDataInfo$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.zensatia.hongyangmbr.main.notifications.model.NotificationDataInfo notificationDataInfo$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identity$$0) {
    // -1 means the object has not been written in this pass; otherwise only its id is written and
    // the strings are not repeated.
    int identity$$1 = identity$$0 .getKey(notificationDataInfo$$1);
    if (identity$$1 != (-1)) {
      parcel$$1 .writeInt(identity$$1);
      return;
    }
    // put registers the object and returns the id that read later matches against.
    identity$$1 = identity$$0 .put(notificationDataInfo$$1);
    parcel$$1 .writeInt(identity$$1);
    parcel$$1 .writeString(notificationDataInfo$$1 .description);
    parcel$$1 .writeString(notificationDataInfo$$1 .documentId);
    parcel$$1 .writeString(notificationDataInfo$$1 .documentType);
    parcel$$1 .writeString(notificationDataInfo$$1 .photo);
    parcel$$1 .writeString(notificationDataInfo$$1 .title);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.zensatia.hongyangmbr.main.notifications.model.NotificationDataInfo getParcel() {
    return notificationDataInfo$$0;
  }

  public static com.zensatia.hongyangmbr.main.notifications.model.NotificationDataInfo read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identity$$2) {
    int id$$0 = parcel$$2 .readInt();
    // An id already known in this read pass means the object was rebuilt earlier, and that
    // instance is returned as it is.
    if (identity$$2 .containsKey(id$$0)) {
      // A reserved id marks an object still being filled in, which cannot be returned safely to a
      // nested reference.
      if (identity$$2 .isReserved(id$$0)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.zensatia.hongyangmbr.main.notifications.model.NotificationDataInfo) identity$$2 .get(id$$0));
    }
    // The blank object is stored under a reservation before its strings are read, so the
    // reservation is what flags any reference back to it during the read.
    int reservation$$0 = identity$$2 .reserve();
    com.zensatia.hongyangmbr.main.notifications.model.NotificationDataInfo notificationDataInfo$$4 = new com.zensatia.hongyangmbr.main.notifications.model.NotificationDataInfo();
    identity$$2 .put(reservation$$0, notificationDataInfo$$4);
    notificationDataInfo$$4 .description = parcel$$2 .readString();
    notificationDataInfo$$4 .documentId = parcel$$2 .readString();
    notificationDataInfo$$4 .documentType = parcel$$2 .readString();
    notificationDataInfo$$4 .photo = parcel$$2 .readString();
    notificationDataInfo$$4 .title = parcel$$2 .readString();
    // Storing it under the id read from the parcel lets later references with that id reuse this
    // instance.
    identity$$2 .put(id$$0, notificationDataInfo$$4);
    return notificationDataInfo$$4;
  }

  /**
   * Android finds this static CREATOR by name to rebuild the wrapper from a parcel. Each call
   * starts a new IdentityCollection, so ids never carry over between parcels.
   */
  public static final Parcelable.Creator<com.zensatia.hongyangmbr.main.notifications.model.NotificationDataInfo$$Parcelable> CREATOR = new Parcelable.Creator<com.zensatia.hongyangmbr.main.notifications.model.NotificationDataInfo$$Parcelable>() {


    public com.zensatia.hongyangmbr.main.notifications.model.NotificationDataInfo$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      return new com.zensatia.hongyangmbr.main.notifications.model.NotificationDataInfo$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
    }

    @Override
    public com.zensatia.hongyangmbr.main.notifications.model.NotificationDataInfo$$Parcelable[] newArray(int size$$0) {
      // The array holds null slots for the caller to fill.
      return new com.zensatia.hongyangmbr.main.notifications.model.NotificationDataInfo$$Parcelable[size$$0];
    }

  }
  ;

}
