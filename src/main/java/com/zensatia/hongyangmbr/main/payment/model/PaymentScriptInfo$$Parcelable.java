/*
 * Carries a PaymentScriptInfo through an Android Parcel by writing its nineteen string fields in a
 * fixed order and reading them back in exactly that order. writeToParcel and
 * CREATOR.createFromParcel each start a fresh IdentityCollection and pass it to the static write
 * and read methods. Those methods tag every instance with an integer id, so an instance already
 * written once is sent again as just its id. read reserves an id before filling a new object, and
 * finding a reserved id means construction looped back on itself. Any field added to
 * PaymentScriptInfo must go into both write and read at the same position.
 */
package com.zensatia.hongyangmbr.main.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PaymentScriptInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.zensatia.hongyangmbr.main.payment.model.PaymentScriptInfo>
{

    /**
     * The wrapped model; getParcel hands back this same reference, and writeToParcel serializes
     * it.
     */
    private com.zensatia.hongyangmbr.main.payment.model.PaymentScriptInfo paymentScriptInfo$$0;
    /**
     * Android finds this static field by name to rebuild the wrapper, and each createFromParcel
     * uses a new IdentityCollection, so ids only match within a single parcel read.
     */
    @SuppressWarnings("UnusedDeclaration")
    public final static Parcelable.Creator<PaymentScriptInfo$$Parcelable> CREATOR = new Parcelable.Creator<PaymentScriptInfo$$Parcelable>() {


        @Override
        public PaymentScriptInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new PaymentScriptInfo$$Parcelable(PaymentScriptInfo$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public PaymentScriptInfo$$Parcelable[] newArray(int size) {
            // Only allocates the array; its slots stay null until the framework fills them.
            return new PaymentScriptInfo$$Parcelable[size] ;
        }

    }
    ;

    public PaymentScriptInfo$$Parcelable(com.zensatia.hongyangmbr.main.payment.model.PaymentScriptInfo paymentScriptInfo$$4) {
        paymentScriptInfo$$0 = paymentScriptInfo$$4;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which fits because only ints and
        // strings are written.
        return  0 ;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(paymentScriptInfo$$0, parcel$$1, flags, new IdentityCollection());
    }

    /**
     * The first int written is always an identity id; getKey returning -1 means this instance is
     * not yet in the collection, so the full record follows, otherwise the id alone stands for a
     * repeat of the same instance.
     */
    public static void write(com.zensatia.hongyangmbr.main.payment.model.PaymentScriptInfo paymentScriptInfo$$2, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(paymentScriptInfo$$2);
        if (identity$$0 !=  -1  ) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // The id is registered before the fields are written, which keeps the ids in step with
            // the reserve-then-put order that read follows.
            parcel$$1 .writeInt(identityMap$$0 .put(paymentScriptInfo$$2));
            // This sequence defines the wire layout, and read consumes the strings one by one in
            // the same order, so swapping two lines here without swapping them there would
            // silently put, say, the amount into customerIP.
            parcel$$1 .writeString(paymentScriptInfo$$2 .bankCode);
            parcel$$1 .writeString(paymentScriptInfo$$2 .amount);
            parcel$$1 .writeString(paymentScriptInfo$$2 .customerIP);
            parcel$$1 .writeString(paymentScriptInfo$$2 .signature);
            parcel$$1 .writeString(paymentScriptInfo$$2 .transactionDescription);
            parcel$$1 .writeString(paymentScriptInfo$$2 .backendUrl);
            parcel$$1 .writeString(paymentScriptInfo$$2 .revpayMerchantId);
            parcel$$1 .writeString(paymentScriptInfo$$2 .customerName);
            parcel$$1 .writeString(paymentScriptInfo$$2 .requestDatetime);
            parcel$$1 .writeString(paymentScriptInfo$$2 .customerContact);
            parcel$$1 .writeString(paymentScriptInfo$$2 .referenceNumber);
            parcel$$1 .writeString(paymentScriptInfo$$2 .paymentId);
            parcel$$1 .writeString(paymentScriptInfo$$2 .keyIndex);
            parcel$$1 .writeString(paymentScriptInfo$$2 .customerEmail);
            parcel$$1 .writeString(paymentScriptInfo$$2 .installmentTerm);
            parcel$$1 .writeString(paymentScriptInfo$$2 .installmentPlan);
            parcel$$1 .writeString(paymentScriptInfo$$2 .currency);
            parcel$$1 .writeString(paymentScriptInfo$$2 .responseDatetime);
            parcel$$1 .writeString(paymentScriptInfo$$2 .returnUrl);
        }
    }

    @Override
    public com.zensatia.hongyangmbr.main.payment.model.PaymentScriptInfo getParcel() {
        return paymentScriptInfo$$0;
    }

    /**
     * Reads the leading id first to decide between returning a shared instance and building a new
     * one.
     */
    public static com.zensatia.hongyangmbr.main.payment.model.PaymentScriptInfo read(Parcel parcel$$5, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$5 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved key exists only between reserve and put, so seeing it here means a nested
            // read asked for an object still under construction.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // A repeated id returns the instance already built, so two references written to one
            // object come back as one object.
            return identityMap$$1 .get(identity$$1);
        } else {
            // The reserved slot is filled with the new empty object at once, before its fields are
            // read.
            int key$$9 = identityMap$$1 .reserve();
            com.zensatia.hongyangmbr.main.payment.model.PaymentScriptInfo paymentScriptInfo$$3 = new com.zensatia.hongyangmbr.main.payment.model.PaymentScriptInfo();
            identityMap$$1 .put(key$$9, paymentScriptInfo$$3);
            paymentScriptInfo$$3 .bankCode = parcel$$5 .readString();
            paymentScriptInfo$$3 .amount = parcel$$5 .readString();
            paymentScriptInfo$$3 .customerIP = parcel$$5 .readString();
            paymentScriptInfo$$3 .signature = parcel$$5 .readString();
            paymentScriptInfo$$3 .transactionDescription = parcel$$5 .readString();
            paymentScriptInfo$$3 .backendUrl = parcel$$5 .readString();
            paymentScriptInfo$$3 .revpayMerchantId = parcel$$5 .readString();
            paymentScriptInfo$$3 .customerName = parcel$$5 .readString();
            paymentScriptInfo$$3 .requestDatetime = parcel$$5 .readString();
            paymentScriptInfo$$3 .customerContact = parcel$$5 .readString();
            paymentScriptInfo$$3 .referenceNumber = parcel$$5 .readString();
            paymentScriptInfo$$3 .paymentId = parcel$$5 .readString();
            paymentScriptInfo$$3 .keyIndex = parcel$$5 .readString();
            paymentScriptInfo$$3 .customerEmail = parcel$$5 .readString();
            paymentScriptInfo$$3 .installmentTerm = parcel$$5 .readString();
            paymentScriptInfo$$3 .installmentPlan = parcel$$5 .readString();
            paymentScriptInfo$$3 .currency = parcel$$5 .readString();
            paymentScriptInfo$$3 .responseDatetime = parcel$$5 .readString();
            paymentScriptInfo$$3 .returnUrl = parcel$$5 .readString();
            com.zensatia.hongyangmbr.main.payment.model.PaymentScriptInfo paymentScriptInfo$$2 = paymentScriptInfo$$3;
            // The id read from the parcel is mapped to the finished object as well, so later
            // records that carry only this id resolve to it.
            identityMap$$1 .put(identity$$1, paymentScriptInfo$$2);
            return paymentScriptInfo$$3 ;
        }
    }

}
