/*
 * Shows a web page in a fragment, loading the URL given as an argument and switching between a
 * progress indicator, the page and a retry layout. afterViewsAction builds the failure layout
 * model, configures the WebView and its client, then starts the first load. The toolbar shows the
 * title argument with a back icon. loadWebViewContent and the client callbacks all drive
 * setWebViewContentVisibility. The isMainFrameError flag carries a main-frame failure from the
 * error callbacks to onPageFinished, so a finished load does not replace the error layout with the
 * page.
 */
package com.zensatia.hongyangmbr.bundle.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.lib.model.ExceptionLayoutModel;
import com.lib.retrofit.RetrofitError;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_web_view)
public class WebViewFragment extends AppBaseFragment {


    // Injected Fragment Arguments

    @FragmentArg("ARG_TITLE")
    String title;
    /**
     * Filled from the fragment arguments under this key before the views exist. If the key is
     * absent the field stays null.
     */
    @FragmentArg("ARG_WEB_VIEW_URL")
    String webViewUrl;

    // Injected Views

    @ViewById(R.id.web_view_content)
    WebView webViewContent;

    // Instances

    private ExceptionLayoutModel exceptionLayoutModel;
    /**
     * Set by either error callback for the main frame and reset when a page starts, so
     * onPageFinished knows whether to keep the exception layout.
     */
    private boolean isMainFrameError;

    @Override
    protected void afterViewsAction() {
        // The retry button calls loadWebViewContent, which shows the spinner again and reloads the
        // same URL.
        exceptionLayoutModel = new ExceptionLayoutModel.Builder()
                .messageText(getString(R.string.__t_global_failed_to_load_content))
                .buttonText(getString(R.string.__t_global_tap_to_retry))
                .clickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadWebViewContent();
                    }
                })
                .build();
        webViewContent.getSettings().setJavaScriptEnabled(true);
        webViewContent.getSettings().setAllowFileAccess(true);
        webViewContent.getSettings().setAllowContentAccess(true);
        webViewContent.getSettings().setAllowFileAccessFromFileURLs(false);
        webViewContent.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webViewContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webViewContent.getSettings().setDomStorageEnabled(true);
        webViewContent.setVerticalScrollBarEnabled(false);
        webViewContent.setHorizontalScrollBarEnabled(false);
        // The listener returns true, consuming every long press, so no context menu or text
        // selection starts.
        webViewContent.setLongClickable(false);
        webViewContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Maps page events to UI state. Started shows the spinner, finished shows the page unless
        // the main frame failed, and a main-frame resource or HTTP error shows the exception
        // layout. Errors for sub-resources of the page are ignored.
        webViewContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cleared at each start so that a failure from an earlier load does not outlast a
                // retry.
                isMainFrameError = false;
                setWebViewContentVisibility(true, false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Example: when a main-frame network failure calls onReceivedError (flag set true)
                // and onPageFinished follows, true is passed here and the page stays hidden behind
                // the exception layout.
                setWebViewContentVisibility(false, isMainFrameError);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of images, scripts or frames inside the page return early and leave the
                // page visible.
                if (!request.isForMainFrame()) {
                    return;
                }
                isMainFrameError = true;
                setWebViewContentVisibility(false, true);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // HTTP error statuses on the document itself, such as 404, are treated like
                // network failures of the main frame.
                if (!request.isForMainFrame()) {
                    return;
                }
                isMainFrameError = true;
                setWebViewContentVisibility(false, true);
            }
        });
        loadWebViewContent();
    }

    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);
        setToolbarTitle(title);
        setToolbarNavigationIcon(getBackIconDrawable());
    }

    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... params) {

    }

    @Override
    public void onErrorResponse(RetrofitError retrofitError, Object... params) {

    }

    private void loadWebViewContent() {
        // The spinner shows and the exception layout hides before loadUrl, so a retry tap gets
        // feedback before any page event arrives.
        setWebViewContentVisibility(true, false);
        webViewContent.loadUrl(webViewUrl);
    }

    private void setWebViewContentVisibility(boolean isLoading, boolean isException) {
        // Any exception thrown while switching the views, including one from webViewContent after
        // onDestroyView has set it to null, is caught and printed instead of propagating into the
        // calling WebView callback.
        try {
            showProgress(isLoading);
            if (isException) {
                webViewContent.setVisibility(View.GONE);
                showExceptionLayout(exceptionLayoutModel);
            } else {
                webViewContent.setVisibility(View.VISIBLE);
                hideExceptionLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
