/*
 * Converts a MainResponse to and from an Android Parcel, so the whole response can be passed
 * wherever a Parcelable is accepted. The wrapper holds one response. writeToParcel hands it to the
 * static write with a fresh IdentityCollection, and CREATOR hands the incoming parcel to the
 * static read with another fresh one. write and read walk the same fields in one fixed order, and
 * each nested model goes to its own $$Parcelable write or read with the shared identity
 * collection. Collections carry a size prefix, with -1 standing for null.
 */
package com.zensatia.hongyangmbr.common.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Implementing Parcelable lets the platform write and recreate the wrapper. Implementing
 * ParcelWrapper lets callers get the unwrapped MainResponse back through getParcel.
 */
public class MainResponse$$Parcelable implements Parcelable, ParcelWrapper<com.zensatia.hongyangmbr.common.response.MainResponse> {

	/**
	 * The wrapped response, set only by the constructor, either directly or through CREATOR after
	 * a read, and returned unchanged by getParcel.
	 */
	private com.zensatia.hongyangmbr.common.response.MainResponse mainResponse$$0;

	/**
	 * Stores the given response as is, with no copy or check; nothing is serialized until
	 * writeToParcel runs.
	 */
	public MainResponse$$Parcelable(com.zensatia.hongyangmbr.common.response.MainResponse mainResponse$$2) {
		mainResponse$$0 = mainResponse$$2;
	}

	/**
	 * Each call starts a new IdentityCollection, so identity numbers are shared only within this
	 * one parcel write. The matching read must also start from an empty collection, which CREATOR
	 * does.
	 */
	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(mainResponse$$0, parcel$$0, flags, new IdentityCollection());
	}

	/**
	 * Writes one response record: an int identity, then every field in the order below, but only
	 * the first time this instance is seen. The same identityMap and flags go to every nested
	 * write, so instances reached twice anywhere in the graph are spotted. Any change to the field
	 * order here must be copied exactly into read, or every later value is taken from the wrong
	 * position.
	 */
	public static void write(com.zensatia.hongyangmbr.common.response.MainResponse mainResponse$$1, Parcel parcel$$1, int flags$$1, IdentityCollection identityMap$$0) {
		// getKey gives -1 for an instance not yet in this collection, and otherwise the number the
		// instance received when first written.
		int identity$$0 = identityMap$$0.getKey(mainResponse$$1);
		// The instance was already written earlier in this parcel, so only its identity number
		// goes out. For example, a response first stored under key 0 adds a single int 0 and none
		// of its fields.
		if (identity$$0 != -1) {
			parcel$$1.writeInt(identity$$0);
		} else {
			// put registers the instance and returns its new identity number. The number is
			// written before the fields so read can register the object before it reads the
			// object's children.
			int identity$$2 = identityMap$$0.put(mainResponse$$1);
			parcel$$1.writeInt(identity$$2);
			// Each nested model object goes through its own type's static write with the same
			// flags and identity collection. read calls the matching reader at exactly this point.
			com.zensatia.hongyangmbr.common.model.UserInfo$$Parcelable.write(mainResponse$$1.userInfo, parcel$$1, flags$$1, identityMap$$0);
			// Booleans travel as an int, 1 for true and 0 for false; read treats only 1 as true.
			parcel$$1.writeInt(mainResponse$$1.showTopup ? 1 : 0);
			com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo$$Parcelable.write(mainResponse$$1.exchangeInfo, parcel$$1, flags$$1, identityMap$$0);
			// A null map writes only -1, and read turns any negative size back into null. Null and
			// empty therefore stay distinct: an empty map writes 0 and reads back as an empty map.
			if (mainResponse$$1.availableLocationsMap == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(mainResponse$$1.availableLocationsMap.size());
				// Each entry is written as its key string followed by the value record, in the
				// map's iteration order. For example, two entries write 2, key1, value1, key2,
				// value2.
				for (java.util.Map.Entry<java.lang.String, com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo> entry$$1 : mainResponse$$1.availableLocationsMap.entrySet()) {
					parcel$$1.writeString(entry$$1.getKey());
					com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo$$Parcelable.write(entry$$1.getValue(), parcel$$1, flags$$1, identityMap$$0);
				}
			}
			com.zensatia.hongyangmbr.main.history.model.OrderDetailInfo$$Parcelable.write(mainResponse$$1.orderDetailInfo, parcel$$1, flags$$1, identityMap$$0);
			com.zensatia.hongyangmbr.main.cart.model.CartHeaderInfo$$Parcelable.write(mainResponse$$1.cartHeaderInfo, parcel$$1, flags$$1, identityMap$$0);
			// Every list below uses the same length-prefixed pattern: -1 for null, otherwise the
			// size followed by that many element records. A list of 3 IdValue items writes 3 and
			// then three IdValue records.
			if (mainResponse$$1.states == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(mainResponse$$1.states.size());
				for (com.zensatia.hongyangmbr.common.model.IdValue idValue$$1 : mainResponse$$1.states) {
					com.zensatia.hongyangmbr.common.model.IdValue$$Parcelable.write(idValue$$1, parcel$$1, flags$$1, identityMap$$0);
				}
			}
			if (mainResponse$$1.exchangeList == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(mainResponse$$1.exchangeList.size());
				for (com.zensatia.hongyangmbr.main.product.model.ProductInfo productInfo$$6 : mainResponse$$1.exchangeList) {
					com.zensatia.hongyangmbr.main.product.model.ProductInfo$$Parcelable.write(productInfo$$6, parcel$$1, flags$$1, identityMap$$0);
				}
			}
			// Strings are written directly because Parcel.writeString accepts null and readString
			// returns it as null, so these fields need no size marker of their own.
			parcel$$1.writeString(mainResponse$$1.grandTotalPoints);
			parcel$$1.writeString(mainResponse$$1.nextPageToken);
			if (mainResponse$$1.religions == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(mainResponse$$1.religions.size());
				for (com.zensatia.hongyangmbr.common.model.IdValue idValue$$2 : mainResponse$$1.religions) {
					com.zensatia.hongyangmbr.common.model.IdValue$$Parcelable.write(idValue$$2, parcel$$1, flags$$1, identityMap$$0);
				}
			}
			if (mainResponse$$1.topUpHistory == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(mainResponse$$1.topUpHistory.size());
				for (com.zensatia.hongyangmbr.main.topup.model.TopUpInfo topUpInfo$$1 : mainResponse$$1.topUpHistory) {
					com.zensatia.hongyangmbr.main.topup.model.TopUpInfo$$Parcelable.write(topUpInfo$$1, parcel$$1, flags$$1, identityMap$$0);
				}
			}
			if (mainResponse$$1.categories == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(mainResponse$$1.categories.size());
				for (com.zensatia.hongyangmbr.common.model.IdValue idValue$$3 : mainResponse$$1.categories) {
					com.zensatia.hongyangmbr.common.model.IdValue$$Parcelable.write(idValue$$3, parcel$$1, flags$$1, identityMap$$0);
				}
			}
			if (mainResponse$$1.exchangeHistory == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(mainResponse$$1.exchangeHistory.size());
				for (com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo exchangeInfo$$1 : mainResponse$$1.exchangeHistory) {
					com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo$$Parcelable.write(exchangeInfo$$1, parcel$$1, flags$$1, identityMap$$0);
				}
			}
			if (mainResponse$$1.shopLocations == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(mainResponse$$1.shopLocations.size());
				for (com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo shopLocationInfo$$1 : mainResponse$$1.shopLocations) {
					com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo$$Parcelable.write(shopLocationInfo$$1, parcel$$1, flags$$1, identityMap$$0);
				}
			}
			if (mainResponse$$1.orderHistoryList == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(mainResponse$$1.orderHistoryList.size());
				for (com.zensatia.hongyangmbr.main.history.model.OrderDetailInfo orderDetailInfo$$1 : mainResponse$$1.orderHistoryList) {
					com.zensatia.hongyangmbr.main.history.model.OrderDetailInfo$$Parcelable.write(orderDetailInfo$$1, parcel$$1, flags$$1, identityMap$$0);
				}
			}
			parcel$$1.writeString(mainResponse$$1.notificationCount);
			if (mainResponse$$1.helpContactList == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(mainResponse$$1.helpContactList.size());
				for (com.zensatia.hongyangmbr.main.landing.model.HelpContactInfo helpContactInfo$$1 : mainResponse$$1.helpContactList) {
					com.zensatia.hongyangmbr.main.landing.model.HelpContactInfo$$Parcelable.write(helpContactInfo$$1, parcel$$1, flags$$1, identityMap$$0);
				}
			}
			if (mainResponse$$1.topUpPromotions == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(mainResponse$$1.topUpPromotions.size());
				for (com.zensatia.hongyangmbr.common.model.IdValue idValue$$4 : mainResponse$$1.topUpPromotions) {
					com.zensatia.hongyangmbr.common.model.IdValue$$Parcelable.write(idValue$$4, parcel$$1, flags$$1, identityMap$$0);
				}
			}
			parcel$$1.writeString(mainResponse$$1.loginToken);
			com.zensatia.hongyangmbr.main.topup.model.TopUpInfo$$Parcelable.write(mainResponse$$1.topUpInfo, parcel$$1, flags$$1, identityMap$$0);
			if (mainResponse$$1.countries == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(mainResponse$$1.countries.size());
				for (com.zensatia.hongyangmbr.common.model.IdValue idValue$$5 : mainResponse$$1.countries) {
					com.zensatia.hongyangmbr.common.model.IdValue$$Parcelable.write(idValue$$5, parcel$$1, flags$$1, identityMap$$0);
				}
			}
			if (mainResponse$$1.geocodeResults == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(mainResponse$$1.geocodeResults.size());
				for (com.zensatia.hongyangmbr.main.google.model.GeocodeResult geocodeResult$$1 : mainResponse$$1.geocodeResults) {
					com.zensatia.hongyangmbr.main.google.model.GeocodeResult$$Parcelable.write(geocodeResult$$1, parcel$$1, flags$$1, identityMap$$0);
				}
			}
			parcel$$1.writeString(mainResponse$$1.version);
			if (mainResponse$$1.banners == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(mainResponse$$1.banners.size());
				for (com.zensatia.hongyangmbr.main.banner.model.LandingBannerInfo landingBannerInfo$$1 : mainResponse$$1.banners) {
					com.zensatia.hongyangmbr.main.banner.model.LandingBannerInfo$$Parcelable.write(landingBannerInfo$$1, parcel$$1, flags$$1, identityMap$$0);
				}
			}
			// This single ProductInfo uses the same writer as the four ProductInfo lists, and it
			// shares this identity collection with them.
			com.zensatia.hongyangmbr.main.product.model.ProductInfo$$Parcelable.write(mainResponse$$1.productInfo, parcel$$1, flags$$1, identityMap$$0);
			parcel$$1.writeString(mainResponse$$1.qrPaymentValue);
			com.zensatia.hongyangmbr.main.notifications.model.NotificationInfo$$Parcelable.write(mainResponse$$1.notificationInfo, parcel$$1, flags$$1, identityMap$$0);
			if (mainResponse$$1.promotions == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(mainResponse$$1.promotions.size());
				for (com.zensatia.hongyangmbr.main.product.model.PromotionInfo promotionInfo$$1 : mainResponse$$1.promotions) {
					com.zensatia.hongyangmbr.main.product.model.PromotionInfo$$Parcelable.write(promotionInfo$$1, parcel$$1, flags$$1, identityMap$$0);
				}
			}
			if (mainResponse$$1.productList == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(mainResponse$$1.productList.size());
				for (com.zensatia.hongyangmbr.main.product.model.ProductInfo productInfo$$7 : mainResponse$$1.productList) {
					com.zensatia.hongyangmbr.main.product.model.ProductInfo$$Parcelable.write(productInfo$$7, parcel$$1, flags$$1, identityMap$$0);
				}
			}
			if (mainResponse$$1.cartList == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(mainResponse$$1.cartList.size());
				for (com.zensatia.hongyangmbr.main.product.model.ProductInfo productInfo$$8 : mainResponse$$1.cartList) {
					com.zensatia.hongyangmbr.main.product.model.ProductInfo$$Parcelable.write(productInfo$$8, parcel$$1, flags$$1, identityMap$$0);
				}
			}
			if (mainResponse$$1.exchangeHistoryDetailList == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(mainResponse$$1.exchangeHistoryDetailList.size());
				for (com.zensatia.hongyangmbr.main.product.model.ProductInfo productInfo$$9 : mainResponse$$1.exchangeHistoryDetailList) {
					com.zensatia.hongyangmbr.main.product.model.ProductInfo$$Parcelable.write(productInfo$$9, parcel$$1, flags$$1, identityMap$$0);
				}
			}
			if (mainResponse$$1.notifications == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(mainResponse$$1.notifications.size());
				for (com.zensatia.hongyangmbr.main.notifications.model.NotificationInfo notificationInfo$$1 : mainResponse$$1.notifications) {
					com.zensatia.hongyangmbr.main.notifications.model.NotificationInfo$$Parcelable.write(notificationInfo$$1, parcel$$1, flags$$1, identityMap$$0);
				}
			}
			// paymentScriptInfo is the last field written, and read also ends with it. Any new
			// field must be added at the same position in both methods.
			com.zensatia.hongyangmbr.main.payment.model.PaymentScriptInfo$$Parcelable.write(mainResponse$$1.paymentScriptInfo, parcel$$1, flags$$1, identityMap$$0);
		}
	}

	/**
	 * After CREATOR has run, this is the rebuilt object, not the instance that was originally
	 * written.
	 */
	@Override
	public com.zensatia.hongyangmbr.common.response.MainResponse getParcel() {
		return mainResponse$$0;
	}

	/**
	 * The platform finds this public static field by the name CREATOR and uses it to rebuild the
	 * wrapper from a parcel.
	 */
	public static final Creator<MainResponse$$Parcelable> CREATOR = new Creator<MainResponse$$Parcelable>() {

		@Override
		public com.zensatia.hongyangmbr.common.response.MainResponse$$Parcelable createFromParcel(Parcel parcel$$2) {
			// Starts from an empty IdentityCollection, just as writeToParcel does, so identity
			// numbers are assigned in the same sequence on both sides.
			return new com.zensatia.hongyangmbr.common.response.MainResponse$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public com.zensatia.hongyangmbr.common.response.MainResponse$$Parcelable[] newArray(int size) {
			// Returns an array of the requested size whose elements are all null, to be filled by
			// the caller.
			return new com.zensatia.hongyangmbr.common.response.MainResponse$$Parcelable[size];
		}
	};

	/**
	 * Rebuilds one response record written by write, reading the fields in exactly the order write
	 * emitted them. The identity collection maps identity numbers to instances already rebuilt
	 * from this parcel, so a repeated identity returns the existing object instead of reading
	 * fields again.
	 */
	public static com.zensatia.hongyangmbr.common.response.MainResponse read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
		// The first int of every record is the identity number written by write, whether or not
		// any fields follow it.
		int identity$$1 = parcel$$3.readInt();
		// A known identity means write emitted only this int for the record, so nothing more is
		// consumed and the existing instance is reused.
		if (identityMap$$1.containsKey(identity$$1)) {
			// A reserved slot has no finished instance behind it, so a reference to it cannot be
			// resolved and the read stops with ParcelerRuntimeException.
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.zensatia.hongyangmbr.common.response.MainResponse) identityMap$$1.get(identity$$1);
		} else {
			// reserve claims the next identity slot for this record before any nested read can
			// claim one. This follows the order in which write numbered the instances.
			int identity$$3 = identityMap$$1.reserve();
			com.zensatia.hongyangmbr.common.response.MainResponse mainResponse$$3 = new com.zensatia.hongyangmbr.common.response.MainResponse();
			// The new, still-empty instance is stored at once. A nested record that refers back to
			// this response then gets this same instance instead of reaching the reserved-slot
			// error.
			identityMap$$1.put(identity$$3, mainResponse$$3);
			mainResponse$$3.userInfo = com.zensatia.hongyangmbr.common.model.UserInfo$$Parcelable.read(parcel$$3, identityMap$$1);
			// Only exactly 1 reads as true; 0 or any other value gives false.
			mainResponse$$3.showTopup = parcel$$3.readInt() == 1;
			mainResponse$$3.exchangeInfo = com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo$$Parcelable.read(parcel$$3, identityMap$$1);
			java.util.LinkedHashMap<java.lang.String, com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo> linkedHashMap$$0;
			// A negative count stands for a null map, matching the -1 that write emits; a count of
			// zero yields an empty map.
			int int$$1 = parcel$$3.readInt();
			if (int$$1 < 0) {
				linkedHashMap$$0 = null;
			} else {
				// A LinkedHashMap keeps entries in the order they were written, so the iteration
				// order survives the round trip. The count is used only as the initial capacity.
				linkedHashMap$$0 = new java.util.LinkedHashMap<java.lang.String, com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo>(int$$1);
				for (int int$$2 = 0; int$$2 < int$$1; int$$2++) {
					java.lang.String key$$0 = parcel$$3.readString();
					com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo value$$0 = com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo$$Parcelable.read(parcel$$3, identityMap$$1);
					// A repeated key overwrites the earlier value, which leaves fewer entries in
					// the map than the count read above.
					linkedHashMap$$0.put(key$$0, value$$0);
				}
			}
			mainResponse$$3.availableLocationsMap = linkedHashMap$$0;
			mainResponse$$3.orderDetailInfo = com.zensatia.hongyangmbr.main.history.model.OrderDetailInfo$$Parcelable.read(parcel$$3, identityMap$$1);
			mainResponse$$3.cartHeaderInfo = com.zensatia.hongyangmbr.main.cart.model.CartHeaderInfo$$Parcelable.read(parcel$$3, identityMap$$1);
			java.util.ArrayList<com.zensatia.hongyangmbr.common.model.IdValue> arrayList$$0;
			// Every list below follows this shape: a negative count gives null, and otherwise an
			// ArrayList sized to the count is filled by that many element reads. An empty list
			// written as 0 therefore comes back as an empty ArrayList, not null.
			int int$$3 = parcel$$3.readInt();
			if (int$$3 < 0) {
				arrayList$$0 = null;
			} else {
				arrayList$$0 = new java.util.ArrayList<com.zensatia.hongyangmbr.common.model.IdValue>(int$$3);
				for (int int$$4 = 0; int$$4 < int$$3; int$$4++) {
					com.zensatia.hongyangmbr.common.model.IdValue idValue$$0 = com.zensatia.hongyangmbr.common.model.IdValue$$Parcelable.read(parcel$$3, identityMap$$1);
					arrayList$$0.add(idValue$$0);
				}
			}
			mainResponse$$3.states = arrayList$$0;
			java.util.ArrayList<com.zensatia.hongyangmbr.main.product.model.ProductInfo> arrayList$$1;
			int int$$5 = parcel$$3.readInt();
			if (int$$5 < 0) {
				arrayList$$1 = null;
			} else {
				arrayList$$1 = new java.util.ArrayList<com.zensatia.hongyangmbr.main.product.model.ProductInfo>(int$$5);
				for (int int$$6 = 0; int$$6 < int$$5; int$$6++) {
					com.zensatia.hongyangmbr.main.product.model.ProductInfo productInfo$$10 = com.zensatia.hongyangmbr.main.product.model.ProductInfo$$Parcelable.read(parcel$$3, identityMap$$1);
					arrayList$$1.add(productInfo$$10);
				}
			}
			mainResponse$$3.exchangeList = arrayList$$1;
			// Both strings are read between exchangeList and religions, exactly where write put
			// them; reading them anywhere else would shift every later field.
			mainResponse$$3.grandTotalPoints = parcel$$3.readString();
			mainResponse$$3.nextPageToken = parcel$$3.readString();
			java.util.ArrayList<com.zensatia.hongyangmbr.common.model.IdValue> arrayList$$2;
			int int$$7 = parcel$$3.readInt();
			if (int$$7 < 0) {
				arrayList$$2 = null;
			} else {
				arrayList$$2 = new java.util.ArrayList<com.zensatia.hongyangmbr.common.model.IdValue>(int$$7);
				for (int int$$8 = 0; int$$8 < int$$7; int$$8++) {
					com.zensatia.hongyangmbr.common.model.IdValue idValue$$1 = com.zensatia.hongyangmbr.common.model.IdValue$$Parcelable.read(parcel$$3, identityMap$$1);
					arrayList$$2.add(idValue$$1);
				}
			}
			mainResponse$$3.religions = arrayList$$2;
			java.util.ArrayList<com.zensatia.hongyangmbr.main.topup.model.TopUpInfo> arrayList$$3;
			int int$$9 = parcel$$3.readInt();
			if (int$$9 < 0) {
				arrayList$$3 = null;
			} else {
				arrayList$$3 = new java.util.ArrayList<com.zensatia.hongyangmbr.main.topup.model.TopUpInfo>(int$$9);
				for (int int$$10 = 0; int$$10 < int$$9; int$$10++) {
					com.zensatia.hongyangmbr.main.topup.model.TopUpInfo topUpInfo$$2 = com.zensatia.hongyangmbr.main.topup.model.TopUpInfo$$Parcelable.read(parcel$$3, identityMap$$1);
					arrayList$$3.add(topUpInfo$$2);
				}
			}
			mainResponse$$3.topUpHistory = arrayList$$3;
			java.util.ArrayList<com.zensatia.hongyangmbr.common.model.IdValue> arrayList$$4;
			int int$$11 = parcel$$3.readInt();
			if (int$$11 < 0) {
				arrayList$$4 = null;
			} else {
				arrayList$$4 = new java.util.ArrayList<com.zensatia.hongyangmbr.common.model.IdValue>(int$$11);
				for (int int$$12 = 0; int$$12 < int$$11; int$$12++) {
					com.zensatia.hongyangmbr.common.model.IdValue idValue$$2 = com.zensatia.hongyangmbr.common.model.IdValue$$Parcelable.read(parcel$$3, identityMap$$1);
					arrayList$$4.add(idValue$$2);
				}
			}
			mainResponse$$3.categories = arrayList$$4;
			java.util.ArrayList<com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo> arrayList$$5;
			int int$$13 = parcel$$3.readInt();
			if (int$$13 < 0) {
				arrayList$$5 = null;
			} else {
				arrayList$$5 = new java.util.ArrayList<com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo>(int$$13);
				for (int int$$14 = 0; int$$14 < int$$13; int$$14++) {
					com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo exchangeInfo$$2 = com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo$$Parcelable.read(parcel$$3, identityMap$$1);
					arrayList$$5.add(exchangeInfo$$2);
				}
			}
			mainResponse$$3.exchangeHistory = arrayList$$5;
			java.util.ArrayList<com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo> arrayList$$6;
			int int$$15 = parcel$$3.readInt();
			if (int$$15 < 0) {
				arrayList$$6 = null;
			} else {
				arrayList$$6 = new java.util.ArrayList<com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo>(int$$15);
				for (int int$$16 = 0; int$$16 < int$$15; int$$16++) {
					com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo shopLocationInfo$$2 = com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo$$Parcelable.read(parcel$$3, identityMap$$1);
					arrayList$$6.add(shopLocationInfo$$2);
				}
			}
			mainResponse$$3.shopLocations = arrayList$$6;
			java.util.ArrayList<com.zensatia.hongyangmbr.main.history.model.OrderDetailInfo> arrayList$$7;
			int int$$17 = parcel$$3.readInt();
			if (int$$17 < 0) {
				arrayList$$7 = null;
			} else {
				arrayList$$7 = new java.util.ArrayList<com.zensatia.hongyangmbr.main.history.model.OrderDetailInfo>(int$$17);
				for (int int$$18 = 0; int$$18 < int$$17; int$$18++) {
					com.zensatia.hongyangmbr.main.history.model.OrderDetailInfo orderDetailInfo$$2 = com.zensatia.hongyangmbr.main.history.model.OrderDetailInfo$$Parcelable.read(parcel$$3, identityMap$$1);
					arrayList$$7.add(orderDetailInfo$$2);
				}
			}
			mainResponse$$3.orderHistoryList = arrayList$$7;
			mainResponse$$3.notificationCount = parcel$$3.readString();
			java.util.ArrayList<com.zensatia.hongyangmbr.main.landing.model.HelpContactInfo> arrayList$$8;
			int int$$19 = parcel$$3.readInt();
			if (int$$19 < 0) {
				arrayList$$8 = null;
			} else {
				arrayList$$8 = new java.util.ArrayList<com.zensatia.hongyangmbr.main.landing.model.HelpContactInfo>(int$$19);
				for (int int$$20 = 0; int$$20 < int$$19; int$$20++) {
					com.zensatia.hongyangmbr.main.landing.model.HelpContactInfo helpContactInfo$$2 = com.zensatia.hongyangmbr.main.landing.model.HelpContactInfo$$Parcelable.read(parcel$$3, identityMap$$1);
					arrayList$$8.add(helpContactInfo$$2);
				}
			}
			mainResponse$$3.helpContactList = arrayList$$8;
			java.util.ArrayList<com.zensatia.hongyangmbr.common.model.IdValue> arrayList$$9;
			int int$$21 = parcel$$3.readInt();
			if (int$$21 < 0) {
				arrayList$$9 = null;
			} else {
				arrayList$$9 = new java.util.ArrayList<com.zensatia.hongyangmbr.common.model.IdValue>(int$$21);
				for (int int$$22 = 0; int$$22 < int$$21; int$$22++) {
					com.zensatia.hongyangmbr.common.model.IdValue idValue$$3 = com.zensatia.hongyangmbr.common.model.IdValue$$Parcelable.read(parcel$$3, identityMap$$1);
					arrayList$$9.add(idValue$$3);
				}
			}
			mainResponse$$3.topUpPromotions = arrayList$$9;
			mainResponse$$3.loginToken = parcel$$3.readString();
			mainResponse$$3.topUpInfo = com.zensatia.hongyangmbr.main.topup.model.TopUpInfo$$Parcelable.read(parcel$$3, identityMap$$1);
			java.util.ArrayList<com.zensatia.hongyangmbr.common.model.IdValue> arrayList$$10;
			int int$$23 = parcel$$3.readInt();
			if (int$$23 < 0) {
				arrayList$$10 = null;
			} else {
				arrayList$$10 = new java.util.ArrayList<com.zensatia.hongyangmbr.common.model.IdValue>(int$$23);
				for (int int$$24 = 0; int$$24 < int$$23; int$$24++) {
					com.zensatia.hongyangmbr.common.model.IdValue idValue$$4 = com.zensatia.hongyangmbr.common.model.IdValue$$Parcelable.read(parcel$$3, identityMap$$1);
					arrayList$$10.add(idValue$$4);
				}
			}
			mainResponse$$3.countries = arrayList$$10;
			java.util.ArrayList<com.zensatia.hongyangmbr.main.google.model.GeocodeResult> arrayList$$11;
			int int$$25 = parcel$$3.readInt();
			if (int$$25 < 0) {
				arrayList$$11 = null;
			} else {
				arrayList$$11 = new java.util.ArrayList<com.zensatia.hongyangmbr.main.google.model.GeocodeResult>(int$$25);
				for (int int$$26 = 0; int$$26 < int$$25; int$$26++) {
					com.zensatia.hongyangmbr.main.google.model.GeocodeResult geocodeResult$$3 = com.zensatia.hongyangmbr.main.google.model.GeocodeResult$$Parcelable.read(parcel$$3, identityMap$$1);
					arrayList$$11.add(geocodeResult$$3);
				}
			}
			mainResponse$$3.geocodeResults = arrayList$$11;
			mainResponse$$3.version = parcel$$3.readString();
			java.util.ArrayList<com.zensatia.hongyangmbr.main.banner.model.LandingBannerInfo> arrayList$$12;
			int int$$27 = parcel$$3.readInt();
			if (int$$27 < 0) {
				arrayList$$12 = null;
			} else {
				arrayList$$12 = new java.util.ArrayList<com.zensatia.hongyangmbr.main.banner.model.LandingBannerInfo>(int$$27);
				for (int int$$28 = 0; int$$28 < int$$27; int$$28++) {
					com.zensatia.hongyangmbr.main.banner.model.LandingBannerInfo landingBannerInfo$$2 = com.zensatia.hongyangmbr.main.banner.model.LandingBannerInfo$$Parcelable.read(parcel$$3, identityMap$$1);
					arrayList$$12.add(landingBannerInfo$$2);
				}
			}
			mainResponse$$3.banners = arrayList$$12;
			mainResponse$$3.productInfo = com.zensatia.hongyangmbr.main.product.model.ProductInfo$$Parcelable.read(parcel$$3, identityMap$$1);
			mainResponse$$3.qrPaymentValue = parcel$$3.readString();
			mainResponse$$3.notificationInfo = com.zensatia.hongyangmbr.main.notifications.model.NotificationInfo$$Parcelable.read(parcel$$3, identityMap$$1);
			java.util.ArrayList<com.zensatia.hongyangmbr.main.product.model.PromotionInfo> arrayList$$13;
			int int$$29 = parcel$$3.readInt();
			if (int$$29 < 0) {
				arrayList$$13 = null;
			} else {
				arrayList$$13 = new java.util.ArrayList<com.zensatia.hongyangmbr.main.product.model.PromotionInfo>(int$$29);
				for (int int$$30 = 0; int$$30 < int$$29; int$$30++) {
					com.zensatia.hongyangmbr.main.product.model.PromotionInfo promotionInfo$$2 = com.zensatia.hongyangmbr.main.product.model.PromotionInfo$$Parcelable.read(parcel$$3, identityMap$$1);
					arrayList$$13.add(promotionInfo$$2);
				}
			}
			mainResponse$$3.promotions = arrayList$$13;
			java.util.ArrayList<com.zensatia.hongyangmbr.main.product.model.ProductInfo> arrayList$$14;
			int int$$31 = parcel$$3.readInt();
			if (int$$31 < 0) {
				arrayList$$14 = null;
			} else {
				arrayList$$14 = new java.util.ArrayList<com.zensatia.hongyangmbr.main.product.model.ProductInfo>(int$$31);
				for (int int$$32 = 0; int$$32 < int$$31; int$$32++) {
					com.zensatia.hongyangmbr.main.product.model.ProductInfo productInfo$$11 = com.zensatia.hongyangmbr.main.product.model.ProductInfo$$Parcelable.read(parcel$$3, identityMap$$1);
					arrayList$$14.add(productInfo$$11);
				}
			}
			mainResponse$$3.productList = arrayList$$14;
			java.util.ArrayList<com.zensatia.hongyangmbr.main.product.model.ProductInfo> arrayList$$15;
			int int$$33 = parcel$$3.readInt();
			if (int$$33 < 0) {
				arrayList$$15 = null;
			} else {
				arrayList$$15 = new java.util.ArrayList<com.zensatia.hongyangmbr.main.product.model.ProductInfo>(int$$33);
				for (int int$$34 = 0; int$$34 < int$$33; int$$34++) {
					com.zensatia.hongyangmbr.main.product.model.ProductInfo productInfo$$12 = com.zensatia.hongyangmbr.main.product.model.ProductInfo$$Parcelable.read(parcel$$3, identityMap$$1);
					arrayList$$15.add(productInfo$$12);
				}
			}
			mainResponse$$3.cartList = arrayList$$15;
			java.util.ArrayList<com.zensatia.hongyangmbr.main.product.model.ProductInfo> arrayList$$16;
			int int$$35 = parcel$$3.readInt();
			if (int$$35 < 0) {
				arrayList$$16 = null;
			} else {
				arrayList$$16 = new java.util.ArrayList<com.zensatia.hongyangmbr.main.product.model.ProductInfo>(int$$35);
				for (int int$$36 = 0; int$$36 < int$$35; int$$36++) {
					com.zensatia.hongyangmbr.main.product.model.ProductInfo productInfo$$13 = com.zensatia.hongyangmbr.main.product.model.ProductInfo$$Parcelable.read(parcel$$3, identityMap$$1);
					arrayList$$16.add(productInfo$$13);
				}
			}
			mainResponse$$3.exchangeHistoryDetailList = arrayList$$16;
			java.util.ArrayList<com.zensatia.hongyangmbr.main.notifications.model.NotificationInfo> arrayList$$17;
			int int$$37 = parcel$$3.readInt();
			if (int$$37 < 0) {
				arrayList$$17 = null;
			} else {
				arrayList$$17 = new java.util.ArrayList<com.zensatia.hongyangmbr.main.notifications.model.NotificationInfo>(int$$37);
				for (int int$$38 = 0; int$$38 < int$$37; int$$38++) {
					com.zensatia.hongyangmbr.main.notifications.model.NotificationInfo notificationInfo$$3 = com.zensatia.hongyangmbr.main.notifications.model.NotificationInfo$$Parcelable.read(parcel$$3, identityMap$$1);
					arrayList$$17.add(notificationInfo$$3);
				}
			}
			mainResponse$$3.notifications = arrayList$$17;
			// This last read matches the final call in write, so the parcel is left positioned
			// just after this record.
			mainResponse$$3.paymentScriptInfo = com.zensatia.hongyangmbr.main.payment.model.PaymentScriptInfo$$Parcelable.read(parcel$$3, identityMap$$1);
			// Also stores the finished instance under the identity number read from the parcel, so
			// later records in this parcel that carry that number resolve to this object.
			identityMap$$1.put(identity$$1, mainResponse$$3);
			// The object returned is the same instance that was registered before its fields were
			// read.
			return mainResponse$$3;
		}
	}

	/**
	 * 0 declares that the parcel data has no special contents such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
}
