/*
 * Moves an OrderDetailInfo through an Android Parcel field by field and rebuilds it. write sends
 * an identity int and then, for an object not already written, twenty strings, the order item list
 * and the payment info, in a fixed order that read consumes exactly. Adding, removing or
 * reordering a field on one side without the other misaligns every later value. Nested ProductInfo
 * and PaymentTransactionInfo values go through their own wrappers with the same
 * IdentityCollection, so an object referenced twice is sent once and restored as a single shared
 * instance.
 */
package com.zensatia.hongyangmbr.main.history.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zensatia.hongyangmbr.main.payment.model.PaymentTransactionInfo$$Parcelable;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderDetailInfo$$Parcelable implements Parcelable, ParcelWrapper<OrderDetailInfo> {

private OrderDetailInfo orderDetailInfo$$0;

public OrderDetailInfo$$Parcelable(OrderDetailInfo orderDetailInfo) {
    this.orderDetailInfo$$0 = orderDetailInfo;
}

@Override
public int describeContents() {
    return 0;
}

@Override
public void writeToParcel(Parcel parcel, int flags) {
    // A fresh IdentityCollection per top-level write means identities are shared only within this
    // one parcel, matching the fresh collection that createFromParcel passes to read.
    write(orderDetailInfo$$0, parcel, flags, new IdentityCollection());
}

public static void write(OrderDetailInfo orderDetailInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(orderDetailInfo);
        // A key other than -1 means this instance was already written earlier in the same parcel.
        // Only its id goes out, and read then returns the earlier instance for it.
        if (identity != -1) {
        parcel.writeInt(identity);
        } else {
        parcel.writeInt(identityMap.put(orderDetailInfo));
            parcel.writeString(orderDetailInfo.documentDate);
            parcel.writeString(orderDetailInfo.memberCode);
            parcel.writeString(orderDetailInfo.voucherRate);
            parcel.writeString(orderDetailInfo.locationName);
            parcel.writeString(orderDetailInfo.checkoutBefore);
            parcel.writeString(orderDetailInfo.voucherType);
            parcel.writeString(orderDetailInfo.grandTotal);
            parcel.writeString(orderDetailInfo.voucherAmount);
            parcel.writeString(orderDetailInfo.memberName);
            parcel.writeString(orderDetailInfo.subTotal);
            // The list is sent as a count followed by its elements, with -1 standing for a null
            // list, so null and empty come back differently. A null list writes -1 and reads back
            // as null, an empty list writes 0 and reads back as an empty ArrayList, and three
            // items write 3 followed by three ProductInfo records.
            if (orderDetailInfo.orderItems == null) {
            parcel.writeInt(-1);
            } else {
            parcel.writeInt(orderDetailInfo.orderItems.size());
                for (ProductInfo productInfo : orderDetailInfo.orderItems) {
                    ProductInfo$$Parcelable.write(productInfo, parcel, flags, identityMap);
                }
            }
            parcel.writeString(orderDetailInfo.documentNo);
            parcel.writeString(orderDetailInfo.qrCode);
            parcel.writeString(orderDetailInfo.locationId);
            parcel.writeString(orderDetailInfo.slotTime);
            parcel.writeString(orderDetailInfo.pickupDate);
            parcel.writeString(orderDetailInfo.documentId);
            parcel.writeString(orderDetailInfo.documentStatus);
            parcel.writeString(orderDetailInfo.slotId);
            parcel.writeString(orderDetailInfo.voucherCode);
            // paymentInfo sits between voucherCode and memberId in the stream. Its wrapper writes
            // its own identity int first, so this slot can take a varying number of values.
            PaymentTransactionInfo$$Parcelable.write(orderDetailInfo.paymentInfo, parcel, flags, identityMap);
            parcel.writeString(orderDetailInfo.memberId);
        }
}

@Override
public OrderDetailInfo getParcel() {
    return orderDetailInfo$$0;
}

public static OrderDetailInfo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // The identity is known but its object is still only reserved, which happens when a
            // nested read comes back to an object whose fields are still being read. Reading stops
            // with this exception instead of returning a half-built instance.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        return (OrderDetailInfo) identityMap.get(identity);
        } else {
        // The empty instance is registered under a reserved key before its fields are read, and
        // under the parcel identity at the end; the isReserved check above relies on this order.
        int key = identityMap.reserve();
            int itemCount;
            ArrayList<ProductInfo> items;
            OrderDetailInfo orderDetailInfo = new OrderDetailInfo();
            identityMap.put(key, orderDetailInfo);
            orderDetailInfo.documentDate = parcel.readString();
            orderDetailInfo.memberCode = parcel.readString();
            orderDetailInfo.voucherRate = parcel.readString();
            orderDetailInfo.locationName = parcel.readString();
            orderDetailInfo.checkoutBefore = parcel.readString();
            orderDetailInfo.voucherType = parcel.readString();
            orderDetailInfo.grandTotal = parcel.readString();
            orderDetailInfo.voucherAmount = parcel.readString();
            orderDetailInfo.memberName = parcel.readString();
            orderDetailInfo.subTotal = parcel.readString();
            itemCount = parcel.readInt();
            // A negative count marks a null list.
            if (itemCount < 0) {
            items = null;
            } else {
            // The capacity matches the count that was written, so the list does not grow while
            // adding. The loop reads exactly itemCount ProductInfo records before moving on to
            // documentNo.
            items = new ArrayList<ProductInfo>(itemCount);
                for (int index = 0; index < itemCount; index++) {
                    items.add(ProductInfo$$Parcelable.read(parcel, identityMap));
                }
            }
            orderDetailInfo.orderItems = items;
            orderDetailInfo.documentNo = parcel.readString();
            orderDetailInfo.qrCode = parcel.readString();
            orderDetailInfo.locationId = parcel.readString();
            orderDetailInfo.slotTime = parcel.readString();
            orderDetailInfo.pickupDate = parcel.readString();
            orderDetailInfo.documentId = parcel.readString();
            orderDetailInfo.documentStatus = parcel.readString();
            orderDetailInfo.slotId = parcel.readString();
            orderDetailInfo.voucherCode = parcel.readString();
            orderDetailInfo.paymentInfo = PaymentTransactionInfo$$Parcelable.read(parcel, identityMap);
            orderDetailInfo.memberId = parcel.readString();
        identityMap.put(identity, orderDetailInfo);
        return orderDetailInfo;
        }
}

public static final Creator<OrderDetailInfo$$Parcelable> CREATOR = new Creator<OrderDetailInfo$$Parcelable>() {
    @Override
    public OrderDetailInfo$$Parcelable createFromParcel(Parcel parcel) {
        return new OrderDetailInfo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public OrderDetailInfo$$Parcelable[] newArray(int size) {
        return new OrderDetailInfo$$Parcelable[size];
    }
};
}
