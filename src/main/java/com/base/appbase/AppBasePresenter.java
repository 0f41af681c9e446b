/*
 * Base presenter that sends typed requests through ApiTask and delivers parsed results to a
 * listener on the main thread. A call picks the service by endpoint and runs the network work on a
 * new thread. It then wraps the response in an AppBaseRxObservable whose callbacks parse the data
 * into the request's response type. The attached view acts as a gate: results and errors arriving
 * after detachedView are dropped. Each subscription is registered as a disposable, so detaching
 * also cancels calls that are still in flight.
 */
package com.base.appbase;

import android.content.Context;

import com.base._my.MyApiErrorException;
import com.base.api.ApiTask;
import com.base.api.ApiTask_;
import com.google.gson.Gson;
import com.lib.base.BasePresenter;
import com.lib.retrofit.RetrofitError;
import com.lib.rx.RxObservable;
import com.lib.rx.RxObservableListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class AppBasePresenter<V extends AppBaseView> extends BasePresenter {

    @Bean
    protected ApiTask apiTask;

    @Bean
    protected AppBaseHelper appBaseHelper;

    @Bean
    protected AppBaseSharedPref sharedPref;

    @Bean
    protected AppBaseSharedPref sharedPrefId;

    protected Gson gson;

    protected V view;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Fills any collaborator left null by injection. It then sets the view to null, so
     * attachedView must be called after init or every response is ignored. sharedPref and
     * sharedPrefId are separate instances, and only sharedPrefId gets initSharedPrefId.
     */
    public void init() {
        if (apiTask == null) apiTask = ApiTask_.getInstance_(context);
        if (appBaseHelper == null) appBaseHelper = AppBaseHelper_.getInstance_(context);
        if (sharedPref == null) sharedPref = AppBaseSharedPref_.getInstance_(context);
        if (sharedPrefId == null) sharedPrefId = AppBaseSharedPref_.getInstance_(context);
        sharedPrefId.initSharedPrefId();
        gson = appBaseHelper.getGson();
        attachedView(null);
    }

    public V getAttachedView() {
        return this.view;
    }

    public void attachedView(V view) {
        this.view = view;
    }

    /**
     * Clearing the view first means a callback racing with disposal still finds view null and does
     * nothing.
     */
    public void detachedView() {
        this.view = null;
        clearDisposables();
    }

    public void clearSharedPref() {
        sharedPref.clear();
    }

    public void clearSharedPrefId() {
        sharedPrefId.clear();
    }

    protected <Q extends AppBaseRequest, R> void callApiGetMethod(
            String endPoint, Q request, final RxObservableListener<R> rxObservableListener, final Object... params) {
        final Map<String, Object> requestParams = request.getRequestGetMethod();
        // endPoint is used twice: once to pick the host in getService and once as the relative
        // @Url. For example, "geocode/json" resolves against the Maps base URL.
        apiTask.getService(endPoint, request).callApiGetMethod(endPoint, requestParams)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObservable(endPoint, rxObservableListener, request.getResponseType(), params));
    }

    protected <Q extends AppBaseRequest, R> void callApi(
            String endPoint, Q request, final RxObservableListener<R> rxObservableListener, final Object... params) {
        final Map<String, RequestBody> requestParams = request.getRequest();
        apiTask.getService(endPoint, request).callApi(endPoint, requestParams)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObservable(endPoint, rxObservableListener, request.getResponseType(), params));
    }

    protected <Q extends AppBaseRequest, R> void callApiMultipart(
            String endPoint, Q request, final RxObservableListener<R> rxObservableListener, final Object... params) {
        final Map<String, RequestBody> requestParams = request.getRequest();
        apiTask.getService(endPoint, request).callApiMultipart(endPoint, requestParams, request.getMultiparts())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObservable(endPoint, rxObservableListener, request.getResponseType(), params));
    }

    // Private Methods

    private <R> RxObservable getObservable(
            String endPoint, final RxObservableListener<R> rxObservableListener, final Class<R> type, final Object... params) {
        // The anonymous observable closes over the listener, the response type and the extra
        // params. The success and error callbacks therefore know what to parse and what to pass
        // back.
        return new AppBaseRxObservable(context, endPoint, gson) {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                AppBasePresenter.this.addDisposable(d);
            }

            @Override
            protected void onSuccessResponse(String data) {
                // A null listener or a detached view makes the response a no-op, with nothing
                // parsed or reported.
                if (rxObservableListener != null && AppBasePresenter.this.view != null) {
                    R result;
                    try {
                        result = gson.fromJson(data, type);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A body that Gson cannot map to the response type is reported as a
                        // default error. It goes to onErrorResponse directly, skipping the error
                        // logging in onError.
                        onErrorResponse(RetrofitError.createDefaultResponseError(context, url));
                        return;
                    }
                    rxObservableListener.onSuccess(result);
                }
            }

            @Override
            protected void onErrorResponse(RetrofitError error) {
                // The caller's extra params travel on the error, so the listener can tell which
                // call failed.
                error.setParams(params);
                // Errors that MyApiErrorException handles for the view are kept from the listener,
                // so the listener sees only errors that were not already handled.
                if (rxObservableListener != null && AppBasePresenter.this.view != null
                        && !MyApiErrorException.isErrorException(AppBasePresenter.this.view, error)) {
                    rxObservableListener.onError(error);
                }
            }

        };
    }

}
