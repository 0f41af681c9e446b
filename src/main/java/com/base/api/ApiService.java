/*
 * Retrofit contract for the app's three request shapes: form-style multipart POST, GET with query
 * parameters, and multipart POST with file parts. Each takes the endpoint as @Url, which is
 * resolved against the base URL of the built client. Each emits the raw Response carrying
 * AppBaseResponseData.
 */
package com.base.api;

import com.base.appbase.AppBaseResponseData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    @Multipart
    @POST
    Observable<Response<AppBaseResponseData>> callApi(@Url String url, @PartMap Map<String, RequestBody> map);

    /**
     * Values in the map go out as URL query parameters, and no request body is sent.
     */
    @GET
    Observable<Response<AppBaseResponseData>> callApiGetMethod(@Url String url, @QueryMap Map<String, Object> map);

    @Multipart
    @POST
    Observable<Response<AppBaseResponseData>> callApiMultipart(@Url String url, @PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> listPart );
}
