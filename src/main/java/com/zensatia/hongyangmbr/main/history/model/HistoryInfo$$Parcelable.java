/*
 * Wraps a HistoryInfo so it can travel in an Android Parcel, and rebuilds it on the other side.
 * write emits an identity int and then, for an object not yet seen, its exchangeInfo followed by
 * its topUpInfo through their own wrappers. read consumes the same sequence in the same order, so
 * both methods must change together. One IdentityCollection is shared across a whole write or
 * read, which lets a repeated reference be sent as its identity alone and restored as the same
 * instance.
 */
package com.zensatia.hongyangmbr.main.history.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo$$Parcelable;
import com.zensatia.hongyangmbr.main.topup.model.TopUpInfo$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HistoryInfo$$Parcelable implements Parcelable, ParcelWrapper<HistoryInfo> {

private HistoryInfo historyInfo$$0;

public HistoryInfo$$Parcelable(HistoryInfo historyInfo) {
    this.historyInfo$$0 = historyInfo;
}

@Override
public int describeContents() {
    return 0;
}

@Override
public void writeToParcel(Parcel parcel, int flags) {
    write(historyInfo$$0, parcel, flags, new IdentityCollection());
}

public static void write(HistoryInfo historyInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet written. Any other value means it was already
        // emitted in this parcel, so only its id is written and its fields are skipped.
        int identity = identityMap.getKey(historyInfo);
        if (identity != -1) {
        parcel.writeInt(identity);
        } else {
        parcel.writeInt(identityMap.put(historyInfo));
            ExchangeInfo$$Parcelable.write(historyInfo.exchangeInfo, parcel, flags, identityMap);
            TopUpInfo$$Parcelable.write(historyInfo.topUpInfo, parcel, flags, identityMap);
        }
}

@Override
public HistoryInfo getParcel() {
    return historyInfo$$0;
}

public static HistoryInfo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        return (HistoryInfo) identityMap.get(identity);
        } else {
        // The new instance is registered under a reserved key before its nested objects are read,
        // and is bound to the parcel's identity only once they are done. Meeting that identity
        // while it is still reserved triggers the loop error above.
        int key = identityMap.reserve();
            HistoryInfo historyInfo = new HistoryInfo();
            identityMap.put(key, historyInfo);
            historyInfo.exchangeInfo = ExchangeInfo$$Parcelable.read(parcel, identityMap);
            historyInfo.topUpInfo = TopUpInfo$$Parcelable.read(parcel, identityMap);
        identityMap.put(identity, historyInfo);
        return historyInfo;
        }
}

public static final Creator<HistoryInfo$$Parcelable> CREATOR = new Creator<HistoryInfo$$Parcelable>() {
    @Override
    public HistoryInfo$$Parcelable createFromParcel(Parcel parcel) {
        return new HistoryInfo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public HistoryInfo$$Parcelable[] newArray(int size) {
        return new HistoryInfo$$Parcelable[size];
    }
};
}
