/*
 * Flattens a PromotionInfo into an Android Parcel and rebuilds it, so the object can travel
 * wherever a Parcelable is accepted. write emits an identity key and, only the first time an
 * instance is met, its three strings followed by its product list, handing each product to
 * ProductInfo$$Parcelable with the same IdentityCollection. read consumes the same sequence in the
 * same order. The shared IdentityCollection lets an instance that appears more than once be
 * written once and read back as a single object.
 */
package com.zensatia.hongyangmbr.main.product.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PromotionInfo$$Parcelable implements Parcelable, ParcelWrapper<com.zensatia.hongyangmbr.main.product.model.PromotionInfo> {

	/**
	 * The object this wrapper carries; getParcel returns it as is.
	 */
	private com.zensatia.hongyangmbr.main.product.model.PromotionInfo promotionInfo;

	public PromotionInfo$$Parcelable(com.zensatia.hongyangmbr.main.product.model.PromotionInfo promotionInfo$$2) {
		promotionInfo = promotionInfo$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Each top-level write starts a fresh IdentityCollection, so back-references are resolved
		// only within this one object graph.
		write(promotionInfo, parcel, flags, new IdentityCollection());
	}

	public static void write(com.zensatia.hongyangmbr.main.product.model.PromotionInfo promotionInfo, Parcel parcel, int flags, IdentityCollection identity) {
		// -1 means this instance has not been written yet in this graph; any other value is
		// written alone as a back-reference to the earlier copy.
		int identity2 = identity.getKey(promotionInfo);
		if (identity2 != -1) {
			parcel.writeInt(identity2);
		} else {
			parcel.writeInt(identity.put(promotionInfo));
			parcel.writeString(promotionInfo.design);
			parcel.writeString(promotionInfo.type);
			parcel.writeString(promotionInfo.title);
			// A null list is marked with -1 so read can tell it apart from an empty list, which
			// writes 0 and no elements; a list of two products writes 2 followed by two product
			// records.
			if (promotionInfo.products == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(promotionInfo.products.size());
				for (ProductInfo productInfo : promotionInfo.products) {
					ProductInfo$$Parcelable.write(productInfo, parcel, flags, identity);
				}
			}
		}
	}

	@Override
	public com.zensatia.hongyangmbr.main.product.model.PromotionInfo getParcel() {
		return promotionInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<PromotionInfo$$Parcelable> CREATOR = new Parcelable.Creator<PromotionInfo$$Parcelable>() {

		@Override
		public PromotionInfo$$Parcelable createFromParcel(Parcel parcel) {
			return new PromotionInfo$$Parcelable(PromotionInfo$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public PromotionInfo$$Parcelable[] newArray(int size) {
			return new PromotionInfo$$Parcelable[size];
		}
	};

	public static com.zensatia.hongyangmbr.main.product.model.PromotionInfo read(Parcel parcel, IdentityCollection identity) {
		int identity2 = parcel.readInt();
		// A known key is either a finished object, returned as the same instance, or one still
		// reserved while being built, which throws instead of returning a half-built object.
		if (identity.containsKey(identity2)) {
			if (identity.isReserved(identity2)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.zensatia.hongyangmbr.main.product.model.PromotionInfo) identity.get(identity2);
		}
		// The new instance is registered under a reserved id before its fields are read, since
		// nested product reads share this collection; at the end it is also stored under the key
		// read from the parcel.
		int id = identity.reserve();
		com.zensatia.hongyangmbr.main.product.model.PromotionInfo promotionInfo = new com.zensatia.hongyangmbr.main.product.model.PromotionInfo();
		identity.put(id, promotionInfo);
		// Fields must be read in exactly the order write wrote them: design, type, title, then the
		// list count and items.
		promotionInfo.design = parcel.readString();
		promotionInfo.type = parcel.readString();
		promotionInfo.title = parcel.readString();

		List<ProductInfo> productInfos;
		int list = parcel.readInt();
		// Any negative count restores null; a count of 0 gives an empty list.
		if (list < 0) {
			productInfos = null;
		} else {
			productInfos = new ArrayList<ProductInfo>(list);
			for (int i = 0; i < list; i++) {
				productInfos.add(ProductInfo$$Parcelable.read(parcel, identity));
			}
		}

		promotionInfo.products = productInfos;

		identity.put(identity2, promotionInfo);
		return promotionInfo;
	}
}
