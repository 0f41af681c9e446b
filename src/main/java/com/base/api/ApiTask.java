package com.base.api;

import android.content.Context;

import com.base.appbase.AppBaseHelper;
import com.base.appbase.AppBaseRequest;
import com.lib.util.LogUtil;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ApiTask {

    @RootContext
    Context context;

    @Bean
    AppBaseHelper appBaseHelper;

    /**
     * Chooses the base URL from the endpoint name. The two Maps endpoints go to the Google Maps
     * host, and every other endpoint goes to the app host. The system properties app.host.google
     * and app.host.api point them elsewhere.
     */
    public <Q extends AppBaseRequest> ApiService getService(String endPoint, Q request) {
        String hostUrl;
        switch (endPoint) {
            case "geocode/json":
            case "place/textsearch/json":
                hostUrl = System.getProperty("app.host.google", "https://maps.googleapis.com/maps/api/");
                break;
            default:
                hostUrl = System.getProperty("app.host.api", "https://api.example/app/");
                break;
        }
        String apiEndPoint = hostUrl + endPoint;
        request.logRequestWithApiParams(apiEndPoint);
        LogUtil.logInfo("AppLogUrl", apiEndPoint);
        return appBaseHelper.getApiService(context, hostUrl, false);
    }

    /**
     * Returns true only on an exact match. A null url, a null array or an empty array all give
     * false.
     */
    public static boolean isEndPointEqual(String url, String... endPoints) {
        if (url != null && endPoints != null) {
            for (String endPoint : endPoints) {
                if (url.equals(endPoint)) return true;
            }
        }
        return false;
    }

}
