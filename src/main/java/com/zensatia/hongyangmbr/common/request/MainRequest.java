/*
 * Collects the parameters for one call to the backend or to a Google map-search endpoint and turns
 * them into the maps that AppBaseRequest, typed with MainResponse as the reply, sends. Callers
 * usually fill it through the nested MainRequestBuilder, whose build() passes every gathered value
 * to the package-private constructor; the public setters can still change fields afterwards.
 * getRequest maps the member, device-token, document, pickup and cart fields onto snake_case
 * parameter names, turning payInfo and the cart line list into JSON text. getRequestGetMethod adds
 * only the map-search fields, and only when the Google flag is set. Both methods stage values
 * through inherited helpers and then return what the base class builds.
 */
package com.zensatia.hongyangmbr.common.request;

import com.base.appbase.AppBaseRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.payment.model.PaymentTransactionInfo;
import com.lib.util.ValidUtil;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * No field is required by this class itself: unset reference fields stay null, while the
 * primitives isGoogleApi, latitude and longitude default to false, 0.0 and 0.0.
 * getRequestGetMethod reads those defaults as no Google parameters and no coordinates.
 */
public class MainRequest extends AppBaseRequest<MainResponse> {

    private String apiEndPoint;
    /**
     * Boxed Integer, so a page that was never set reaches putParam as null instead of 0.
     */
    private Integer page;
    private String  module;
    private String  action;
    /**
     * Not sent under its own key; it becomes uid only when ValidUtil treats userId as empty.
     */
    private String  username;
    /**
     * Sent under the short key pass.
     */
    private String  password;

    private String contactCode;
    private String contactNumber;
    /**
     * Sent under the generic key code, not under a key named tac.
     */
    private String tac;
    private String name;
    private String email;
    /**
     * Sent as member_ic.
     */
    private String nric;
    private String cardNo;
    private String dob;
    private String religion;
    private String gender;
    private String address1;
    private String address2;
    private String city;
    private String postcode;
    private String state;
    private String stateId;
    private String countryId;

    /**
     * Sent as type in the multipart map. The GET map also uses a type key, but it takes its value
     * from queryType, so this field never reaches the Google query.
     */
    private String type;
    private String searchKey;
    private String categoryId;
    private String stateCode;
    /**
     * The only field that getRequest passes to putMultipart instead of putParam.
     */
    private String profileImg;
    private String barcode;
    private String itemId;
    private String documentId;
    private String documentType;
    private String documentStatus;
    private String notificationId;
    /**
     * Sent under the key data, not value.
     */
    private String value;
    private String amount;
    /**
     * Not sent as an object; getRequest turns it into JSON text with gson when it is not null.
     */
    private PaymentTransactionInfo payInfo;
    /**
     * Takes priority over username when getRequest fills uid.
     */
    private String userId;
    /**
     * Sent under the key token.
     */
    private String loginToken;
    /**
     * The FCM and HMS token families each keep a current, old and new value; all six are sent
     * under their own keys, independently of each other.
     */
    private String fcmDeviceToken;
    private String oldFcmDeviceToken;
    private String newFcmDeviceToken;
    private String hmsDeviceToken;
    private String oldHmsDeviceToken;
    private String newHmsDeviceToken;
    private String debug;
    /**
     * Boxed like page, so an unset value reaches putParam as null instead of 0.
     */
    private Integer onlyAvailable;
    private String pickupDate;
    private String slotId;
    private String locationId;
    private String voucherCode;
    private String quantity;
    private String stockBalance;
    /**
     * Sent as unitprice, with no underscore, unlike most keys here.
     */
    private String unitPrice;
    private String cartId;
    private String cartLineId;
    /**
     * Sent as one JSON array string under cartline_list, and only when ValidUtil does not treat
     * the list as empty.
     */
    private List<String> cartlineIdList;

    //Google API Parameters
    private boolean isGoogleApi;
    /**
     * Defaults to 0.0. getRequestGetMethod sends the coordinate pair only when this and longitude
     * are both strictly greater than zero.
     */
    private double latitude;
    private double longitude;
    /**
     * Kept as a String and passed through unchanged as radius.
     */
    private String radius;
    private String query;
    /**
     * Becomes the type key of the GET map; the separate type field is used only in the multipart
     * map.
     */
    private String queryType;
    private String region;
    /**
     * Never sent as a parameter here. It only decides whether the coordinate pair goes out as
     * location (when set) or latlng (when empty).
     */
    private String rankBy;
    /**
     * Sent as pagetoken, all lower case.
     */
    private String pageToken;
    /**
     * Sent under the key key in the GET map.
     */
    private String googleApiKey;


    public void setAction(String action) {
        this.action = action;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApiEndPoint(String apiEndPoint) {
        this.apiEndPoint = apiEndPoint;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setCartLineId(String cartLineId) {
        this.cartLineId = cartLineId;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up when getRequest turns
     * it into JSON.
     */
    public void setCartlineIdList(List<String> cartlineIdList) {
        this.cartlineIdList = cartlineIdList;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContactCode(String contactCode) {
        this.contactCode = contactCode;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setDocumentStatus(String documentStatus) {
        this.documentStatus = documentStatus;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFcmDeviceToken(String fcmDeviceToken) {
        this.fcmDeviceToken = fcmDeviceToken;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * The field is named isGoogleApi, so this setter drops the is prefix. Setting it to true is
     * what makes getRequestGetMethod add any parameters at all.
     */
    public void setGoogleApi(boolean googleApi) {
        isGoogleApi = googleApi;
    }

    public void setGoogleApiKey(String googleApiKey) {
        this.googleApiKey = googleApiKey;
    }

    public void setHmsDeviceToken(String hmsDeviceToken) {
        this.hmsDeviceToken = hmsDeviceToken;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * A value of zero or below stops the coordinate pair from being sent, even when longitude is
     * positive.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    /**
     * Ends up under the key token, not loginToken.
     */
    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewFcmDeviceToken(String newFcmDeviceToken) {
        this.newFcmDeviceToken = newFcmDeviceToken;
    }

    public void setNewHmsDeviceToken(String newHmsDeviceToken) {
        this.newHmsDeviceToken = newHmsDeviceToken;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setNric(String nric) {
        this.nric = nric;
    }

    public void setOldFcmDeviceToken(String oldFcmDeviceToken) {
        this.oldFcmDeviceToken = oldFcmDeviceToken;
    }

    public void setOldHmsDeviceToken(String oldHmsDeviceToken) {
        this.oldHmsDeviceToken = oldHmsDeviceToken;
    }

    public void setOnlyAvailable(Integer onlyAvailable) {
        this.onlyAvailable = onlyAvailable;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPageToken(String pageToken) {
        this.pageToken = pageToken;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The object is stored as given and turned into JSON only when getRequest runs, so changes
     * made to it before then are what get sent.
     */
    public void setPayInfo(PaymentTransactionInfo payInfo) {
        this.payInfo = payInfo;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    /**
     * A String so the caller decides the exact text, for example "500", which is sent as is.
     */
    public void setRadius(String radius) {
        this.radius = radius;
    }

    /**
     * Setting any non-empty value switches the coordinate key from latlng to location in
     * getRequestGetMethod.
     */
    public void setRankBy(String rankBy) {
        this.rankBy = rankBy;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setStockBalance(String stockBalance) {
        this.stockBalance = stockBalance;
    }

    public void setTac(String tac) {
        this.tac = tac;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    //Getters


    public String getApiEndPoint() {
        return apiEndPoint;
    }

    public Integer getPage() {
        return page;
    }

    public String getModule() {
        return module;
    }

    public String getAction() {
        return action;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getContactCode() {
        return contactCode;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getTac() {
        return tac;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getNric() {
        return nric;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getDob() {
        return dob;
    }

    public String getReligion() {
        return religion;
    }

    public String getGender() {
        return gender;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getState() {
        return state;
    }

    public String getStateId() {
        return stateId;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getType() {
        return type;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getItemId() {
        return itemId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getDocumentStatus() {
        return documentStatus;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getValue() {
        return value;
    }

    public String getAmount() {
        return amount;
    }

    public PaymentTransactionInfo getPayInfo() {
        return payInfo;
    }

    public String getUserId() {
        return userId;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getFcmDeviceToken() {
        return fcmDeviceToken;
    }

    public String getOldFcmDeviceToken() {
        return oldFcmDeviceToken;
    }

    public String getNewFcmDeviceToken() {
        return newFcmDeviceToken;
    }

    public String getHmsDeviceToken() {
        return hmsDeviceToken;
    }

    public String getOldHmsDeviceToken() {
        return oldHmsDeviceToken;
    }

    public String getNewHmsDeviceToken() {
        return newHmsDeviceToken;
    }

    public String getDebug() {
        return debug;
    }

    public Integer getOnlyAvailable() {
        return onlyAvailable;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getStockBalance() {
        return stockBalance;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getCartId() {
        return cartId;
    }

    public String getCartLineId() {
        return cartLineId;
    }

    /**
     * Returns the stored list instance, not a copy.
     */
    public List<String> getCartlineIdList() {
        return cartlineIdList;
    }

    /**
     * Boolean getter named after the field, so it has no get prefix.
     */
    public boolean isGoogleApi() {
        return isGoogleApi;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getRadius() {
        return radius;
    }

    public String getQuery() {
        return query;
    }

    public String getQueryType() {
        return queryType;
    }

    public String getRegion() {
        return region;
    }

    public String getRankBy() {
        return rankBy;
    }

    public String getPageToken() {
        return pageToken;
    }

    public String getGoogleApiKey() {
        return googleApiKey;
    }

    /**
     * Stages every non-Google field through putParam or putMultipart under the key names the
     * backend reads, then returns the map built by the base class. The Google fields are not
     * touched here.
     */
    @Override
    public Map<String, RequestBody> getRequest() {

        // page, onlyAvailable and the String fields are passed as they are, including null when a
        // field was never set.
        putParam("page", page);
        putParam("module", module);
        putParam("action", action);

        //Token Keys
        putParam("fcm_device_token",            fcmDeviceToken);
        putParam("old_fcm_device_token",        oldFcmDeviceToken);
        putParam("new_fcm_device_token",        newFcmDeviceToken);
        putParam("hms_device_token",            hmsDeviceToken);
        putParam("old_hms_device_token",        oldHmsDeviceToken);
        putParam("new_hms_device_token",        newHmsDeviceToken);

        // Falls back to username when userId is empty. For example, userId null and username "abc"
        // gives uid "abc"; userId "42" and username "abc" gives uid "42".
        putParam("uid",                         (ValidUtil.isEmpty(userId) ? username : userId));
        putParam("pass",                        password);
        putParam("member_contact_code",         contactCode);
        putParam("member_contact",              contactNumber);
        putParam("code",                        tac);
        putParam("member_name",                 name);
        putParam("member_email",                email);
        putParam("member_ic",                   nric);
        putParam("cardno",                      cardNo);
        putParam("member_dob",                  dob);
        putParam("member_religion",             religion);
        putParam("member_gender",               gender);
        putParam("address_1",                   address1);
        putParam("address_2",                   address2);
        putParam("city",                        city);
        putParam("postcode",                    postcode);
        putParam("state",                       state);
        putParam("state_id",                    stateId);
        putParam("country_id",                  countryId);
        putParam("type",                        type);
        putParam("search_key",                  searchKey);
        putParam("category_id",                 categoryId);
        putParam("state_code",                  stateCode);

        putParam("barcode",                     barcode);
        putParam("item_id",                     itemId);

        putParam("document_id",                 documentId);
        putParam("document_type",               documentType);
        putParam("document_status",             documentStatus);
        putParam("notification_id",             notificationId);
        putParam("data",                        value);
        putParam("amount",                      amount);
        // Turned into JSON only when present, so a missing payInfo passes null instead of the text
        // "null" that gson would produce.
        putParam("pay_info",                    payInfo != null ? gson.toJson(payInfo) : null);

        //Pickup Scheduler
        putParam("only_available",              onlyAvailable);
        putParam("pickup_date",                 pickupDate);
        putParam("slot_id",                     slotId);
        putParam("location_id",                 locationId);
        putParam("voucher_code",                voucherCode);

        //Cart
        putParam("quantity",                    quantity);
        putParam("stock_balance",               stockBalance);
        putParam("unitprice",                   unitPrice);
        putParam("cart_id",                     cartId);
        putParam("cartline_id",                 cartLineId);
        // Sent only when the list has entries. For example, the list ["7","9"] is sent as the
        // single string ["7","9"], while a null or empty list is passed as null.
        putParam("cartline_list",               !ValidUtil.isEmpty(cartlineIdList) ? gson.toJson(cartlineIdList) : null);

        putParam("debug",                       debug);
        // Fixed value: every request built by this class sends user_type member, whatever the
        // other fields hold.
        putParam("user_type",                   "member");
        putParam("token",                       loginToken);
        // The image goes through the multipart helper, unlike every other field in this method.
        putMultipart("profile_img",             profileImg);
        // The return value comes from the base class, which holds what the calls above staged.
        return super.getRequest();
    }

    /**
     * Adds the map-search parameters to the GET map only when the Google flag is set, then returns
     * the base class's map. With the flag off, this method adds nothing of its own.
     */
    @Override
    public Map<String, Object> getRequestGetMethod() {
        if(isGoogleApi) {
            // Both values must be strictly positive. At 0.0, the default, the coordinate pair is
            // left out while the other Google keys are still sent.
            if(latitude > 0 && longitude > 0) {
                // For example, latitude 3.1 and longitude 101.6 produce the text "3.1,101.6" from
                // double concatenation. With rankBy empty it goes out as latlng; with rankBy set
                // to any text it goes out as location.
                if(ValidUtil.isEmpty(rankBy))
                    putParam("latlng", latitude + "," + longitude);
                else
                    putParam("location", latitude + "," + longitude);
            }
            // These six keys are passed even when their fields are null; the key names differ from
            // the field names, for example queryType becomes type and pageToken becomes pagetoken.
            putParam("radius", radius);
            putParam("query", query);
            putParam("type", queryType);
            putParam("region", region);
            putParam("pagetoken", pageToken);
            putParam("key", googleApiKey);
        }
        // Runs whether or not the flag was set, so the base class still contributes its own GET
        // map.
        return super.getRequestGetMethod();
    }

    /**
     * Package-private, so outside this package a request is made only through builder(). The
     * arguments are positional and many neighbours share the type String, so the order must match
     * build()'s call exactly: swapping two still compiles and silently puts values into the wrong
     * fields.
     */
    MainRequest(String apiEndPoint, Integer page, String module, String action, String username, String password, String contactCode, String contactNumber, String tac, String name, String email, String nric, String cardNo, String dob, String religion, String gender, String address1, String address2, String city, String postcode, String state, String stateId, String countryId, String type, String searchKey, String categoryId, String stateCode, String profileImg, String barcode, String itemId, String documentId, String documentType, String documentStatus, String notificationId, String value, String amount, PaymentTransactionInfo payInfo, String userId, String loginToken, String fcmDeviceToken, String oldFcmDeviceToken, String newFcmDeviceToken, String hmsDeviceToken, String oldHmsDeviceToken, String newHmsDeviceToken, String debug, Integer onlyAvailable, String pickupDate, String slotId, String locationId, String voucherCode, String quantity, String stockBalance, String unitPrice, String cartId, String cartLineId, List<String> cartlineIdList, boolean isGoogleApi, double latitude, double longitude, String radius, String query, String queryType, String region, String rankBy, String pageToken, String googleApiKey) {
        this.apiEndPoint = apiEndPoint;
        this.page = page;
        this.module = module;
        this.action = action;
        this.username = username;
        this.password = password;
        this.contactCode = contactCode;
        this.contactNumber = contactNumber;
        this.tac = tac;
        this.name = name;
        this.email = email;
        this.nric = nric;
        this.cardNo = cardNo;
        this.dob = dob;
        this.religion = religion;
        this.gender = gender;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.postcode = postcode;
        this.state = state;
        this.stateId = stateId;
        this.countryId = countryId;
        this.type = type;
        this.searchKey = searchKey;
        this.categoryId = categoryId;
        this.stateCode = stateCode;
        this.profileImg = profileImg;
        this.barcode = barcode;
        this.itemId = itemId;
        this.documentId = documentId;
        this.documentType = documentType;
        this.documentStatus = documentStatus;
        this.notificationId = notificationId;
        this.value = value;
        this.amount = amount;
        this.payInfo = payInfo;
        this.userId = userId;
        this.loginToken = loginToken;
        this.fcmDeviceToken = fcmDeviceToken;
        this.oldFcmDeviceToken = oldFcmDeviceToken;
        this.newFcmDeviceToken = newFcmDeviceToken;
        this.hmsDeviceToken = hmsDeviceToken;
        this.oldHmsDeviceToken = oldHmsDeviceToken;
        this.newHmsDeviceToken = newHmsDeviceToken;
        this.debug = debug;
        this.onlyAvailable = onlyAvailable;
        this.pickupDate = pickupDate;
        this.slotId = slotId;
        this.locationId = locationId;
        this.voucherCode = voucherCode;
        this.quantity = quantity;
        this.stockBalance = stockBalance;
        this.unitPrice = unitPrice;
        this.cartId = cartId;
        this.cartLineId = cartLineId;
        this.cartlineIdList = cartlineIdList;
        this.isGoogleApi = isGoogleApi;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.query = query;
        this.queryType = queryType;
        this.region = region;
        this.rankBy = rankBy;
        this.pageToken = pageToken;
        this.googleApiKey = googleApiKey;
    }

    /**
     * Each call returns a new, empty builder, so separate requests never share builder state.
     */
    public static MainRequestBuilder builder() {
        return new MainRequestBuilder();
    }


    /**
     * Mirrors the request's fields one to one and collects them through chained setter methods.
     * Nothing is checked or sent until build() copies the values into a new MainRequest.
     */
    public static class MainRequestBuilder {
        private String apiEndPoint;
        private Integer page;
        private String  module;
        private String  action;
        private String  username;
        private String  password;

        private String contactCode;
        private String contactNumber;
        private String tac;
        private String name;
        private String email;
        private String nric;
        private String cardNo;
        private String dob;
        private String religion;
        private String gender;
        private String address1;
        private String address2;
        private String city;
        private String postcode;
        private String state;
        private String stateId;
        private String countryId;

        private String type;
        private String searchKey;
        private String categoryId;
        private String stateCode;
        private String profileImg;
        private String barcode;
        private String itemId;
        private String documentId;
        private String documentType;
        private String documentStatus;
        private String notificationId;
        private String value;
        private String amount;
        private PaymentTransactionInfo payInfo;
        private String userId;
        private String loginToken;
        private String fcmDeviceToken;
        private String oldFcmDeviceToken;
        private String newFcmDeviceToken;
        private String hmsDeviceToken;
        private String oldHmsDeviceToken;
        private String newHmsDeviceToken;
        private String debug;
        private Integer onlyAvailable;
        private String pickupDate;
        private String slotId;
        private String locationId;
        private String voucherCode;
        private String quantity;
        private String stockBalance;
        private String unitPrice;
        private String cartId;
        private String cartLineId;
        private List<String> cartlineIdList;

        //Google API Parameters
        private boolean isGoogleApi;
        private double latitude;
        private double longitude;
        private String radius;
        private String query;
        private String queryType;
        private String region;
        private String rankBy;
        private String pageToken;
        private String googleApiKey;

        /**
         * Package-private, so outside this package builders come only from MainRequest.builder().
         */
        MainRequestBuilder() {
        }


        /**
         * Like the other builder methods, it stores the value and returns this so calls can be
         * chained; calling one twice keeps only the last value.
         */
        public MainRequestBuilder action(String action) {
            this.action = action;
            return this;
        }

        public MainRequestBuilder address1(String address1) {
            this.address1 = address1;
            return this;
        }

        public MainRequestBuilder address2(String address2) {
            this.address2 = address2;
            return this;
        }

        public MainRequestBuilder amount(String amount) {
            this.amount = amount;
            return this;
        }

        public MainRequestBuilder apiEndPoint(String apiEndPoint) {
            this.apiEndPoint = apiEndPoint;
            return this;
        }

        public MainRequestBuilder barcode(String barcode) {
            this.barcode = barcode;
            return this;
        }

        public MainRequestBuilder cardNo(String cardNo) {
            this.cardNo = cardNo;
            return this;
        }

        public MainRequestBuilder cartId(String cartId) {
            this.cartId = cartId;
            return this;
        }

        public MainRequestBuilder cartLineId(String cartLineId) {
            this.cartLineId = cartLineId;
            return this;
        }

        /**
         * Stores the caller's list reference, and build() hands that same list to the request, so
         * the caller, the builder and the request all see later changes to it.
         */
        public MainRequestBuilder cartlineIdList(List<String> cartlineIdList) {
            this.cartlineIdList = cartlineIdList;
            return this;
        }

        public MainRequestBuilder categoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public MainRequestBuilder city(String city) {
            this.city = city;
            return this;
        }

        public MainRequestBuilder contactCode(String contactCode) {
            this.contactCode = contactCode;
            return this;
        }

        public MainRequestBuilder contactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
            return this;
        }

        public MainRequestBuilder countryId(String countryId) {
            this.countryId = countryId;
            return this;
        }

        public MainRequestBuilder debug(String debug) {
            this.debug = debug;
            return this;
        }

        public MainRequestBuilder dob(String dob) {
            this.dob = dob;
            return this;
        }

        public MainRequestBuilder documentId(String documentId) {
            this.documentId = documentId;
            return this;
        }

        public MainRequestBuilder documentStatus(String documentStatus) {
            this.documentStatus = documentStatus;
            return this;
        }

        public MainRequestBuilder documentType(String documentType) {
            this.documentType = documentType;
            return this;
        }

        public MainRequestBuilder email(String email) {
            this.email = email;
            return this;
        }

        public MainRequestBuilder fcmDeviceToken(String fcmDeviceToken) {
            this.fcmDeviceToken = fcmDeviceToken;
            return this;
        }

        public MainRequestBuilder gender(String gender) {
            this.gender = gender;
            return this;
        }

        public MainRequestBuilder googleApiKey(String googleApiKey) {
            this.googleApiKey = googleApiKey;
            return this;
        }

        public MainRequestBuilder hmsDeviceToken(String hmsDeviceToken) {
            this.hmsDeviceToken = hmsDeviceToken;
            return this;
        }

        /**
         * Unlike the request's setter, this builder method keeps the is prefix from the field
         * name.
         */
        public MainRequestBuilder isGoogleApi(boolean isGoogleApi) {
            this.isGoogleApi = isGoogleApi;
            return this;
        }

        public MainRequestBuilder itemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        /**
         * Pair this with longitude. If either is left at its default 0.0, the built request sends
         * no coordinates.
         */
        public MainRequestBuilder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public MainRequestBuilder locationId(String locationId) {
            this.locationId = locationId;
            return this;
        }

        public MainRequestBuilder loginToken(String loginToken) {
            this.loginToken = loginToken;
            return this;
        }

        public MainRequestBuilder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MainRequestBuilder module(String module) {
            this.module = module;
            return this;
        }

        public MainRequestBuilder name(String name) {
            this.name = name;
            return this;
        }

        public MainRequestBuilder newFcmDeviceToken(String newFcmDeviceToken) {
            this.newFcmDeviceToken = newFcmDeviceToken;
            return this;
        }

        public MainRequestBuilder newHmsDeviceToken(String newHmsDeviceToken) {
            this.newHmsDeviceToken = newHmsDeviceToken;
            return this;
        }

        public MainRequestBuilder notificationId(String notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public MainRequestBuilder nric(String nric) {
            this.nric = nric;
            return this;
        }

        public MainRequestBuilder oldFcmDeviceToken(String oldFcmDeviceToken) {
            this.oldFcmDeviceToken = oldFcmDeviceToken;
            return this;
        }

        public MainRequestBuilder oldHmsDeviceToken(String oldHmsDeviceToken) {
            this.oldHmsDeviceToken = oldHmsDeviceToken;
            return this;
        }

        public MainRequestBuilder onlyAvailable(Integer onlyAvailable) {
            this.onlyAvailable = onlyAvailable;
            return this;
        }

        public MainRequestBuilder page(Integer page) {
            this.page = page;
            return this;
        }

        public MainRequestBuilder pageToken(String pageToken) {
            this.pageToken = pageToken;
            return this;
        }

        public MainRequestBuilder password(String password) {
            this.password = password;
            return this;
        }

        public MainRequestBuilder payInfo(PaymentTransactionInfo payInfo) {
            this.payInfo = payInfo;
            return this;
        }

        public MainRequestBuilder pickupDate(String pickupDate) {
            this.pickupDate = pickupDate;
            return this;
        }

        public MainRequestBuilder postcode(String postcode) {
            this.postcode = postcode;
            return this;
        }

        public MainRequestBuilder profileImg(String profileImg) {
            this.profileImg = profileImg;
            return this;
        }

        public MainRequestBuilder quantity(String quantity) {
            this.quantity = quantity;
            return this;
        }

        public MainRequestBuilder query(String query) {
            this.query = query;
            return this;
        }

        public MainRequestBuilder queryType(String queryType) {
            this.queryType = queryType;
            return this;
        }

        public MainRequestBuilder radius(String radius) {
            this.radius = radius;
            return this;
        }

        /**
         * Any non-empty value makes the built request send its coordinates as location instead of
         * latlng.
         */
        public MainRequestBuilder rankBy(String rankBy) {
            this.rankBy = rankBy;
            return this;
        }

        public MainRequestBuilder region(String region) {
            this.region = region;
            return this;
        }

        public MainRequestBuilder religion(String religion) {
            this.religion = religion;
            return this;
        }

        public MainRequestBuilder searchKey(String searchKey) {
            this.searchKey = searchKey;
            return this;
        }

        public MainRequestBuilder slotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public MainRequestBuilder state(String state) {
            this.state = state;
            return this;
        }

        public MainRequestBuilder stateCode(String stateCode) {
            this.stateCode = stateCode;
            return this;
        }

        public MainRequestBuilder stateId(String stateId) {
            this.stateId = stateId;
            return this;
        }

        public MainRequestBuilder stockBalance(String stockBalance) {
            this.stockBalance = stockBalance;
            return this;
        }

        public MainRequestBuilder tac(String tac) {
            this.tac = tac;
            return this;
        }

        /**
         * Writes the builder's fields as name=value pairs in one string, with null fields printed
         * as null.
         */
        public String toString() {
            return "MainRequest.MainRequestBuilder(apiEndPoint=" + this.apiEndPoint + ", page=" + this.page + ", module=" + this.module + ", action=" + this.action + ", username=" + this.username + ", password=" + this.password + ", contactCode=" + this.contactCode + ", contactNumber=" + this.contactNumber + ", tac=" + this.tac + ", name=" + this.name + ", email=" + this.email + ", nric=" + this.nric + ", cardNo=" + this.cardNo + ", dob=" + this.dob + ", religion=" + this.religion + ", gender=" + this.gender + ", address1=" + this.address1 + ", address2=" + this.address2 + ", city=" + this.city + ", postcode=" + this.postcode + ", state=" + this.state + ", stateId=" + this.stateId + ", countryId=" + this.countryId + ", type=" + this.type + ", searchKey=" + this.searchKey + ", categoryId=" + this.categoryId + ", stateCode=" + this.stateCode + ", profileImg=" + this.profileImg + ", barcode=" + this.barcode + ", itemId=" + this.itemId + ", documentId=" + this.documentId + ", documentType=" + this.documentType + ", documentStatus=" + this.documentStatus + ", notificationId=" + this.notificationId + ", value=" + this.value + ", amount=" + this.amount + ", payInfo=" + this.payInfo + ", userId=" + this.userId + ", loginToken=" + this.loginToken + ", fcmDeviceToken=" + this.fcmDeviceToken + ", oldFcmDeviceToken=" + this.oldFcmDeviceToken + ", newFcmDeviceToken=" + this.newFcmDeviceToken + ", hmsDeviceToken=" + this.hmsDeviceToken + ", oldHmsDeviceToken=" + this.oldHmsDeviceToken + ", newHmsDeviceToken=" + this.newHmsDeviceToken + ", debug=" + this.debug + ", onlyAvailable=" + this.onlyAvailable + ", pickupDate=" + this.pickupDate + ", slotId=" + this.slotId + ", locationId=" + this.locationId + ", voucherCode=" + this.voucherCode + ", quantity=" + this.quantity + ", stockBalance=" + this.stockBalance + ", unitPrice=" + this.unitPrice + ", cartId=" + this.cartId + ", cartLineId=" + this.cartLineId + ", cartlineIdList=" + this.cartlineIdList + ", isGoogleApi=" + this.isGoogleApi + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", radius=" + this.radius + ", query=" + this.query + ", queryType=" + this.queryType + ", region=" + this.region + ", rankBy=" + this.rankBy + ", pageToken=" + this.pageToken + ", googleApiKey=" + this.googleApiKey + ")";
        }

        public MainRequestBuilder type(String type) {
            this.type = type;
            return this;
        }

        public MainRequestBuilder unitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
            return this;
        }

        public MainRequestBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public MainRequestBuilder username(String username) {
            this.username = username;
            return this;
        }

        public MainRequestBuilder value(String value) {
            this.value = value;
            return this;
        }

        public MainRequestBuilder voucherCode(String voucherCode) {
            this.voucherCode = voucherCode;
            return this;
        }

        /**
         * Passes every builder field in the constructor's parameter order. Strings and primitives
         * are fixed in the new request, so later builder calls don't change it, but payInfo and
         * cartlineIdList are shared as references; the same builder can be called again to produce
         * more requests.
         */
        public MainRequest build() {
            return new MainRequest(apiEndPoint, page, module, action, username, password, contactCode, contactNumber, tac, name, email, nric, cardNo, dob, religion, gender, address1, address2, city, postcode, state, stateId, countryId, type, searchKey, categoryId, stateCode, profileImg, barcode, itemId, documentId, documentType, documentStatus, notificationId, value, amount, payInfo, userId, loginToken, fcmDeviceToken, oldFcmDeviceToken, newFcmDeviceToken, hmsDeviceToken, oldHmsDeviceToken, newHmsDeviceToken, debug, onlyAvailable, pickupDate, slotId, locationId, voucherCode, quantity, stockBalance, unitPrice, cartId, cartLineId, cartlineIdList, isGoogleApi, latitude, longitude, radius, query, queryType, region, rankBy, pageToken, googleApiKey);
        }
    }
}
