/*
 * Writes and reads LandingBannerInfo to and from an Android Parcel for Parceler. The layout is an
 * identity int, documentNo, the image count followed by each image string, videoUrl, action,
 * documentId and type. read must consume the fields in exactly that order. An IdentityCollection
 * tracks instances already written or read, so a repeated reference is written as its identity
 * alone and restored as the same object.
 */
package com.zensatia.hongyangmbr.main.banner.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LandingBannerInfo$$Parcelable implements Parcelable, ParcelWrapper<com.zensatia.hongyangmbr.main.banner.model.LandingBannerInfo>
{

  private com.zensatia.hongyangmbr.main.banner.model.LandingBannerInfo landingBannerInfo;

  public LandingBannerInfo$$Parcelable(com.zensatia.hongyangmbr.main.banner.model.LandingBannerInfo landingBannerInfo)
  {
    this.landingBannerInfo = landingBannerInfo;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags)
  {
    // Each top-level write starts a fresh identity map, so identities are only shared within one
    // parcel operation.
    write(landingBannerInfo, parcel, flags, new IdentityCollection());
  }

  public static void write(com.zensatia.hongyangmbr.main.banner.model.LandingBannerInfo landingBannerInfo, android.os.Parcel parcel, int flags, IdentityCollection identityMap)
  {
    int identity = identityMap.getKey(landingBannerInfo);
    // A known instance contributes only its identity; getKey returns -1 for an unseen object.
    if (identity != -1) {
      parcel.writeInt(identity);
    }
    else
    {
      identity = identityMap.put(landingBannerInfo);
      parcel.writeInt(identity);
      parcel.writeString(landingBannerInfo.documentNo);
      // A count of -1 marks a null list, which keeps it distinct from an empty list that writes 0.
      if (landingBannerInfo.images == null)
        parcel.writeInt(-1);
      else
      {
        parcel.writeInt(landingBannerInfo.images.size());
        for (java.lang.String string : landingBannerInfo.images)
          parcel.writeString(string);
      }
      parcel.writeString(landingBannerInfo.videoUrl);
      parcel.writeString(landingBannerInfo.action);
      parcel.writeString(landingBannerInfo.documentId);
      parcel.writeString(landingBannerInfo.type);
    }
  }

  @Override
  public com.zensatia.hongyangmbr.main.banner.model.LandingBannerInfo getParcel()
  {
    return landingBannerInfo;
  }

  public static final Parcelable.Creator<LandingBannerInfo$$Parcelable> CREATOR = new Parcelable.Creator<LandingBannerInfo$$Parcelable>()
  {

    public LandingBannerInfo$$Parcelable createFromParcel(android.os.Parcel parcel)
    {
      // Each top-level read also starts its own identity map.
      return new LandingBannerInfo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public LandingBannerInfo$$Parcelable[] newArray(int size)
    {
      return new LandingBannerInfo$$Parcelable[size];
    }
  }
;

  public static com.zensatia.hongyangmbr.main.banner.model.LandingBannerInfo read(android.os.Parcel parcel, IdentityCollection identityMap)
  {
    com.zensatia.hongyangmbr.main.banner.model.LandingBannerInfo landingBannerInfo;
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity))
    {
      // A reserved identity means that instance is still being built, so returning it would hand
      // out a half-read object.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.zensatia.hongyangmbr.main.banner.model.LandingBannerInfo) identityMap.get(identity);
    }
    // The key is reserved and the empty instance registered before its fields are read, so nested
    // references to it can be resolved.
    int key = identityMap.reserve();
    landingBannerInfo = new com.zensatia.hongyangmbr.main.banner.model.LandingBannerInfo();
    identityMap.put(key, landingBannerInfo);
    landingBannerInfo.documentNo = parcel.readString();
    java.util.List<java.lang.String> list;
    int size = parcel.readInt();
    // For example, -1 restores null, 0 an empty list and 3 a list of the next three strings.
    if (size < 0)
      list = null;
    else
    {
      list = new java.util.ArrayList<java.lang.String>(size);
      int count = 0;
      while (count < size)
      {
        list.add(parcel.readString());
        count++;
      }
    }
    landingBannerInfo.images = list;
    landingBannerInfo.videoUrl = parcel.readString();
    landingBannerInfo.action = parcel.readString();
    landingBannerInfo.documentId = parcel.readString();
    landingBannerInfo.type = parcel.readString();
    // The instance is also stored under the identity read from the parcel, so later occurrences of
    // that identity return this object.
    identityMap.put(identity, landingBannerInfo);
    return landingBannerInfo;
  }

  @Override
  public int describeContents()
  {
    // 0 means no special parcel contents such as file descriptors.
    return 0;
  }
}
