/*
 * Writes a TopUpInfo into an Android Parcel and reads it back, field by field. write and read
 * share an IdentityCollection, so an object met twice in the same parcel is written once and is
 * referred to by its key afterwards. The nested payment info goes through the same collection.
 * CREATOR starts a fresh collection for each top-level read, and writeToParcel does the same for
 * each top-level write.
 */
package com.zensatia.hongyangmbr.main.topup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zensatia.hongyangmbr.main.payment.model.PaymentTransactionInfo$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TopUpInfo$$Parcelable
implements Parcelable, ParcelWrapper<TopUpInfo>
{

  public static final Parcelable.Creator<TopUpInfo$$Parcelable> CREATOR = new Parcelable.Creator<TopUpInfo$$Parcelable>() {
        @Override
        public TopUpInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new TopUpInfo$$Parcelable(TopUpInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public TopUpInfo$$Parcelable[] newArray(int size) {
            return new TopUpInfo$$Parcelable[size];
        }
    };
  private TopUpInfo topUpInfo$$0;

  public TopUpInfo$$Parcelable(TopUpInfo topUpInfo$$2) {
    topUpInfo$$0 = topUpInfo$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    TopUpInfo$$Parcelable.write(topUpInfo$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * The field order here must match read exactly; adding, removing or reordering a field in one
   * method without the other misaligns every value that follows.
   */
  public static void write(TopUpInfo topUpInfo$$1, Parcel parcel, int flags, IdentityCollection identityCollection) {
    int identity = identityCollection.getKey(topUpInfo$$1);
    // An object already written into this parcel is stored again only as its key.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // A new object has its key written first, then fourteen strings plus the nested payment
      // info, in a fixed order.
      parcel.writeInt(identityCollection.put(topUpInfo$$1));
      parcel.writeString(topUpInfo$$1.documentDate);
      parcel.writeString(topUpInfo$$1.memberCode);
      parcel.writeString(topUpInfo$$1.amount);
      parcel.writeString(topUpInfo$$1.balanceBefore);
      parcel.writeString(topUpInfo$$1.documentType);
      parcel.writeString(topUpInfo$$1.doneBy);
      parcel.writeString(topUpInfo$$1.memberExpiryDate);
      parcel.writeString(topUpInfo$$1.documentNo);
      parcel.writeString(topUpInfo$$1.amountPaid);
      parcel.writeString(topUpInfo$$1.documentId);
      parcel.writeString(topUpInfo$$1.documentStatus);
      parcel.writeString(topUpInfo$$1.balanceAfter);
      parcel.writeString(topUpInfo$$1.amountExtra);
      PaymentTransactionInfo$$Parcelable.write(topUpInfo$$1.paymentInfo, parcel, flags, identityCollection);
      parcel.writeString(topUpInfo$$1.memberId);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public TopUpInfo getParcel() {
    return topUpInfo$$0;
  }

  public static TopUpInfo read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // A known key means the object was met before. If it is still only reserved, its own read has
    // not finished, so a cycle stops with an exception; otherwise the same instance is returned.
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (TopUpInfo) identityCollection.get(identity);
    }
    // The instance is registered under a reserved key before its fields are read. It is stored
    // under the parcel's key only once every field, including paymentInfo, has been read.
    int key = identityCollection.reserve();
    TopUpInfo topUpInfo$$3 = new TopUpInfo();
    identityCollection.put(key, topUpInfo$$3);
    topUpInfo$$3.documentDate = parcel.readString();
    topUpInfo$$3.memberCode = parcel.readString();
    topUpInfo$$3.amount = parcel.readString();
    topUpInfo$$3.balanceBefore = parcel.readString();
    topUpInfo$$3.documentType = parcel.readString();
    topUpInfo$$3.doneBy = parcel.readString();
    topUpInfo$$3.memberExpiryDate = parcel.readString();
    topUpInfo$$3.documentNo = parcel.readString();
    topUpInfo$$3.amountPaid = parcel.readString();
    topUpInfo$$3.documentId = parcel.readString();
    topUpInfo$$3.documentStatus = parcel.readString();
    topUpInfo$$3.balanceAfter = parcel.readString();
    topUpInfo$$3.amountExtra = parcel.readString();
    topUpInfo$$3.paymentInfo = PaymentTransactionInfo$$Parcelable.read(parcel, identityCollection);
    topUpInfo$$3.memberId = parcel.readString();
    identityCollection.put(identity, topUpInfo$$3);
    return topUpInfo$$3;
  }

}
