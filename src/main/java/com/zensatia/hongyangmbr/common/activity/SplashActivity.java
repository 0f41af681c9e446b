/*
 * Shows a logo and version screen for 1.5 seconds, then opens MainActivity_ and carries over
 * notification and product-list extras from the launching intent. Before any view exists,
 * afterInjectAction clears the JSON log file and hands any deep link to the presenter. Once the
 * views are bound, afterViewsAction fills them and sends a version check. For a logged-in user it
 * also checks the push token, through Firebase when Google Play services are available and through
 * HMS otherwise, and sends any stored token change as an update_device_token request. The runnable
 * posted on handler does the navigation, and onDestroy removes it.
 */
package com.zensatia.hongyangmbr.common.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.base.widget.CustomFontTextView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.iid.FirebaseInstanceId;
import com.huawei.agconnect.applinking.AGConnectAppLinking;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.zensatia.hongyangmbr.BuildConfig;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseActivity;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.lib.retrofit.RetrofitError;
import com.lib.util.JsonUtil;
import com.lib.util.ValidUtil;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;

@EActivity(R.layout.activity_splash)
public class SplashActivity extends AppBaseActivity {

    @ViewById
    ImageView imageViewLogo;

    @ViewById
    CustomFontTextView textViewVersion;

    @DrawableRes(R.drawable.img_hongyang_logo)
    Drawable drawableLogo;

    @DrawableRes(R.drawable.img_hongyang_logo_merchant)
    Drawable drawableLogoMerchant;

    /**
     * Errors from the requests started here are ignored, and navigation runs on a timer whatever
     * their outcome.
     */
    @Override
    public void onErrorResponse(RetrofitError error, Object... params) {

    }

    @Override
    protected void afterInjectAction() {
        // In SplashActivity_ this is reached from init_, before onCreate and before any view is
        // bound, so nothing here may touch a view field.
        super.afterInjectAction();
        JsonUtil.deleteLogFile();
        // Starting the lookup this early gives the asynchronous resolvers the whole splash delay
        // to store a link in the presenter; a lookup that finishes after navigateToNextScreen is
        // not waited for.
        checkFirebaseDynamicLinks(getIntent());
    }

    @Override
    protected void afterViewsAction() {

        imageViewLogo.setImageDrawable(BuildConfig.IS_MERCHANT ? drawableLogoMerchant : drawableLogo);

        textViewVersion.setText(getString(R.string.__t_global_version_formatted, BuildConfig.VERSION_NAME));

        // The version check is sent on every launch, whether or not a user is logged in.
        presenter.getApiResponse(MainRequest.builder()
                .module("system")
                .action("checkversion")
                .build());

        if (presenter.isUserLogin()) {
            // Only ConnectionResult.SUCCESS selects Firebase; any other status, such as missing or
            // outdated Play services, selects the Huawei HMS path.
            int gplayServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            if(gplayServicesStatus == ConnectionResult.SUCCESS){
                // The success listener is scoped to this activity, so Play services drops it if
                // the activity stops before the instance ID arrives.
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnSuccessListener(this, instanceIdResult -> {
                            String mToken = instanceIdResult.getToken();
                            presenter.checkRefreshTokenNeedUpdate(mToken);
                        });
            }else{
                // HmsInstanceId.getToken blocks, so it runs on its own thread; any exception,
                // including a failed app_id lookup, is only printed.
                new Thread() {
                    public void run() {
                        //get token
                        try {
                            String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                            String mToken = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                            presenter.checkHmsRefreshTokenNeedUpdate(mToken);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }

            // These reads run right after the asynchronous token checks above are started, without
            // waiting for them, so they need not reflect those checks' results.
            String newFirebaseToken = presenter.getNewRefreshToken();
            String newHMSToken = presenter.getHmsNewRefreshToken();
            // Firebase takes precedence, so at most one update_device_token request goes out per
            // launch, carrying the old and new token of a single provider; the new token is also
            // passed as a request param.
            if(newFirebaseToken != null){
                presenter.getApiResponse(getRequestBuilder()
                                .module("transaction")
                                .action("update_device_token")
                                .oldFcmDeviceToken(presenter.getRefreshToken())
                                .newFcmDeviceToken(newFirebaseToken)
                                .build(),
                        newFirebaseToken);
            }else if(newHMSToken != null){
                presenter.getApiResponse(getRequestBuilder()
                        .module("transaction")
                        .action("update_device_token")
                        .oldHmsDeviceToken(presenter.getHmsRefreshToken())
                        .newHmsDeviceToken(newHMSToken)
                        .build(),
                newHMSToken);
            }
        }

        // After SPLASH_DURATION (1500 ms) the runnable calls navigateToNextScreen, whatever the
        // state of the version check, token update or deep link lookup.
        handler.postDelayed(runnable, SPLASH_DURATION);
    }

    private final int SPLASH_DURATION = 1500;
    /**
     * A Handler built with no argument uses the looper of the thread that builds it, which is the
     * main thread for a field set while the activity is constructed.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            navigateToNextScreen();
        }
    };

    @Override
    protected void onLastFragmentBackPressed() {
        // With no fragment left, back closes the splash outright instead of waiting for the timer.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, a pending runnable would still start MainActivity_ after the splash had
        // been closed, for example by back.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onGetMainResponse(MainResponse response, Object... params) {

    }

    // Resolves the incoming link through Firebase, AppGallery Connect or directly, depending on the host
    private void checkFirebaseDynamicLinks(Intent intent){
        // A URI is handled only if its text contains one of three host markers. A page.link URI
        // when Play services are missing, or an agconnect.link URI when they are present, falls
        // through to the memberapp.example test and is dropped unless it also contains that text.
        if(intent != null){
            Uri deepLinkData = intent.getData();
            if(deepLinkData != null && !ValidUtil.isEmpty(deepLinkData.toString())) {
                int gplayServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
                if(gplayServicesStatus == ConnectionResult.SUCCESS &&
                        deepLinkData.toString().contains("page.link")){
                    FirebaseDynamicLinks.getInstance()
                            .getDynamicLink(deepLinkData)
                            .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                                @Override
                                public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                                    try {
                                        // Firebase can return no data, or data with no link, for a
                                        // URL that is not a dynamic link; the catch then swallows
                                        // the null access and nothing is stored.
                                        String link = pendingDynamicLinkData.getLink().toString();
                                        presenter.setDeepLinkValue(link);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .addOnFailureListener(this, new com.google.android.gms.tasks.OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    e.printStackTrace();
                                }
                            });
                }else if(gplayServicesStatus != ConnectionResult.SUCCESS &&
                        deepLinkData.toString().contains("agconnect.link")){
                    // getAppLinking is given the activity rather than the intent argument, so it
                    // works from the activity's own intent.
                    AGConnectAppLinking.getInstance().getAppLinking(this)
                            .addOnSuccessListener(resolvedLinkData -> {
                                try {
                                    String link = resolvedLinkData.getDeepLink().toString();
                                    presenter.setDeepLinkValue(link);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            })
                            .addOnFailureListener(new com.huawei.hmf.tasks.OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    e.printStackTrace();
                                }
                            });
                }else if(deepLinkData.toString().contains("memberapp.example")){
                    // Links on this host are stored as they are, with no remote resolution.
                    String link = deepLinkData.toString();
                    presenter.setDeepLinkValue(link);
                }
            }
        }
    }

    private void navigateToNextScreen() {

        // Only these three string extras are copied; getStringExtra gives null for a missing one,
        // and that null is put on the new intent.
        Intent intent = new Intent(this, MainActivity_.class);

        Intent extras = getIntent();
        if (extras != null) {
            intent.putExtra(
                    "ARG_NOTIFICATION_ID",
                    extras.getStringExtra("ARG_NOTIFICATION_ID"));

            intent.putExtra(
                    "ARG_PRODUCT_LIST_TITLE",
                    extras.getStringExtra("ARG_PRODUCT_LIST_TITLE"));

            intent.putExtra(
                    "ARG_PRODUCT_LIST_TYPE",
                    extras.getStringExtra("ARG_PRODUCT_LIST_TYPE"));
        }

        // CLEAR_TASK together with NEW_TASK empties the current task, so MainActivity_ becomes its
        // root and back cannot return here; finish() also ends this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
        finish();
    }
}
