/*
 * Writes a CurrencyWrapper into an Android Parcel and rebuilds it, using an IdentityCollection so
 * an object already handled in the same pass is stored only as its identity number. write emits
 * the identity, then the list (its size, or -1 for null, then each Currency), then the map (its
 * size, or -1, then a key string and a Currency per entry). read consumes exactly the same
 * sequence, so any change to one method must be mirrored in the other. The same IdentityCollection
 * is passed into every Currency$$Parcelable call, so identity numbers stay consistent across the
 * whole object graph.
 */
package com.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CurrencyWrapper$$Parcelable
        implements Parcelable, ParcelWrapper<com.base.model.CurrencyWrapper>
{

    /**
     * Each parcel is read with a fresh IdentityCollection, just as writeToParcel starts a fresh
     * one, so identity numbers only have meaning within one parcel.
     */
    public static final Creator<com.base.model.CurrencyWrapper$$Parcelable> CREATOR = new Creator<com.base.model.CurrencyWrapper$$Parcelable>()
    {

        public com.base.model.CurrencyWrapper$$Parcelable createFromParcel(Parcel parcel)
        {
            return new com.base.model.CurrencyWrapper$$Parcelable(com.base.model.CurrencyWrapper$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public com.base.model.CurrencyWrapper$$Parcelable[] newArray(int size)
        {
            return new com.base.model.CurrencyWrapper$$Parcelable[size];
        }
    }
            ;
    private com.base.model.CurrencyWrapper currencyWrapper;

    public CurrencyWrapper$$Parcelable(com.base.model.CurrencyWrapper wrapper)
    {
        currencyWrapper = wrapper;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(currencyWrapper, parcel, flags, new IdentityCollection());
    }

    public static void write(com.base.model.CurrencyWrapper wrapper, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey gives -1 for an object not yet seen. A wrapper reached a second time is written
        // as just the number that put assigned on its first visit, with none of its fields.
        int identity = identityMap.getKey(wrapper);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            parcel.writeInt(identityMap.put(wrapper));
            // -1 stands for a null list, so read can tell null apart from an empty list, which
            // writes a size of 0.
            if (wrapper.currenciesList == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(wrapper.currenciesList.size());
                Iterator listIterator = wrapper.currenciesList.iterator();
                do
                {
                    if (!listIterator.hasNext())
                    {
                        break;
                    }
                    com.base.model.Currency currency = (com.base.model.Currency)listIterator.next();
                    Currency$$Parcelable.write(currency, parcel, flags, identityMap);
                } while (true);
            }
            if (wrapper.currenciesMap == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(wrapper.currenciesMap.size());
                Iterator mapIterator = wrapper.currenciesMap.entrySet().iterator();
                do
                {
                    if (!mapIterator.hasNext())
                    {
                        break;
                    }
                    Map.Entry entry = (Map.Entry)mapIterator.next();
                    // Each key is written before its value, the order read relies on when it calls
                    // readString and then Currency$$Parcelable.read.
                    parcel.writeString((String)entry.getKey());
                    Currency$$Parcelable.write((com.base.model.Currency)entry.getValue(), parcel, flags, identityMap);
                } while (true);
            }
        }
    }

    public com.base.model.CurrencyWrapper getParcel()
    {
        return currencyWrapper;
    }

    public static com.base.model.CurrencyWrapper read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // A known identity is either already complete, and is returned as the same instance, or
        // only reserved, meaning an outer read is still building it and the graph loops back on
        // itself.
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (com.base.model.CurrencyWrapper)identityMap.get(identity);
            }
        } else
        {
            // The new wrapper is stored under a reserved key before its nested currencies are
            // read. It is stored under the identity from the parcel only at the end, once every
            // field is set.
            int reservedKey = identityMap.reserve();
            com.base.model.CurrencyWrapper wrapper = new com.base.model.CurrencyWrapper();
            identityMap.put(reservedKey, wrapper);
            int listSize = parcel.readInt();
            ArrayList currenciesList = null;
            // A negative size mirrors the -1 that write emits for null. For example, -1 restores a
            // null list, while 0 gives an empty ArrayList.
            if (listSize < 0)
            {
                currenciesList = null;
            } else
            {
                currenciesList = new ArrayList(listSize);
                for (int listIndex = 0; listIndex < listSize; listIndex++)
                {
                    currenciesList.add(Currency$$Parcelable.read(parcel, identityMap));
                }
            }
            wrapper.currenciesList = currenciesList;
            int mapSize = parcel.readInt();
            LinkedHashMap currenciesMap = null;
            if (mapSize < 0)
            {
                currenciesMap = null;
            } else
            {
                // LinkedHashMap keeps entries in parcel order, which is the iteration order of the
                // map that was written.
                currenciesMap = new LinkedHashMap(mapSize);
                for (int mapIndex = 0; mapIndex < mapSize; mapIndex++)
                {
                    currenciesMap.put(parcel.readString(), Currency$$Parcelable.read(parcel, identityMap));
                }
            }
            wrapper.currenciesMap = currenciesMap;
            // Later references to this identity in the same parcel resolve to this instance
            // instead of reading a copy.
            identityMap.put(identity, wrapper);
            return wrapper;
        }
    }


}
