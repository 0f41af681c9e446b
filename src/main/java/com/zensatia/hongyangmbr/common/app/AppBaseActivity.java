/*
 * Base for the app's activities: it wires an injected presenter to the activity as its view, hides
 * the soft keyboard on outside taps, and runs two shared dialogs. A custom dialog is built from a
 * CustomDialogModel and may carry a top progress bar that showProgressBarHorizontalTopDialog fades
 * in or out. A reusable permission dialog lists missing permissions and sends the user to system
 * settings, with the result coming back through onActivityResult under request code 2000. Server
 * error types go either to a forced-logout hook or to an update dialog that opens an app store and
 * finishes the activity.
 */
package com.zensatia.hongyangmbr.common.app;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.view.MainView;
import com.zensatia.hongyangmbr.common.activity.MainActivity_;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.main.util.UpdateApp;
import com.lib.base.BaseActivity;
import com.lib.model.CustomDialogModel;
import com.lib.retrofit.RetrofitError;
import com.lib.util.AnimationUtil;
import com.lib.util.KeyboardUtil;
import com.lib.util.ScreenUtil;
import com.lib.util.SettingsUtil;
import com.lib.util.ValidUtil;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public abstract class AppBaseActivity extends BaseActivity implements MainView {

    /**
     * Injected by AndroidAnnotations; it is initialised and given this activity as its view in
     * afterInjectAction and loses the view again in onDestroy.
     */
    @Bean
    protected AppPresenter<MainView> presenter;

    /**
     * Points at the progress bar inside the current custom dialog; it is null before the first
     * dialog and is cleared again when that dialog is dismissed.
     */
    protected MaterialProgressBar progressBarHorizontalTopDialog;

    /**
     * True while the custom dialog's top progress bar is meant to be showing; dismissing the
     * dialog resets it to false.
     */
    protected boolean isDialogInProgress;

    /**
     * The custom dialog shown most recently, replaced on each new showCustomDialog call.
     */
    protected AlertDialog customDialog;

    /**
     * Built once in initialize and reused for every permission prompt, with only its message text
     * changed each time.
     */
    protected AlertDialog requestPermissionDialog;
    protected View dialogRequestPermissionView;
    /**
     * The permissions from the last prompt, kept so onActivityResult can check them again after
     * the user returns from settings.
     */
    private String[] permissions;

    /**
     * When true, the next all-granted callback starts the APK download and then clears this flag.
     */
    private boolean isUpdateApp;

    @Override
    protected void afterInjectAction() {
        super.afterInjectAction();
        isUpdateApp = false;
        ScreenUtil.setPortrait(this);
        // init runs before attachedView, so the presenter is ready before it receives the view.
        presenter.init();
        presenter.attachedView(this);

        initActivity(R.color.color_app_main, R.id.frame_layout_container, 3);
    }

    @Override
    protected void initialize() {
        super.initialize();
        setupRequestPermissionDialog();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checked only on the first touch of a gesture; KeyboardUtil decides from the focused view
        // and the touch point whether the keyboard should close.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtil.shouldHideKeyboard(v, event)) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The event always goes on to the normal dispatch, so closing the keyboard never swallows
        // the touch.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachedView();
    }

    @CallSuper
    @Override
    protected void onProgressbarSetup(RelativeLayout mainContainer, ProgressBar progressBar) {
        // SRC_IN keeps the spinner's shape and replaces its colour with theme colour 0.
        progressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(context, getThemeColor(0)), PorterDuff.Mode.SRC_IN);
    }

    @CallSuper
    @Override
    protected void onProgressbarHorizontalSetup(MaterialProgressBar progressBar) {
        // A single empty state set matches every view state, so this one colour applies whatever
        // state the bar is in.
        progressBar.setIndeterminateTintList(new ColorStateList(
                new int[][]{new int[]{}},
                new int[]{ContextCompat.getColor(context, getThemeColor(0))}));
    }

    @CallSuper
    @Override
    protected void onExceptionLayoutSetup(LinearLayout exceptionLayout, ImageView imageIcon, TextView textTitle, TextView textMessage) {

    }

    @CallSuper
    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {

    }

    @Override
    public void onErrorResponseException(int errorType, RetrofitError retrofitError, Object... args) {
        // Types 0 and 1 both go to the forced-logout hook, type 2 shows the update dialog, and any
        // other type is ignored.
        switch (errorType) {
            case 0:
            case 1:
                onShowForceLogoutDialog(retrofitError);
                break;
            case 2:
                // Both leaving paths finish the activity: the update button opens a store first,
                // while cancelling only closes the dialog.
                showCustomDialog(
                        new CustomDialogModel.Builder()
                                .title(getString(R.string.__t_application_alert_new_version_available_title))
                                .message(retrofitError.getMessage())
                                .positiveButton(getString(R.string.__t_application_alert_new_version_available_update))
                                .positiveClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismissCustomDialog();
                                        navigateToStore();
                                        finish();
                                    }
                                })
                                .cancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        dismissCustomDialog();
                                        finish();
                                    }
                                })
                                .build()
                );
        }
    }

    private AlertDialog createCustomDialog(CustomDialogModel customDialogModel) {
        // Inflated with no parent; the view becomes the dialog's content through setView.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_custom, null);

        AlertDialog dialog = new AlertDialog
                .Builder(this, R.style.CustomAlertDialogTheme)
                .create();

        if(dialog.getWindow() != null) {
            // A transparent window lets the inflated layout's own background and shape show
            // instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setView(dialogView);

        // A value of 0 or less is treated as no colour, so the bar and buttons keep their layout
        // colours.
        int themeColor = getThemeColor(customDialogModel.getThemeColor());
        // Stored in the field so showProgressBarHorizontalTopDialog can animate this bar while the
        // dialog is open.
        progressBarHorizontalTopDialog = dialogView.findViewById(R.id.progress_bar_horizontal);
        if (progressBarHorizontalTopDialog != null && themeColor > 0) {
            progressBarHorizontalTopDialog.setIndeterminateTintList(new ColorStateList(
                    new int[][]{new int[]{}},
                    new int[]{ContextCompat.getColor(context, themeColor)}));
        }

        LinearLayout linearLayoutDialogTop = dialogView.findViewById(R.id.linear_layout_dialog_top);

        ImageView imageViewLogo = dialogView.findViewById(R.id.image_view_logo);
        TextView textViewTitle = dialogView.findViewById(R.id.text_view_title);
        TextView textViewMessage = dialogView.findViewById(R.id.text_view_message);
        TextView textViewButtonNegative = dialogView.findViewById(R.id.text_view_button_negative);
        TextView textViewButtonNeutral = dialogView.findViewById(R.id.text_view_button_neutral);
        TextView textViewButtonPositive = dialogView.findViewById(R.id.text_view_button_positive);

        //set message/title/logo
        textViewMessage.setText(customDialogModel.getMessage());

        String title = customDialogModel.getTitle();
        // An empty title hides the whole top section rather than just leaving the title text
        // blank.
        if(ValidUtil.isEmpty(title)) {
            linearLayoutDialogTop.setVisibility(View.GONE);
        } else {
            linearLayoutDialogTop.setVisibility(View.VISIBLE);
            textViewTitle.setText(title);
        }

        Drawable logo = customDialogModel.getLogo();
        if(logo != null) {
            imageViewLogo.setVisibility(View.VISIBLE);
            imageViewLogo.setImageDrawable(logo);
        } else {
            imageViewLogo.setVisibility(View.GONE);
        }

        //set buttons
        setDialogButtonVisibility(textViewButtonNegative, customDialogModel.getNegativeButton(), customDialogModel.getNegativeClickListener(), themeColor);
        setDialogButtonVisibility(textViewButtonNeutral, customDialogModel.getNeutralButton(), customDialogModel.getNeutralClickListener(), themeColor);
        setDialogButtonVisibility(textViewButtonPositive, customDialogModel.getPositiveButton(), customDialogModel.getPositiveClickListener(), themeColor);

        return dialog;
    }

    /**
     * A null label hides the button, while any non-null label, even an empty one, shows it with
     * the given listener, which may itself be null.
     */
    private void setDialogButtonVisibility(TextView textViewButton, String textButton, View.OnClickListener listener, int themeColor) {
        if(textButton != null) {
            textViewButton.setVisibility(View.VISIBLE);
            textViewButton.setText(textButton);
            textViewButton.setOnClickListener(listener);
            //set theme color
            if(themeColor > 0) {
                textViewButton.setTextColor(ContextCompat.getColor(context, themeColor));
            }
        } else {
            textViewButton.setVisibility(View.GONE);
        }
    }

    protected void showCustomDialog(CustomDialogModel customDialogModel) {
        if(customDialogModel != null) {
            // A request made while either shared dialog is open is dropped, not queued; for
            // example, an update dialog raised during a permission prompt never appears.
            if (!isDialogShowing()) {
                customDialog = createCustomDialog(customDialogModel);
                customDialog.setCancelable(customDialogModel.isCancelable());
                customDialog.setCanceledOnTouchOutside(customDialogModel.isCancelableOnTouchOutside());
                customDialog.setOnCancelListener(customDialogModel.getCancelListener());
                // Clearing the progress bar reference here makes later calls to
                // showProgressBarHorizontalTopDialog do nothing until a new dialog is built.
                customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isDialogInProgress = false;
                        progressBarHorizontalTopDialog = null;
                    }
                });
                // If show throws, the exception is printed and customDialog still holds the dialog
                // that did not appear.
                try {
                    customDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void dismissCustomDialog() {
        // The flag is cleared even when no dialog is open, so callers can call this at any time.
        isDialogInProgress = false;
        if(customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    protected void showProgressBarHorizontalTopDialog(boolean show) {
        // Without a custom dialog holding a bar this does nothing, and isDialogInProgress stays as
        // it was.
        if (progressBarHorizontalTopDialog != null) {
            isDialogInProgress = show;
            if (show) {
                AnimationUtil.fadeIn(context, progressBarHorizontalTopDialog);
            } else {
                AnimationUtil.fadeOut(context, progressBarHorizontalTopDialog);
            }
        }
    }

    @Override
    protected void onAllPermissionsGranted(String[] permissions) {
        super.onAllPermissionsGranted(permissions);
        // The flag is cleared after the download starts, so later permission grants do not start
        // another one.
        if (isUpdateApp) {
            showProgressBarHorizontalTopDialog(true);
            downloadLatestApk();
            isUpdateApp = false;
        }
    }

    @Override
    public void onPermissionsGrantedFailed(String[] permissions) {
        super.onPermissionsGrantedFailed(permissions);
        // Denied permissions lead to the dialog that offers the system settings page.
        showRequestPermissionDialog(permissions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean hasPermission = false;
        // Code 2000 is the request navigateToSettings uses, and permissions is set only once
        // showRequestPermissionDialog has run.
        if (requestCode == 2000 && permissions != null) {
            if (requestPermissionDialog != null) {
                requestPermissionDialog.dismiss();
            }

            // If anything is still missing the prompt opens again; either way the current
            // AppBaseFragment, if there is one, is told the outcome.
            if (SettingsUtil.hasPermission(context, permissions)) {
                hasPermission = true;
            } else {
                showRequestPermissionDialog(permissions);
            }

            Fragment fragment = getCurrentFragment();
            if (fragment != null && fragment instanceof AppBaseFragment) {
                ((AppBaseFragment) fragment).onPermissionsChecked(hasPermission, permissions);
            }
        }
    }

    private void setupRequestPermissionDialog() {
        dialogRequestPermissionView = LayoutInflater.from(context).inflate(R.layout.dialog_request_permission, null);

        requestPermissionDialog = new AlertDialog
                .Builder(context, R.style.CustomAlertDialogTheme)
                .create();

        if(requestPermissionDialog.getWindow() != null) {
            requestPermissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        requestPermissionDialog.setView(dialogRequestPermissionView);

        int themeColor = getThemeColor(0);
        // Not now only closes the dialog and reports nothing further.
        final TextView textViewNotNow = dialogRequestPermissionView.findViewById(R.id.text_view_not_now);
        if (themeColor > 0) {
            textViewNotNow.setTextColor(ContextCompat.getColor(context, themeColor));
        }
        textViewNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionDialog.dismiss();
            }
        });

        TextView textViewSettings = dialogRequestPermissionView.findViewById(R.id.text_view_settings);
        if (themeColor > 0) {
            textViewSettings.setTextColor(ContextCompat.getColor(context, themeColor));
        }
        textViewSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here; onActivityResult closes it when the user comes back
                // from settings.
                navigateToSettings();
            }
        });
    }

    protected void showRequestPermissionDialog(String[] permissions) {
        // Stored before the null check, so onActivityResult can recheck these permissions even if
        // the dialog view was never built.
        this.permissions = permissions;
        if (dialogRequestPermissionView != null && requestPermissionDialog != null) {
            ((TextView) dialogRequestPermissionView.findViewById(R.id.text_view_message)).setText(
                    getRequestPermissionMessage(permissions));
            // setView is called again with the same view after its message text is changed.
            requestPermissionDialog.setView(dialogRequestPermissionView);
            requestPermissionDialog.show();
        }
    }

    /**
     * Only permissions not yet granted are counted, each mapped first to a type number and then to
     * a label; unknown permissions add nothing. Each label is added as label plus a comma and
     * space, once in lower case for the sentence and once as written for the title. The three
     * values passed to the format string are the app name, the lower-case list and the title list.
     */
    private String getRequestPermissionMessage(String[] permissions) {
        StringBuilder permissionText = new StringBuilder();
        StringBuilder permissionTitle = new StringBuilder();
        boolean isLocationAdded = false;

        for (String e : permissions) {
            if (ContextCompat.checkSelfPermission(context, e) != PackageManager.PERMISSION_GRANTED) {
                int permissionType;
                switch (e) {
                    // READ_PHONE_STATE is listed under the label from the contacts string
                    // resource.
                    case Manifest.permission.READ_PHONE_STATE:
                        permissionType = 0;
                        break;
                    case Manifest.permission.CAMERA:
                        permissionType = 1;
                        break;
                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                        permissionType = 2;
                        break;
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                        permissionType = 3;
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        permissionType = 4;
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        permissionType = 5;
                        break;
                    default:
                        permissionType = -1;
                        break;
                }

                switch (permissionType) {
                    case 0:
                        String textContact = getString(R.string.__t_application_alert_request_permission_contacts);
                        permissionText.append(textContact.toLowerCase()).append(", ");
                        permissionTitle.append(textContact).append(", ");
                        break;
                    case 1:
                        String textCamera = getString(R.string.__t_application_alert_request_permission_camera);
                        permissionText.append(textCamera.toLowerCase()).append(", ");
                        permissionTitle.append(textCamera).append(", ");
                        break;
                    case 2:
                    // Coarse and fine location share one label, and isLocationAdded keeps it from
                    // being added twice when both are missing.
                    case 3:
                        if (isLocationAdded) break;
                        isLocationAdded = true;
                        String textLocation = getString(R.string.__t_application_alert_request_permission_location);
                        permissionText.append(textLocation.toLowerCase()).append(", ");
                        permissionTitle.append(textLocation).append(", ");
                        break;
                    case 4:
                        String textMicrophone = getString(R.string.__t_application_alert_request_permission_microphone);
                        permissionText.append(textMicrophone.toLowerCase()).append(", ");
                        permissionTitle.append(textMicrophone).append(", ");
                        break;
                    case 5:
                        String textFiles = getString(R.string.__t_application_alert_request_permission_storage);
                        permissionText.append(textFiles.toLowerCase()).append(", ");
                        permissionTitle.append(textFiles).append(", ");
                        break;
                }
            }
        }

        String appName = getString(R.string.app_name);
        String textPermission;

        // drop the trailing ", "
        if (permissionText.length() > 2) {
            // With labels Camera and Location the text is "camera, location, ", and removing the
            // last two characters leaves "camera, location". When nothing was added, the length is
            // 0, this is skipped, and an empty string is passed on.
            textPermission = permissionText.delete(permissionText.length() - 2, permissionText.length()).toString();
        } else {
            textPermission = permissionText.toString();
        }

        if (permissionTitle.length() > 2) {
            permissionTitle = permissionTitle.delete(permissionTitle.length() - 2, permissionTitle.length());
        }

        return getString(R.string.__t_application_alert_request_permission_message,
                appName, textPermission, permissionTitle.toString());
    }

    private void navigateToSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI opens this app's own details page in system settings.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        // Started for a result so that onActivityResult can recheck permissions under code 2000.
        startActivityForResult(intent, 2000);
    }

    private void downloadLatestApk() {
        // A new UpdateApp task is created for each call, with this activity as its argument, and
        // started right away.
        UpdateApp downloadNewVersion = new UpdateApp(this);
        downloadNewVersion.execute();
    }

    private boolean isDialogShowing() {
        boolean isCustomDialogShowing = customDialog != null && customDialog.isShowing();
        boolean isRequestPermissionDialogShowing = requestPermissionDialog != null && requestPermissionDialog.isShowing();
        return isCustomDialogShowing || isRequestPermissionDialogShowing;
    }

    private void navigateToStore() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        // Any result other than SUCCESS, such as services missing or out of date, sends the user
        // to the other store.
        if (resultCode != ConnectionResult.SUCCESS) {
            navigateToAppGalleryStore();
        } else {
            navigateToGooglePlayStore();
        }
    }

    private void navigateToAppGalleryStore() {
        String appPackageName = getPackageName();
        try {
            // Tries the store app's own URI scheme first; ActivityNotFoundException means no
            // installed app handles it, so the browser link is used instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("appmarket://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // If app gallery is not installed, open from browser
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://appgallery.cloud.huawei.com/marketshare/app/C" + "APP_ID")));
        }
    }

    protected Drawable getBackIconDrawable() {
        // The icon comes from the view_menu_back layout by way of the base class's
        // getIconDrawable.
        return getIconDrawable(R.layout.view_menu_back);
    }

    protected void logout() {
        // Stored preferences are cleared before navigating, so the main screen starts from a
        // signed-out state.
        presenter.clearSharedPref();
        navigateToMainScreen();
    }

    protected void navigateToMainScreen() {
        Intent intent = new Intent(this, MainActivity_.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the main
        // activity becomes its only root, and finish ends this one as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    protected void changeLanguage() {
        // Applies the presenter's stored language code to the base context.
        SettingsUtil.changeLanguage(getBaseContext(), presenter.getLanguageCode());
    }

    protected void checkIsUpdateRequired() {
        // Builds an error that carries the new-version message, so the check reuses the same
        // type-2 update dialog that a server error would show.
        if (presenter.hasNewVersion()) onErrorResponseException(2,
                RetrofitError.createDefaultResponseError("", getString(R.string.__t_application_alert_new_version_available_message)));
    }

    /**
     * Returns a builder already holding the user ID and login token, and callers add their own
     * fields before building it.
     */
    protected MainRequest.MainRequestBuilder getRequestBuilder() {
        return MainRequest
                .builder()
                .userId(presenter.getUserId())
                .loginToken(presenter.getLoginToken());
    }

    /**
     * Empty hook for error types 0 and 1; an activity has to override it for a forced logout to
     * show anything.
     */
    protected void onShowForceLogoutDialog(RetrofitError retrofitError) { }
}
