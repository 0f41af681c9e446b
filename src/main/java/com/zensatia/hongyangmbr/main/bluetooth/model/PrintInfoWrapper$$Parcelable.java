/*
 * Converts a PrintInfoWrapper to and from an Android Parcel. It writes printType, then the
 * exchange, order detail and top-up objects through their own parcelable helpers, and read must
 * consume them in that same order. One IdentityCollection is passed through all the nested write
 * and read calls and gives each object an integer key. An object met a second time is written only
 * as its key, and on read that key resolves to the already built instance.
 */
package com.zensatia.hongyangmbr.main.bluetooth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo$$Parcelable;
import com.zensatia.hongyangmbr.main.history.model.OrderDetailInfo$$Parcelable;
import com.zensatia.hongyangmbr.main.topup.model.TopUpInfo$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PrintInfoWrapper$$Parcelable
    implements Parcelable, ParcelWrapper<com.zensatia.hongyangmbr.main.bluetooth.model.PrintInfoWrapper>
{

    private com.zensatia.hongyangmbr.main.bluetooth.model.PrintInfoWrapper printInfoWrapper$$0;

    public PrintInfoWrapper$$Parcelable(com.zensatia.hongyangmbr.main.bluetooth.model.PrintInfoWrapper printInfoWrapper$$0) {
        this.printInfoWrapper$$0 = printInfoWrapper$$0;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(printInfoWrapper$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.zensatia.hongyangmbr.main.bluetooth.model.PrintInfoWrapper printInfoWrapper$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // A known object writes only its existing key. A new object is added to the map and its
        // new key is written before its fields, so read can tell the two cases apart by whether
        // the key is already present. Example: if the same wrapper is reached twice within one
        // parcel, the second write is just a single int.
        int identity$$0 = identityMap$$0 .getKey(printInfoWrapper$$1);
        if (identity$$0  != -1) {
            parcel$$1 .writeInt(identity$$0 );
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(printInfoWrapper$$1));
            parcel$$1 .writeInt(printInfoWrapper$$1 .printType);
            ExchangeInfo$$Parcelable.write(printInfoWrapper$$1 .exchangeInfo, parcel$$1 , flags$$0, identityMap$$0 );
            OrderDetailInfo$$Parcelable.write(printInfoWrapper$$1 .orderDetailInfo, parcel$$1 , flags$$0, identityMap$$0 );
            TopUpInfo$$Parcelable.write(printInfoWrapper$$1 .topUpInfo, parcel$$1 , flags$$0, identityMap$$0 );
        }
    }

    @Override
    public com.zensatia.hongyangmbr.main.bluetooth.model.PrintInfoWrapper getParcel() {
        return printInfoWrapper$$0;
    }

    public static final Creator<PrintInfoWrapper$$Parcelable> CREATOR = new Creator<PrintInfoWrapper$$Parcelable>() {


        @Override
        public PrintInfoWrapper$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            // Each top-level read starts with an empty identity map, so keys only have meaning
            // within the one parcel being read.
            return new PrintInfoWrapper$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public PrintInfoWrapper$$Parcelable[] newArray(int size) {
            return new PrintInfoWrapper$$Parcelable[size];
        }
    }
    ;

    public static com.zensatia.hongyangmbr.main.bluetooth.model.PrintInfoWrapper read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1 )) {
            // A reserved key belongs to an object whose fields are still being read further up the
            // same read. Returning it would hand out a half-built instance, so reading stops with
            // an exception instead.
            if (identityMap$$1 .isReserved(identity$$1 )) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.zensatia.hongyangmbr.main.bluetooth.model.PrintInfoWrapper) identityMap$$1 .get(identity$$1 ));
        } else {
            // The new instance is stored under a reserved key before any nested read runs. After
            // all fields are filled in, it is also stored under the key read from the parcel,
            // which later references will look up.
            int reservation$$0 = identityMap$$1 .reserve();
            com.zensatia.hongyangmbr.main.bluetooth.model.PrintInfoWrapper printInfoWrapper$$1 = new com.zensatia.hongyangmbr.main.bluetooth.model.PrintInfoWrapper();
            identityMap$$1 .put(reservation$$0, printInfoWrapper$$1);
            printInfoWrapper$$1 .printType = parcel$$3 .readInt();
            printInfoWrapper$$1 .exchangeInfo = ExchangeInfo$$Parcelable.read(parcel$$3 , identityMap$$1 );
            printInfoWrapper$$1 .orderDetailInfo = OrderDetailInfo$$Parcelable.read(parcel$$3 , identityMap$$1 );
            printInfoWrapper$$1 .topUpInfo = TopUpInfo$$Parcelable.read(parcel$$3 , identityMap$$1 );
            identityMap$$1 .put(identity$$1 , printInfoWrapper$$1);
            return printInfoWrapper$$1;
        }
    }

}
