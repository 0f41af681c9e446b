/*
 * Writes a CartHeaderInfo into an Android Parcel and rebuilds it, for use with the Parcelable
 * framework and Parceler's ParcelWrapper. write emits an identity key and, the first time an
 * object is seen, the seventeen string fields and then the product list; read consumes exactly the
 * same sequence. An IdentityCollection shared with the nested ProductInfo calls maps each object
 * to an int key, so an instance reached twice is written once and read back as the same object.
 * The field order in write and read must stay identical, because a parcel carries no field names.
 */
package com.zensatia.hongyangmbr.main.cart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CartHeaderInfo$$Parcelable implements Parcelable, ParcelWrapper<CartHeaderInfo> {

    private CartHeaderInfo cartHeaderInfo;

    public CartHeaderInfo$$Parcelable(CartHeaderInfo info) {
        cartHeaderInfo = info;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Every top-level write starts a fresh identity map, so keys only have meaning within one
        // parcel.
        write(cartHeaderInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(CartHeaderInfo info, Parcel parcel, int flags, IdentityCollection identity) {
        // getKey gives -1 for an object not yet written; otherwise only its key is written, and
        // read resolves that key to the instance it rebuilt earlier.
        int identityKey = identity.getKey(info);
        if (identityKey != -1) {
            parcel.writeInt(identityKey);
        } else {
            // put assigns the key and registers the instance before its fields, so any later
            // reference to it inside the list is written as just that key.
            parcel.writeInt(identity.put(info));
            parcel.writeString(info.voucherRate);
            parcel.writeString(info.locationName);
            parcel.writeString(info.checkoutBefore);
            parcel.writeString(info.voucherType);
            parcel.writeString(info.grandTotal);
            parcel.writeString(info.cartId);
            parcel.writeString(info.voucherAmount);
            parcel.writeString(info.cartCount);
            parcel.writeString(info.subTotal);
            parcel.writeString(info.documentNo);
            parcel.writeString(info.balance);
            parcel.writeString(info.locationId);
            parcel.writeString(info.slotTime);
            parcel.writeString(info.limit);
            parcel.writeString(info.pickupDate);
            parcel.writeString(info.slotId);
            parcel.writeString(info.voucherCode);
            // A null list is written as size -1 to keep it apart from an empty list, which writes
            // 0 and reads back as an empty ArrayList.
            if (info.cartList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(info.cartList.size());
                Iterator iterator = info.cartList.iterator();
                while (iterator.hasNext()) {
                    ProductInfo$$Parcelable.write((ProductInfo) iterator.next(), parcel, flags, identity);
                }
            }
        }
    }

    @Override
    public CartHeaderInfo getParcel() {
        return cartHeaderInfo;
    }

    public static final Creator<CartHeaderInfo$$Parcelable> CREATOR = new Creator<CartHeaderInfo$$Parcelable>() {

        @Override
        public CartHeaderInfo$$Parcelable createFromParcel(Parcel parcel) {
            // Starts a fresh identity map, matching the one that write used.
            return new CartHeaderInfo$$Parcelable(CartHeaderInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public CartHeaderInfo$$Parcelable[] newArray(int size) {
            return new CartHeaderInfo$$Parcelable[size];
        }
    };

    public static CartHeaderInfo read(Parcel parcel, IdentityCollection identity) {
        int parcelIdentity = parcel.readInt();
        CartHeaderInfo info;
        // A known key means the object was already read. A key that is still reserved means the
        // object is being built further up the call stack and cannot be returned yet.
        if (identity.containsKey(parcelIdentity)) {
            if (identity.isReserved(parcelIdentity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            info = (CartHeaderInfo) identity.get(parcelIdentity);
        } else {
            // Reserves a slot and stores the empty instance in it before reading any fields, so
            // nested reads that share this identity map can find it.
            int key = identity.reserve();
            info = new CartHeaderInfo();
            identity.put(key, info);
            info.voucherRate = parcel.readString();
            info.locationName = parcel.readString();
            info.checkoutBefore = parcel.readString();
            info.voucherType = parcel.readString();
            info.grandTotal = parcel.readString();
            info.cartId = parcel.readString();
            info.voucherAmount = parcel.readString();
            info.cartCount = parcel.readString();
            info.subTotal = parcel.readString();
            info.documentNo = parcel.readString();
            info.balance = parcel.readString();
            info.locationId = parcel.readString();
            info.slotTime = parcel.readString();
            info.limit = parcel.readString();
            info.pickupDate = parcel.readString();
            info.slotId = parcel.readString();
            info.voucherCode = parcel.readString();
            int size = parcel.readInt();
            ArrayList<ProductInfo> list;
            // A negative size restores a null list; otherwise the products are read in the order
            // write emitted them.
            if (size < 0) {
                list = null;
            } else {
                list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(ProductInfo$$Parcelable.read(parcel, identity));
                }
            }
            info.cartList = list;
            // Records the finished object under the key read from the parcel, which is the key
            // that later back-references carry.
            identity.put(parcelIdentity, info);
        }
        return info;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}
