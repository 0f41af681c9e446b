/*
 * Posts a set of payment fields as a form-urlencoded body to a payment gateway page inside a
 * WebView, and lets the user leave once the gateway navigates to the return URL. afterViewsAction
 * configures the WebView, installs a client that drives the progress indicator and the action
 * button, and then calls loadWebViewContent. loadWebViewContent stores returnUrl from the fragment
 * argument before it starts the POST, because onPageStarted compares each started URL against that
 * stored value. The back key and the action button both clear the fragment stack down to
 * DashboardFragment with a payment-done flag.
 */
package com.zensatia.hongyangmbr.main.payment.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.base.widget.CustomFontTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.fragment.DashboardFragment;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.payment.model.PaymentScriptInfo;
import com.lib.retrofit.RetrofitError;
import com.lib.util.ValidUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_web_view_revpay)
public class WebViewRevpayFragment extends AppBaseFragment {

    /**
     * Copied from paymentScriptInfo in loadWebViewContent. It stays null when no payment info was
     * passed, and then no page ever counts as the return page.
     */
    private String returnUrl;

    /**
     * Picks the toolbar title (1 top-up, 2 membership renewal, 3 cart checkout, anything else an
     * empty title). Value 3 also triggers the cart and order-history refresh when the return URL
     * is reached.
     */
    @FragmentArg("ARG_TYPE")                int              type;
    @FragmentArg("ARG_DOCUMENT_ID")         String           documentId;
    /**
     * Supplies every POST field and returnUrl. It may be null, in which case the gateway receives
     * an empty POST body.
     */
    @FragmentArg("ARG_PAYMENT_SCRIPT_INFO") PaymentScriptInfo paymentScriptInfo;

    @ViewById WebView              webViewContent;
    @ViewById CustomFontTextView   textViewButtonAction;     // shown once the return URL is reached

    // ================================================================================
    // Lifecycle
    // ================================================================================

    @Override
    protected void afterViewsAction() {
        // Enable JS
        webViewContent.getSettings().setJavaScriptEnabled(true);

        // Disable file & content access
        webViewContent.getSettings().setAllowFileAccess(false);
        webViewContent.getSettings().setAllowContentAccess(false);
        webViewContent.getSettings().setAllowFileAccessFromFileURLs(false);
        webViewContent.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // Allow JS to open windows automatically
        webViewContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Enable DOM storage
        webViewContent.getSettings().setDomStorageEnabled(true);
        webViewContent.setVerticalScrollBarEnabled(false);
        webViewContent.setHorizontalScrollBarEnabled(false);
        // All navigation callbacks funnel into setWebViewContentVisibility: a page start shows
        // progress, and a finish or any error hides it.
        webViewContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                setWebViewContentVisibility(true, false);

                // The button reference is nulled in onDestroyView, so a callback that arrives
                // after teardown skips the button logic.
                if (textViewButtonAction != null) {
                    // Only exact string equality counts, so a return page reached with an extra
                    // query string or trailing slash leaves the button hidden.
                    if (isReturnUrlMatched(url)) {
                        // denotes transaction is done
                        if (type == 3) {
                            refreshFragmentStackCartAndOrderHistory();
                        }
                        textViewButtonAction.setVisibility(View.VISIBLE);
                    } else {
                        // Hides the button again on every other page, so navigating away from the
                        // return page removes it.
                        textViewButtonAction.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setWebViewContentVisibility(false, false);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // WebView also reports failed subresources here, so an error on any resource ends
                // the progress indicator, not only a main-page failure.
                setWebViewContentVisibility(false, true);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Any HTTP error status, including one for a subresource, likewise hides the
                // progress indicator.
                setWebViewContentVisibility(false, true);
            }
        });

        // Runs last so the client above is already installed when the first navigation starts.
        loadWebViewContent();
    }

    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);

        // Custom Title
        setToolbarNavigationIcon(getBackIconDrawable());
        setToolbarTitle(getTitleForDisplay());
    }

    @Override
    public void onBackPressed() {
        // Go back to top view (e.g. dashboard)
        Bundle arguments = new Bundle();
        // Flag handed to DashboardFragment to mark that the payment flow ended.
        arguments.putBoolean("ARG_PAYMENT_DONE", true);
        clearFragmentStackTo(arguments, DashboardFragment.class);
    }

    @Override
    public void onGetMainResponse(MainResponse response, Object... params) {
    }

    @Override
    public void onErrorResponse(RetrofitError error, Object... params) {
    }

    @Click(R.id.text_view_button_action)
    void buttonAction(View view) {
        // The id check keeps the handler inert if it is ever bound to a different view.
        if (view.getId() == R.id.text_view_button_action) {
            onBackPressed();
        }
    }

    // ================================================================================
    // Private Methods
    // ================================================================================

    private void loadWebViewContent() {
        // Shows progress at once, before the WebView reports onPageStarted.
        setWebViewContentVisibility(true, false);

        // A system property can override the gateway endpoint; otherwise the built-in default is
        // used.
        String postUrl = System.getProperty("app.host.gateway", "https://gateway.revpay.com.my/payment");
        // Stays empty if paymentScriptInfo is null or encoding throws, because it is only assigned
        // after the whole body is built.
        String postDataParams = "";

        if (paymentScriptInfo != null) {
            returnUrl = paymentScriptInfo.getReturnUrl();

            try {
                // Build POST parameters as separate string
                StringBuilder formData = new StringBuilder();
                // Form-urlencoded with UTF-8, e.g. "A B&C" becomes "A+B%26C". A null field is
                // sent as an empty value.
                formData.append("Revpay_Merchant_ID=")
                        .append(encodeField(paymentScriptInfo.getRevpayMerchantId()))
                        .append("&Payment_ID=")
                        .append(encodeField(paymentScriptInfo.getPaymentId()))
                        .append("&Bank_Code=")
                        .append(encodeField(paymentScriptInfo.getBankCode()))
                        .append("&Reference_Number=")
                        .append(encodeField(paymentScriptInfo.getReferenceNumber()))
                        .append("&Amount=")
                        .append(encodeField(paymentScriptInfo.getAmount()))
                        .append("&Currency=")
                        .append(encodeField(paymentScriptInfo.getCurrency()))
                        .append("&Transaction_Description=")
                        .append(encodeField(paymentScriptInfo.getTransactionDescription()))
                        .append("&Customer_Name=")
                        .append(encodeField(paymentScriptInfo.getCustomerName()))
                        .append("&Customer_Email=")
                        .append(encodeField(paymentScriptInfo.getCustomerEmail()))
                        .append("&Customer_Contact=")
                        .append(encodeField(paymentScriptInfo.getCustomerContact()))
                        .append("&Customer_IP=")
                        .append(encodeField(paymentScriptInfo.getCustomerIP()))
                        .append("&Installment_Plan=")
                        .append(encodeField(paymentScriptInfo.getInstallmentPlan()))
                        .append("&Installment_Term=")
                        .append(encodeField(paymentScriptInfo.getInstallmentTerm()))
                        .append("&Key_Index=")
                        .append(encodeField(paymentScriptInfo.getKeyIndex()))
                        .append("&Signature=")
                        .append(encodeField(paymentScriptInfo.getSignature()))
                        .append("&Request_Datetime=")
                        .append(encodeField(paymentScriptInfo.getRequestDatetime()))
                        .append("&Response_Datetime=")
                        .append(encodeField(paymentScriptInfo.getResponseDatetime()))
                        .append("&Return_URL=")
                        .append(encodeField(paymentScriptInfo.getReturnUrl()));

                postDataParams = formData.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // postUrl sends the bytes as an application/x-www-form-urlencoded POST. The
        // default-charset getBytes does not alter them, because URL-encoded text is pure ASCII.
        webViewContent.postUrl(postUrl, postDataParams.getBytes());
    }

    /**
     * Only the loading flag reaches the UI, through showProgress. Any exception it throws is
     * printed and swallowed so a WebView callback does not crash the fragment.
     */
    private void setWebViewContentVisibility(boolean loading, boolean error) {
        try {
            showProgress(loading);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getTitleForDisplay() {
        switch (type) {
            case 1:
                return getString(R.string.__t_dashboard_top_up);
            case 2:
                // Joins two strings with a single space, e.g. the renewal word followed by the
                // membership title.
                return getString(R.string.__t_membership_renew) + " " + getString(R.string.__t_membership_title);
            case 3:
                return getString(R.string.__t_cart_checkout);
            default:
                return "";
        }
    }

    /**
     * Returns false when either URL is null or empty, so a missing returnUrl never matches.
     * Otherwise it requires exact equality.
     */
    private boolean isReturnUrlMatched(String url) {
        return !ValidUtil.isEmpty(url) && !ValidUtil.isEmpty(returnUrl) && url.equals(returnUrl);
    }

    private static String encodeField(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
