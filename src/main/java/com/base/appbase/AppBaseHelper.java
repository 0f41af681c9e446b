/*
 * Shared helper that builds a configured ApiService for a host and lazily loads reference data.
 * That data is the currency map and list from bundled JSON assets and the month names from
 * resources. Each loaded value is cached in a field on first use, so assets and resources are read
 * at most once per instance. Callers get the same collection objects back on later calls.
 */
package com.base.appbase;

import android.content.Context;

import com.base.R;
import com.base.api.ApiService;
import com.base.model.Currency;
import com.base.model.CurrencyWrapper;
import com.base.util.CryptoUtil;
import com.lib.base.BaseHelper;
import com.lib.retrofit.RetrofitClient;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class AppBaseHelper extends BaseHelper {

    @Bean
    AppBaseResponseConverter responseConverter;

    @Bean
    RetrofitClient retrofitClient;

    @Bean
    AppBaseSharedPref sharedPrefId;

    private List<Currency> currenciesList;

    private LinkedHashMap<String, Currency> currenciesMap;

    private List<String> monthNames;

    /**
     * A new Retrofit client is built on every call, and the headers are read at that moment. A
     * language code changed in preferences therefore applies to the next call. The custom
     * deserializer is registered so that every response body becomes AppBaseResponseData.
     */
    public ApiService getApiService(Context context, String hostUrl, boolean mock) {
        sharedPrefId.initSharedPrefId();
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("User-Agent", CryptoUtil.getUserAgent(context));
        headersMap.put("app-timezone", Calendar.getInstance().getTimeZone().getID());
        // Falls back to "en_us" when no language code is stored.
        headersMap.put("app-accept-language", sharedPrefId.get("KEY_LANGUAGE_CODE", "en_us"));
        headersMap.put("app-device-version", String.valueOf(28));
        return retrofitClient
                .headers(headersMap)
                .registerTypeAdapter(AppBaseResponseData.class, responseConverter)
                .baseUrl(hostUrl)
                .isMock(mock)
                .buildRetrofit()
                .create(ApiService.class);
    }

    public LinkedHashMap<String, Currency> getCurrenciesMap() {
        // The empty map is assigned before the read. If opening or parsing the asset throws, the
        // field stays non-null and empty, so later calls return that empty map instead of
        // retrying.
        if (currenciesMap == null) {
            currenciesMap = new LinkedHashMap<>();
            try {
                InputStream is = context.getAssets().open("json/_currencies-map.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                String json = new String(buffer);
                CurrencyWrapper currencyWrapper = getGson().fromJson(json, CurrencyWrapper.class);
                currenciesMap = currencyWrapper.getCurrenciesMap();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return currenciesMap;
    }

    public List<Currency> getCurrenciesList() {
        // Same lazy pattern as the map: a failed read leaves a cached empty list.
        if (currenciesList == null) {
            currenciesList = new ArrayList<>();
            try {
                InputStream is = context.getAssets().open("json/_currencies-list.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                String json = new String(buffer);
                CurrencyWrapper currencyWrapper = getGson().fromJson(json, CurrencyWrapper.class);
                currenciesList = currencyWrapper.getCurrenciesList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return currenciesList;
    }

    public List<String> getMonthNames() {
        if (monthNames == null) {
            // Arrays.asList gives a fixed-size list backed by the resource array, so callers
            // cannot add or remove entries.
            monthNames = Arrays.asList(context.getResources().getStringArray(R.array.array_months));
        }
        return monthNames;
    }

}
