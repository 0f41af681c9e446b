/*
 * Writes a ProductInfo into an Android Parcel and rebuilds it, wrapping the object to meet the
 * platform's Parcelable contract. write and read handle the same fields in one fixed order, so a
 * field added to or moved in one method must change the same way in the other, or every later
 * value shifts. An IdentityCollection shared across one write or read records each instance once.
 * When the same instance appears again, it is written only as its integer key and read back as
 * that same object.
 */
package com.zensatia.hongyangmbr.main.product.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProductInfo$$Parcelable
        implements Parcelable, ParcelWrapper<ProductInfo> {

    private ProductInfo productInfo;
    /**
     * Android looks up this static CREATOR to rebuild the wrapper, and each top-level read starts
     * with a fresh identity collection.
     */
    public static final Creator<ProductInfo$$Parcelable> CREATOR = new Creator<ProductInfo$$Parcelable>() {
        @Override
        public ProductInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new ProductInfo$$Parcelable(ProductInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ProductInfo$$Parcelable[] newArray(int size) {
            return new ProductInfo$$Parcelable[size];
        }
    };

    public ProductInfo$$Parcelable(ProductInfo info) {
        productInfo = info;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(productInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(ProductInfo info, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // A key other than -1 means this instance was already written in this pass, so only its
        // key is written and its fields are not repeated.
        int key = identityCollection.getKey(info);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // The key from put goes out before any field, so read can tell a new instance from a
            // repeat before it reads anything else.
            parcel.writeInt(identityCollection.put(info));
            parcel.writeString(info.documentlineId);
            parcel.writeString(info.totalPrice);
            parcel.writeString(info.saleType);
            parcel.writeString(info.description);
            parcel.writeString(info.subTotal);
            parcel.writeString(info.tncDescription);
            parcel.writeString(info.productName);
            parcel.writeString(info.point);
            parcel.writeString(info.documentNo);
            parcel.writeString(info.saleTypeText);
            parcel.writeString(info.price);
            parcel.writeString(info.locationId);
            parcel.writeString(info.barcode);
            // -1 marks a null list, kept apart from size 0 for an empty one; for example ["a","b"]
            // writes 2, then "a", then "b".
            if (info.images == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(info.images.size());
                for (String image : info.images) {
                    parcel.writeString(image);
                }
            }
            parcel.writeString(info.quantity);
            parcel.writeString(info.uomCode);
            parcel.writeString(info.productId);
            parcel.writeString(info.cartId);
            parcel.writeString(info.oriPrice);
            parcel.writeString(info.totalPoint);
            parcel.writeString(info.productCode);
            parcel.writeString(info.cartLineId);
            parcel.writeString(info.documentId);
            parcel.writeString(info.stockBalance);
            parcel.writeString(info.qtyEdited);
        }
    }

    @Override
    public ProductInfo getParcel() {
        return productInfo;
    }

    public static ProductInfo read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A known identity that is still reserved belongs to an object being built higher up in
        // this same read, so it cannot be handed back yet.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ProductInfo) identityCollection.get(identity);
        } else {
            // The empty instance takes a reserved slot before its fields are read, and at the end
            // it is also stored under the identity read from the parcel, so later repeats of that
            // key resolve to this object.
            int reservation = identityCollection.reserve();
            ProductInfo info = new ProductInfo();
            identityCollection.put(reservation, info);
            info.documentlineId = parcel.readString();
            info.totalPrice = parcel.readString();
            info.saleType = parcel.readString();
            info.description = parcel.readString();
            info.subTotal = parcel.readString();
            info.tncDescription = parcel.readString();
            info.productName = parcel.readString();
            info.point = parcel.readString();
            info.documentNo = parcel.readString();
            info.saleTypeText = parcel.readString();
            info.price = parcel.readString();
            info.locationId = parcel.readString();
            info.barcode = parcel.readString();
            int imageCount = parcel.readInt();
            ArrayList<String> imageList;
            // A negative count restores null rather than an empty list, matching the -1 that write
            // uses for a null list.
            if (imageCount < 0) {
                imageList = null;
            } else {
                imageList = new ArrayList<>(imageCount);
                for (int index = 0; index < imageCount; index++) {
                    imageList.add(parcel.readString());
                }
            }
            info.images = imageList;
            info.quantity = parcel.readString();
            info.uomCode = parcel.readString();
            info.productId = parcel.readString();
            info.cartId = parcel.readString();
            info.oriPrice = parcel.readString();
            info.totalPoint = parcel.readString();
            info.productCode = parcel.readString();
            info.cartLineId = parcel.readString();
            info.documentId = parcel.readString();
            info.stockBalance = parcel.readString();
            info.qtyEdited = parcel.readString();
            identityCollection.put(identity, info);
            return info;
        }
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }
}
