/*
 * Sends MainRequest calls through the base presenter and caches the useful parts of each reply in
 * shared preferences. It then hands the reply to a MainView. A successful reply stores version,
 * login token, user info, notification count, help contacts and lookup lists, and for some actions
 * the cart header, before the view is called. Most setters skip empty input, so a reply that
 * leaves out a field keeps the earlier cached value. The "update_device_token" action also records
 * the token in objParams[0] as confirmed or pending, under a Google Play services key or an HMS
 * key depending on which services are available.
 */
package com.zensatia.hongyangmbr.common.app;

import com.base.appbase.AppBasePresenter;
import com.base.appbase.AppBaseView;
import com.base.model.Currency;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.zensatia.hongyangmbr.bundle.view.MainView;
import com.zensatia.hongyangmbr.common.model.IdValue;
import com.zensatia.hongyangmbr.common.model.SharedPrefWrapper;
import com.zensatia.hongyangmbr.common.model.UserInfo;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.cart.model.CartHeaderInfo;
import com.zensatia.hongyangmbr.main.exchange.model.ExchangeInfo;
import com.zensatia.hongyangmbr.main.landing.model.HelpContactInfo;
import com.zensatia.hongyangmbr.main.location.model.ShopLocationInfo;
import com.lib.retrofit.RetrofitError;
import com.lib.rx.RxObservableListener;
import com.lib.util.ParseUtil;
import com.lib.util.ValidUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.EBean;

@EBean
public class AppPresenter<V extends AppBaseView> extends AppBasePresenter<V> {

    /**
     * The action string and objParams are passed back to the view on both success and error, so a
     * view can match a reply to the call that made it.
     */
    public void getApiResponse(final MainRequest request, final Object... objParams) {
        final String action = request.getAction();
        // A default endpoint is filled in only when the request has none, so an endpoint set by
        // the caller is kept.
        if (request.getApiEndPoint() == null) {
            request.setApiEndPoint("api.php");
        }
        callApiMultipart(request.getApiEndPoint(), request, new RxObservableListener<MainResponse>() {

            @Override
            public void onSuccess(MainResponse response) {
                // Caching runs before the view callback, so a view that reads from this presenter
                // in onGetMainResponse already sees the new values.
                setNewVersion(response.getVersion());
                setLoginToken(response.getLoginToken());
                setUserInfo(response.getUserInfo());
                setNotificationCount(response.getNotificationCount());
                setHelpContactList(response.getHelpContactList());
                setIdValues("KEY_STATES", response.getStates());
                setIdValues("KEY_COUNTRIES", response.getCountries());
                setIdValues("KEY_CATEGORIES", response.getCategories());
                setIdValues("KEY_RELIGIONS", response.getReligions());
                setIdValues("KEY_TOP_UP_PROMOTIONS", response.getTopUpPromotions());

                // Does nothing unless the action is "update_device_token", and it runs for every
                // action before the switch below.
                updateNotificationToken(action, false, objParams);

                // A switch on a String throws NullPointerException when the value is null, so
                // callers must set an action on the request.
                switch (action) {
                    case "checkversion":
                        setShowTopup(response.isShowTopup());
                        break;

                    // cart related
                    case "get_landing":
                    case "save_slot":
                    case "update_slot":
                    case "update_cart":
                    case "delete_cart":
                    case "check_out":
                    case "apply_voucher":
                    case "remove_voucher":
                        // Unlike most setters, a null header here removes the cached one, so a
                        // cart action whose reply has no header clears the cart state.
                        setCartHeaderInfo(response.getCartHeaderInfo());
                        break;
                    default:
                        break;
                }

                // Only a MainView hears about success; any other view gets no callback, while
                // errors below go to every view.
                if (view instanceof MainView) {
                    ((MainView) view).onGetMainResponse(response, action, objParams);
                }
            }

            @Override
            public void onError(RetrofitError error) {
                // On failure the device token is kept as pending so it can be sent again later.
                updateNotificationToken(action, true, objParams);
                view.onErrorResponse(error, action, objParams);
            }
        });
    }

    /**
     * Plain GET to the given endpoint with nothing cached; urlEndPoint stands in for the action
     * when the view is called back.
     */
    public void getGoogleApi(MainRequest request, final String urlEndPoint, final Object... objParams) {
        callApiGetMethod(urlEndPoint, request, new RxObservableListener<MainResponse>() {

            @Override
            public void onSuccess(MainResponse response) {
                if (view instanceof MainView) {
                    ((MainView) view).onGetMainResponse(response, urlEndPoint, objParams);
                }
            }

            @Override
            public void onError(RetrofitError error) {
                view.onErrorResponse(error, urlEndPoint, objParams);
            }
        });
    }

    /*----------------------------------------------------------------------------------------------------------------*/
    // App Latest Version

    private void setNewVersion(String latestVersion) {
        int remoteVersion = ParseUtil.parseInt(latestVersion);
        // Only a positive parsed value is stored, so a zero or negative result leaves the last
        // known version in place.
        if (remoteVersion > 0) {
            sharedPrefId.set("KEY_NEW_VERSION", remoteVersion);
        }
    }

    /**
     * Returns false whenever the flag is off; otherwise the default of -1 means a version never
     * recorded reads as no update.
     */
    public boolean hasNewVersion() {
        if (!AppConstants.IS_NON_A920_PRINTER) {
            return false;
        }
        int remoteVersion = sharedPrefId.get("KEY_NEW_VERSION", -1);
        // 28 is the version code of this build
        return remoteVersion > 28;
    }

    /*----------------------------------------------------------------------------------------------------------------*/
    // Language Code

    public void setLanguageCode(String languageCode) {
        sharedPrefId.set("KEY_LANGUAGE_CODE", languageCode);
    }

    /**
     * When nothing is stored, the default locale picks the code and saves it, e.g.
     * Locale.SIMPLIFIED_CHINESE gives "zh_cn", which is returned as "zh". Locale.equals needs an
     * exact match, so zh_HK falls to "en_us" and is returned as "en". A stored code other than
     * these two is returned unchanged.
     */
    public String getLanguageCode() {
        String languageCode = sharedPrefId.get("KEY_LANGUAGE_CODE");

        if (ValidUtil.isEmpty(languageCode)) {
            Locale locale = Locale.getDefault();
            languageCode = locale.equals(Locale.CHINESE) ||
                    locale.equals(Locale.SIMPLIFIED_CHINESE) ||
                    locale.equals(Locale.TRADITIONAL_CHINESE) ?
                    "zh_cn" :
                    "en_us";
            setLanguageCode(languageCode);
        }

        switch (languageCode) {
            case "en_us":
                languageCode = "en";
                break;

            case "zh_cn":
                languageCode = "zh";
                break;

            default:
                break;
        }
        return languageCode;
    }

    /*----------------------------------------------------------------------------------------------------------------*/
    // Is First Launched

    public void setFirstLaunched() {
        // Stores false to mean the app has been launched; isFirstLaunched reads true until this is
        // called once.
        sharedPrefId.set("KEY_IS_FIRST_LAUNCHED", false);
    }

    public boolean isFirstLaunched() {
        return sharedPrefId.get("KEY_IS_FIRST_LAUNCHED", true);
    }

    /*----------------------------------------------------------------------------------------------------------------*/
    // User Login

    public void setUserLogin() {
        sharedPref.set("KEY_IS_USER_LOGIN", true);
    }

    public boolean isUserLogin() {
        return sharedPref.get("KEY_IS_USER_LOGIN", false);
    }

    public void setLoginToken(String loginToken) {
        // An empty token is ignored; a non-empty one also marks the user as logged in, and nothing
        // in this class clears that flag.
        if (!ValidUtil.isEmpty(loginToken)) {
            sharedPref.set("KEY_LOGIN_TOKEN", loginToken);
            setUserLogin();
        }
    }

    public String getLoginToken() {
        return sharedPref.get("KEY_LOGIN_TOKEN");
    }

    /*----------------------------------------------------------------------------------------------------------------*/
    // Device Tokens

    private void updateNotificationToken(String action, boolean isError, Object... objParams) {
        if (action.equals("update_device_token")) {

            // Expects the token as the first extra argument; a non-String value there fails the
            // cast.
            String refreshToken = null;
            if (!ValidUtil.isEmpty(objParams)) {
                refreshToken = (String) objParams[0];
            }
            if (!ValidUtil.isEmpty(refreshToken)) {

                // The token goes to the Google keys when Play services report SUCCESS, and to the
                // HMS keys for any other result.
                int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

                if (resultCode == ConnectionResult.SUCCESS) {

                    // On error the token becomes pending; on success it becomes the confirmed
                    // token and the pending one is removed.
                    if (isError) {
                        setNewRefreshToken(refreshToken);
                    } else {
                        setRefreshToken(refreshToken);
                        setNewRefreshToken(null);
                    }
                } else {

                    if (isError) {
                        setHmsNewRefreshToken(refreshToken);
                    } else {
                        setHmsRefreshToken(refreshToken);
                        setHmsNewRefreshToken(null);
                    }
                }
            }
        }
    }

    public String getRefreshToken() {
        return sharedPrefId.get("KEY_REFRESH_TOKEN");
    }

    public void setRefreshToken(String refreshToken) {
        sharedPrefId.set("KEY_REFRESH_TOKEN", refreshToken);
    }

    public String getNewRefreshToken() {
        return sharedPrefId.get("KEY_NEW_REFRESH_TOKEN");
    }

    /**
     * With no confirmed token yet, a new one is also made confirmed at once, e.g. confirmed empty
     * and new "abc" leaves both keys holding "abc". An empty or null argument removes the pending
     * key.
     */
    public void setNewRefreshToken(String newRefreshToken) {
        if (ValidUtil.isEmpty(getRefreshToken()) && !ValidUtil.isEmpty(newRefreshToken)) {
            setRefreshToken(newRefreshToken);
        }
        if (!ValidUtil.isEmpty(newRefreshToken)) {
            sharedPrefId.set("KEY_NEW_REFRESH_TOKEN", newRefreshToken);
        } else {
            sharedPrefId.remove("KEY_NEW_REFRESH_TOKEN");
        }
    }

    /**
     * Queues a token as pending only when it is non-empty and differs from the confirmed one, e.g.
     * confirmed "a": passing "a" does nothing, passing "b" sets pending "b".
     */
    public void checkRefreshTokenNeedUpdate(String refreshToken) {
        String originalRefreshToken = getRefreshToken();
        if (!ValidUtil.isEmpty(refreshToken) && (ValidUtil.isEmpty(originalRefreshToken) || !originalRefreshToken.equals(refreshToken))) {
            setNewRefreshToken(refreshToken);
        }
    }

    public String getHmsRefreshToken() {
        return sharedPrefId.get("KEY_HMS_REFRESH_TOKEN");
    }

    public void setHmsRefreshToken(String hmsRefreshToken) {
        sharedPrefId.set("KEY_HMS_REFRESH_TOKEN", hmsRefreshToken);
    }

    public String getHmsNewRefreshToken() {
        return sharedPrefId.get("KEY_HMS_NEW_REFRESH_TOKEN");
    }

    /**
     * Same rules as setNewRefreshToken, applied to the HMS keys.
     */
    public void setHmsNewRefreshToken(String newHmsRefreshToken) {
        if (ValidUtil.isEmpty(getHmsRefreshToken()) && !ValidUtil.isEmpty(newHmsRefreshToken)) {
            setHmsRefreshToken(newHmsRefreshToken);
        }
        if (!ValidUtil.isEmpty(newHmsRefreshToken)) {
            sharedPrefId.set("KEY_HMS_NEW_REFRESH_TOKEN", newHmsRefreshToken);
        } else {
            sharedPrefId.remove("KEY_HMS_NEW_REFRESH_TOKEN");
        }
    }

    /**
     * Same comparison as checkRefreshTokenNeedUpdate, applied to the HMS keys.
     */
    public void checkHmsRefreshTokenNeedUpdate(String hmsRefreshToken) {
        String originalHmsRefreshToken = getHmsRefreshToken();
        if (!ValidUtil.isEmpty(hmsRefreshToken) && (ValidUtil.isEmpty(originalHmsRefreshToken) || !originalHmsRefreshToken.equals(hmsRefreshToken))) {
            setHmsNewRefreshToken(hmsRefreshToken);
        }
    }

    /*----------------------------------------------------------------------------------------------------------------*/
    // User Info

    public void setUserInfo(UserInfo userInfo) {
        // Only a user with a non-empty id is cached; otherwise the earlier user info stays.
        if (!ValidUtil.isEmpty(userInfo)) {
            if (!ValidUtil.isEmpty(userInfo.getUserId())) {
                sharedPref.set("KEY_USER_INFO", userInfo);
            }
        }
    }

    public UserInfo getUserInfo() {
        return sharedPref.get("KEY_USER_INFO");
    }

    public String getUserId() {
        UserInfo userInfo = getUserInfo();
        // This and the next two getters return null, null and false when no user is cached.
        return userInfo != null ? userInfo.getUserId() : null;
    }

    public String getUserPoints() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getPointsDisplayFormat() : null;
    }

    public boolean isMemberActive() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null && userInfo.isActive();
    }

    /*----------------------------------------------------------------------------------------------------------------*/
    // Id Values

    public void setIdValues(String key, List<IdValue> idValues) {
        // An empty list is skipped so the previous list stays; lists are wrapped in
        // SharedPrefWrapper before storing.
        if (!ValidUtil.isEmpty(idValues)) {
            SharedPrefWrapper sharedPrefWrapper = new SharedPrefWrapper();
            sharedPrefWrapper.setIdValues(idValues);
            sharedPref.set(key, sharedPrefWrapper);
        }
    }

    public List<IdValue> getIdValues(String key) {
        SharedPrefWrapper sharedPrefWrapper = sharedPref.get(key);
        return sharedPrefWrapper != null ? sharedPrefWrapper.getIdValues() : null;
    }

    /*----------------------------------------------------------------------------------------------------------------*/
    // Merchant Has New Order

    public void setMerchantHasNewOrder(boolean merchantHasNewOrder) {
        sharedPref.set("KEY_MERCHANT_HAS_NEW_ORDER", merchantHasNewOrder);
    }

    public boolean isMerchantHasNewOrder() {
        return sharedPref.get("KEY_MERCHANT_HAS_NEW_ORDER", false);
    }

    /*----------------------------------------------------------------------------------------------------------------*/
    // Top Up Related

    public void setShowTopup(boolean showTopup) {
        sharedPref.set("KEY_SHOW_TOPUP", showTopup);
    }

    public boolean isShowTopup() {
        return sharedPref.get("KEY_SHOW_TOPUP", false);
    }

    /*----------------------------------------------------------------------------------------------------------------*/
    // Deep Link Value

    public String getDeepLinkValue() {
        return sharedPref.get("KEY_DEEP_LINK_VALUE");
    }

    public void setDeepLinkValue(String deepLinkValue) {
        if (!ValidUtil.isEmpty(deepLinkValue)) {
            sharedPref.set("KEY_DEEP_LINK_VALUE", deepLinkValue);
        }
    }

    public void removeDeepLinkValue() {
        sharedPref.remove("KEY_DEEP_LINK_VALUE");
    }

    /*----------------------------------------------------------------------------------------------------------------*/
    // Notification Count

    public void setNotificationCount(String notificationCount) {
        // Empty strings are skipped; other values are stored as the parsed int.
        if (!ValidUtil.isEmpty(notificationCount)) {
            sharedPref.set("KEY_NOTIFICATION_COUNT", ParseUtil.parseInt(notificationCount));
        }
    }

    public int getNotificationCount() {
        return sharedPref.get("KEY_NOTIFICATION_COUNT", 0);
    }

    public void deductNotificationCount() {
        int notificationCount = getNotificationCount();
        // Stops at zero, e.g. 3 becomes 2 but 0 stays 0, then goes back through the String setter.
        if (notificationCount > 0) {
            notificationCount--;
        }
        setNotificationCount(String.valueOf(notificationCount));
    }

    /*----------------------------------------------------------------------------------------------------------------*/
    // Cart Related

    public void setCartHeaderInfo(CartHeaderInfo headerInfo) {
        if (headerInfo == null) {
            sharedPref.remove("KEY_CART_HEADER_INFO");
        } else {
            sharedPref.set("KEY_CART_HEADER_INFO", headerInfo);
        }
    }

    public CartHeaderInfo getCartHeaderInfo() {
        return sharedPref.get("KEY_CART_HEADER_INFO");
    }

    public String getCartHeaderLocationId() {
        CartHeaderInfo cartHeaderInfo = getCartHeaderInfo();
        return cartHeaderInfo != null ? cartHeaderInfo.getLocationId() : null;
    }

    public String getCartHeaderCartId() {
        CartHeaderInfo cartHeaderInfo = getCartHeaderInfo();
        return cartHeaderInfo != null ? cartHeaderInfo.getCartId() : null;
    }

    public int getCartCount() {
        CartHeaderInfo cartHeaderInfo = getCartHeaderInfo();
        // Returns 0 when no cart header is cached.
        return cartHeaderInfo != null ? ParseUtil.parseInt(cartHeaderInfo.getCartCount()) : 0;
    }

    /*----------------------------------------------------------------------------------------------------------------*/
    // Exchange Related

    public void setExchangeInfo(ExchangeInfo exchangeInfo) {
        // Stored as given, with no empty check.
        sharedPref.set("KEY_EXCHANGE_INFO", exchangeInfo);
    }

    public ExchangeInfo getExchangeInfo() {
        return sharedPref.get("KEY_EXCHANGE_INFO");
    }

    /*----------------------------------------------------------------------------------------------------------------*/
    // Help Contact List

    public void setHelpContactList(List<HelpContactInfo> helpContactList) {
        // An empty list is skipped, keeping the previous contacts.
        if (!ValidUtil.isEmpty(helpContactList)) {
            SharedPrefWrapper sharedPrefWrapper = new SharedPrefWrapper();
            sharedPrefWrapper.setHelpContactList(helpContactList);
            sharedPref.set("KEY_HELP_CONTACT_LIST", sharedPrefWrapper);
        }
    }

    public List<HelpContactInfo> getHelpContactList() {
        SharedPrefWrapper sharedPrefWrapper = sharedPref.get("KEY_HELP_CONTACT_LIST");
        return sharedPrefWrapper != null ? sharedPrefWrapper.getHelpContactList() : null;
    }

    /*----------------------------------------------------------------------------------------------------------------*/
    // Available Locations

    public void setAvailableLocationList(List<ShopLocationInfo> availableLocationList) {
        // Unlike the other list setters, this always stores, even an empty or null list.
        SharedPrefWrapper sharedPrefWrapper = new SharedPrefWrapper();
        sharedPrefWrapper.setAvailableLocationList(availableLocationList);
        sharedPref.set("KEY_AVAILABLE_LOCATIONS", sharedPrefWrapper);
    }

    public List<ShopLocationInfo> getAvailableLocationList() {
        SharedPrefWrapper sharedPrefWrapper = sharedPref.get("KEY_AVAILABLE_LOCATIONS");
        return sharedPrefWrapper != null ? sharedPrefWrapper.getAvailableLocationList() : null;
    }

    /*----------------------------------------------------------------------------------------------------------------*/
    // Helper

    public LinkedHashMap<String, Currency> getCurrenciesMap() {
        // These helpers pass straight through to appBaseHelper.
        return appBaseHelper.getCurrenciesMap();
    }

    public List<Currency> getCurrenciesList() {
        return appBaseHelper.getCurrenciesList();
    }

    public List<String> getMonthNames() {
        return appBaseHelper.getMonthNames();
    }

}
