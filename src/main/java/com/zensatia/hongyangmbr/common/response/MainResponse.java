/*
 * Holds the parts of a server response that Gson fills from JSON using the keys given in
 * @SerializedName; any part missing from the JSON keeps its default. Parceler's @Parcel annotation
 * pairs it with MainResponse$$Parcelable, which creates instances through the no-argument
 * constructor and then reads and writes the fields directly. Besides plain setters and getters,
 * two helpers reshape the stored data: getHistoryList turns exchange or top-up history entries
 * into HistoryInfo items, and getAvailableLocations copies the values of the location map into a
 * list.
 */
package com.zensatia.hongyangmbr.common.response;

import com.google.gson.annotations.SerializedName;
import com.zensatia.hongyangmbr.common.model.IdValue;
import com.zensatia.hongyangmbr.common.model.UserInfo;
import com.zensatia.hongyangmbr.main.banner.model.LandingBannerInfo;
import com.zensatia.hongyangmbr.main.cart.model.CartHeaderInfo;
import com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo;
import com.zensatia.hongyangmbr.main.google.model.GeocodeResult;
import com.zensatia.hongyangmbr.main.history.model.HistoryInfo;
import com.zensatia.hongyangmbr.main.history.model.OrderDetailInfo;
import com.zensatia.hongyangmbr.main.landing.model.HelpContactInfo;
import com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo;
import com.zensatia.hongyangmbr.main.notifications.model.NotificationInfo;
import com.zensatia.hongyangmbr.main.payment.model.PaymentScriptInfo;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.zensatia.hongyangmbr.main.product.model.PromotionInfo;
import com.zensatia.hongyangmbr.main.topup.model.TopUpInfo;
import com.lib.util.ValidUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * The fields have no access modifier so that MainResponse$$Parcelable, in the same package, can
 * assign them directly without setters; making them private would stop that class from compiling.
 */
@Parcel
public class MainResponse {
    /**
     * A key missing from the JSON leaves the field at its default, which is null for objects and
     * false for the boolean.
     */
    @SerializedName("version")
    String version;
    /**
     * Stays false when show_topup is absent; the parcel stores it as 1 or 0.
     */
    @SerializedName("show_topup")
    boolean showTopup;
    /**
     * Filled from the JSON key token, not loginToken, and carried through the parcel as a plain
     * string that may be null.
     */
    @SerializedName("token")
    String loginToken;
    /**
     * Kept as a String, so any numeric use has to parse it first; it is null when the key is
     * absent.
     */
    @SerializedName("notification_count")
    String notificationCount;

    /**
     * Single nested objects like this one are parcelled through their own wrapper classes, in the
     * order fixed by MainResponse$$Parcelable rather than the declaration order here.
     */
    @SerializedName("user_info")
    UserInfo userInfo;
    @SerializedName("item_detail")
    ProductInfo productInfo;

    @SerializedName("banners")
    List<LandingBannerInfo> banners;
    @SerializedName("promotion")
    List<PromotionInfo> promotions;
    @SerializedName("location")
    List<ShopLocationInfo> shopLocations;

    /**
     * exchangeList, productList and cartList share the ProductInfo type but are filled from
     * different JSON keys.
     */
    @SerializedName("exchange_list")
    List<ProductInfo> exchangeList;
    @SerializedName("listing")
    List<ProductInfo> productList;
    @SerializedName("cart_list")
    List<ProductInfo> cartList;
    /**
     * The points total arrives as text and is kept as a String.
     */
    @SerializedName("grand_total_point")
    String grandTotalPoints;
    /**
     * point_transaction and cash_transaction each hold one transaction, separate from the history
     * lists below.
     */
    @SerializedName("point_transaction")
    ExchangeInfo exchangeInfo;
    @SerializedName("cash_transaction")
    TopUpInfo topUpInfo;
    /**
     * The source list for getHistoryList with type 1; each entry supplies one HistoryInfo.
     */
    @SerializedName("point_history")
    List<ExchangeInfo> exchangeHistory;
    @SerializedName("points_detail")
    List<ProductInfo> exchangeHistoryDetailList;
    /**
     * The source list for getHistoryList with type 2.
     */
    @SerializedName("top_up_history")
    List<TopUpInfo> topUpHistory;

    @SerializedName("notification_detail")
    NotificationInfo notificationInfo;
    @SerializedName("notification")
    List<NotificationInfo> notifications;

    @SerializedName("help_contact_list")
    List<HelpContactInfo> helpContactList;
    /**
     * The four lookup lists here and topUpPromotions all hold IdValue entries and are parcelled
     * with the same IdValue writer.
     */
    @SerializedName("state_list")
    List<IdValue> states;
    @SerializedName("country_list")
    List<IdValue> countries;
    @SerializedName("category_list")
    List<IdValue> categories;
    @SerializedName("religion_list")
    List<IdValue> religions;
    @SerializedName("topup_list")
    List<IdValue> topUpPromotions;
    @SerializedName("payment_code")
    String qrPaymentValue;
    @SerializedName("payment_script")
    PaymentScriptInfo paymentScriptInfo;
    /**
     * Declared as a LinkedHashMap so Gson builds that type and keeps the key order of the JSON
     * object. getAvailableLocations and the parcel round trip both preserve that order.
     */
    @SerializedName("available_location")
    LinkedHashMap<String, ShopLocationInfo> availableLocationsMap;

    @SerializedName("cart")
    CartHeaderInfo cartHeaderInfo;
    @SerializedName("payment_detail")
    OrderDetailInfo orderDetailInfo;
    /**
     * Gson fills this from the key payment, or from payment_list when that key is used instead.
     */
    @SerializedName(value = "payment" ,alternate = "payment_list")
    List<OrderDetailInfo> orderHistoryList;
    @SerializedName("next_page_token")
    String nextPageToken;

    /**
     * The JSON key is results; entries are kept in JSON order.
     */
    @SerializedName("results")
    List<GeocodeResult> geocodeResults;

    /**
     * Setters store the given reference with no copy or validation. The parcel wrapper does not
     * use them and assigns the fields directly.
     */
    public void setAvailableLocationsMap(LinkedHashMap<String, ShopLocationInfo> availableLocationsMap) {
        this.availableLocationsMap = availableLocationsMap;
    }

    public void setBanners(List<LandingBannerInfo> banners) {
        this.banners = banners;
    }

    public void setCartHeaderInfo(CartHeaderInfo cartHeaderInfo) {
        this.cartHeaderInfo = cartHeaderInfo;
    }

    public void setCartList(List<ProductInfo> cartList) {
        this.cartList = cartList;
    }

    public void setCategories(List<IdValue> categories) {
        this.categories = categories;
    }

    public void setCountries(List<IdValue> countries) {
        this.countries = countries;
    }

    public void setExchangeHistory(List<ExchangeInfo> exchangeHistory) {
        this.exchangeHistory = exchangeHistory;
    }

    public void setExchangeHistoryDetailList(List<ProductInfo> exchangeHistoryDetailList) {
        this.exchangeHistoryDetailList = exchangeHistoryDetailList;
    }

    public void setExchangeInfo(ExchangeInfo exchangeInfo) {
        this.exchangeInfo = exchangeInfo;
    }

    public void setExchangeList(List<ProductInfo> exchangeList) {
        this.exchangeList = exchangeList;
    }

    public void setGeocodeResults(List<GeocodeResult> geocodeResults) {
        this.geocodeResults = geocodeResults;
    }

    public void setGrandTotalPoints(String grandTotalPoints) {
        this.grandTotalPoints = grandTotalPoints;
    }

    public void setHelpContactList(List<HelpContactInfo> helpContactList) {
        this.helpContactList = helpContactList;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public void setNotificationCount(String notificationCount) {
        this.notificationCount = notificationCount;
    }

    public void setNotificationInfo(NotificationInfo notificationInfo) {
        this.notificationInfo = notificationInfo;
    }

    public void setNotifications(List<NotificationInfo> notifications) {
        this.notifications = notifications;
    }

    public void setOrderDetailInfo(OrderDetailInfo orderDetailInfo) {
        this.orderDetailInfo = orderDetailInfo;
    }

    public void setOrderHistoryList(List<OrderDetailInfo> orderHistoryList) {
        this.orderHistoryList = orderHistoryList;
    }

    public void setPaymentScriptInfo(PaymentScriptInfo paymentScriptInfo) {
        this.paymentScriptInfo = paymentScriptInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public void setProductList(List<ProductInfo> productList) {
        this.productList = productList;
    }

    public void setPromotions(List<PromotionInfo> promotions) {
        this.promotions = promotions;
    }

    public void setQrPaymentValue(String qrPaymentValue) {
        this.qrPaymentValue = qrPaymentValue;
    }

    public void setReligions(List<IdValue> religions) {
        this.religions = religions;
    }

    public void setShopLocations(List<ShopLocationInfo> shopLocations) {
        this.shopLocations = shopLocations;
    }

    public void setShowTopup(boolean showTopup) {
        this.showTopup = showTopup;
    }

    public void setStates(List<IdValue> states) {
        this.states = states;
    }

    public void setTopUpHistory(List<TopUpInfo> topUpHistory) {
        this.topUpHistory = topUpHistory;
    }

    public void setTopUpInfo(TopUpInfo topUpInfo) {
        this.topUpInfo = topUpInfo;
    }

    public void setTopUpPromotions(List<IdValue> topUpPromotions) {
        this.topUpPromotions = topUpPromotions;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Getters return the stored references, so a caller that changes a returned list or map also
     * changes this response.
     */
    public String getVersion() {
        return version;
    }

    public boolean isShowTopup() {
        return showTopup;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getNotificationCount() {
        return notificationCount;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public List<LandingBannerInfo> getBanners() {
        return banners;
    }

    public List<PromotionInfo> getPromotions() {
        return promotions;
    }

    public List<ShopLocationInfo> getShopLocations() {
        return shopLocations;
    }

    public List<ProductInfo> getExchangeList() {
        return exchangeList;
    }

    public List<ProductInfo> getProductList() {
        return productList;
    }

    public List<ProductInfo> getCartList() {
        return cartList;
    }

    public String getGrandTotalPoints() {
        return grandTotalPoints;
    }

    public ExchangeInfo getExchangeInfo() {
        return exchangeInfo;
    }

    public TopUpInfo getTopUpInfo() {
        return topUpInfo;
    }

    public List<ExchangeInfo> getExchangeHistory() {
        return exchangeHistory;
    }

    public List<ProductInfo> getExchangeHistoryDetailList() {
        return exchangeHistoryDetailList;
    }

    public List<TopUpInfo> getTopUpHistory() {
        return topUpHistory;
    }

    public NotificationInfo getNotificationInfo() {
        return notificationInfo;
    }

    public List<NotificationInfo> getNotifications() {
        return notifications;
    }

    public List<HelpContactInfo> getHelpContactList() {
        return helpContactList;
    }

    public List<IdValue> getStates() {
        return states;
    }

    public List<IdValue> getCountries() {
        return countries;
    }

    public List<IdValue> getCategories() {
        return categories;
    }

    public List<IdValue> getReligions() {
        return religions;
    }

    public List<IdValue> getTopUpPromotions() {
        return topUpPromotions;
    }

    public String getQrPaymentValue() {
        return qrPaymentValue;
    }

    public PaymentScriptInfo getPaymentScriptInfo() {
        return paymentScriptInfo;
    }

    public LinkedHashMap<String, ShopLocationInfo> getAvailableLocationsMap() {
        return availableLocationsMap;
    }

    public CartHeaderInfo getCartHeaderInfo() {
        return cartHeaderInfo;
    }

    public OrderDetailInfo getOrderDetailInfo() {
        return orderDetailInfo;
    }

    public List<OrderDetailInfo> getOrderHistoryList() {
        return orderHistoryList;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<GeocodeResult> getGeocodeResults() {
        return geocodeResults;
    }

    /**
     * MainResponse$$Parcelable.read creates every instance through this constructor and then sets
     * each field, so removing it or giving it parameters breaks that read.
     */
    @ParcelConstructor
    public MainResponse() {
    }

    /**
     * Assigns every field from its argument and stores references without copying; the parcel path
     * never calls this constructor.
     */
    public MainResponse(String version, boolean showTopup, String loginToken, String notificationCount, UserInfo userInfo, ProductInfo productInfo, List<LandingBannerInfo> banners, List<PromotionInfo> promotions, List<ShopLocationInfo> shopLocations, List<ProductInfo> exchangeList, List<ProductInfo> productList, List<ProductInfo> cartList, String grandTotalPoints, ExchangeInfo exchangeInfo, TopUpInfo topUpInfo, List<ExchangeInfo> exchangeHistory, List<ProductInfo> exchangeHistoryDetailList, List<TopUpInfo> topUpHistory, NotificationInfo notificationInfo, List<NotificationInfo> notifications, List<HelpContactInfo> helpContactList, List<IdValue> states, List<IdValue> countries, List<IdValue> categories, List<IdValue> religions, List<IdValue> topUpPromotions, String qrPaymentValue, PaymentScriptInfo paymentScriptInfo, LinkedHashMap<String, ShopLocationInfo> availableLocationsMap, CartHeaderInfo cartHeaderInfo, OrderDetailInfo orderDetailInfo, List<OrderDetailInfo> orderHistoryList, String nextPageToken, List<GeocodeResult> geocodeResults) {
        this.version = version;
        this.showTopup = showTopup;
        this.loginToken = loginToken;
        this.notificationCount = notificationCount;
        this.userInfo = userInfo;
        this.productInfo = productInfo;
        this.banners = banners;
        this.promotions = promotions;
        this.shopLocations = shopLocations;
        this.exchangeList = exchangeList;
        this.productList = productList;
        this.cartList = cartList;
        this.grandTotalPoints = grandTotalPoints;
        this.exchangeInfo = exchangeInfo;
        this.topUpInfo = topUpInfo;
        this.exchangeHistory = exchangeHistory;
        this.exchangeHistoryDetailList = exchangeHistoryDetailList;
        this.topUpHistory = topUpHistory;
        this.notificationInfo = notificationInfo;
        this.notifications = notifications;
        this.helpContactList = helpContactList;
        this.states = states;
        this.countries = countries;
        this.categories = categories;
        this.religions = religions;
        this.topUpPromotions = topUpPromotions;
        this.qrPaymentValue = qrPaymentValue;
        this.paymentScriptInfo = paymentScriptInfo;
        this.availableLocationsMap = availableLocationsMap;
        this.cartHeaderInfo = cartHeaderInfo;
        this.orderDetailInfo = orderDetailInfo;
        this.orderHistoryList = orderHistoryList;
        this.nextPageToken = nextPageToken;
        this.geocodeResults = geocodeResults;
    }

    /**
     * Builds a new HistoryInfo list from one history source chosen by type: 1 reads
     * exchangeHistory and 2 reads topUpHistory. Any other value matches no case and gives an empty
     * list, so the result is never null. Null entries in the source are skipped. For example, type
     * 2 with topUpHistory [a, null, b] returns a.getHistoryInfo() and b.getHistoryInfo(), in that
     * order.
     */
    public List<HistoryInfo> getHistoryList(int type) {
        List<HistoryInfo> historyList = new ArrayList<>();
        switch (type) {
            case 1:
                // The loop runs only when ValidUtil.isEmpty reports the list as not empty;
                // otherwise this case adds nothing.
                if (!ValidUtil.isEmpty(exchangeHistory)) {
                    for (ExchangeInfo exchangeInfo : exchangeHistory) {
                        if (exchangeInfo != null) {
                            historyList.add(exchangeInfo.getHistoryInfo());
                        }
                    }
                }
                break;
            case 2:
                if (!ValidUtil.isEmpty(topUpHistory)) {
                    for (TopUpInfo topUpInfo : topUpHistory) {
                        if (topUpInfo != null) {
                            historyList.add(topUpInfo.getHistoryInfo());
                        }
                    }
                }
                break;
        }

        // The list is freshly built on each call, so callers may change it without touching the
        // stored history.
        return historyList;
    }

    /**
     * Copies the map's values into a new ArrayList in insertion order and drops the keys, so a map
     * {"A": x, "B": y} gives [x, y]. It returns null, not an empty list, when ValidUtil.isEmpty
     * reports the map as empty, so callers must check for null.
     */
    public List<ShopLocationInfo> getAvailableLocations() {
        return !ValidUtil.isEmpty(availableLocationsMap) ? new ArrayList<>(availableLocationsMap.values()) : null;
    }
}
