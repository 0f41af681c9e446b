/*
 * Base for the app's fragments, built on the @Bean presenter, the host activity and a set of
 * shared flags. afterInjectAction initialises the presenter and attaches this view, and the view
 * is detached again on teardown. Dialogs, error handling, logout and navigation are passed on to
 * the host only when it is an AppBaseActivity. Paged lists share the page and
 * isListItemsInProgress fields with subclasses, and refresh callbacks are broadcast across the
 * fragment stack. Barcode scans take one of three routes, and receipts are drawn into a bitmap,
 * then printed either over Bluetooth or on the built-in printer.
 */
package com.zensatia.hongyangmbr.common.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.base._my.MyFontType;
import com.base._my.MyReqCode;
import com.base.widget.CustomFontTextView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.appbar.AppBarLayout;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.zensatia.hongyangmbr.BuildConfig;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.activity.ScannerActivity_;
import com.zensatia.hongyangmbr.bundle.view.MainView;
import com.zensatia.hongyangmbr.common.request.MainRequest;
import com.zensatia.hongyangmbr.main.bluetooth.fragment.BluetoothDevicesFragment_;
import com.zensatia.hongyangmbr.main.bluetooth.model.PrintInfoWrapper;
import com.zensatia.hongyangmbr.main.bluetooth.util.RTPrinterUtil;
import com.zensatia.hongyangmbr.main.dal.PrinterTester;
import com.zensatia.hongyangmbr.main.dal.ScannerTester;
import com.zensatia.hongyangmbr.main.history.model.OrderDetailInfo;
import com.zensatia.hongyangmbr.main.payment.model.PaymentTransactionInfo;
import com.zensatia.hongyangmbr.main.product.model.ProductInfo;
import com.lib.base.BaseFragment;
import com.lib.model.CustomDialogModel;
import com.lib.retrofit.RetrofitError;
import com.lib.util.SettingsUtil;
import com.lib.util.ValidUtil;
import com.lib.widget.recyclerviewbase.BaseRecyclerViewAdapter;
import com.lib.widget.recyclerviewbase.LoadMoreRecyclerViewAdapter;
import com.pax.dal.entity.EScannerType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Stack;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

@EFragment
public abstract class AppBaseFragment extends BaseFragment implements MainView {

    /**
     * Shared presenter, injected before afterInjectAction runs, so it cannot be used earlier. It
     * supplies the user id and login token used in requests and receipts, and cancelAllApiCalls
     * clears its disposables.
     */
    @Bean
    protected AppPresenter<MainView> presenter;

    /**
     * Print guard: AsyncTaskPrint sets it in onPreExecute and clears it in onPostExecute, and
     * printReceipt returns early while it is set, so at most one Bluetooth print task runs per
     * fragment. The built-in printer path never reads or sets it.
     */
    protected boolean isPrinting = false;
    /**
     * Set by both refreshItems overloads and by loadMoreItems, and checked by the load-more scroll
     * listener. Nothing in this class sets it back to false, so load-more stays suppressed until a
     * subclass clears it.
     */
    protected boolean isListItemsInProgress;
    /**
     * Current list page. The load-more refreshItems resets it to 1; it is not advanced anywhere in
     * this class.
     */
    protected int page;

    @Override
    protected void afterInjectAction() {
        // The order matters here: super finishes its own setup first, then the presenter is
        // initialised before it is given this view, so it never holds a view while uninitialised.
        super.afterInjectAction();
        presenter.init();
        presenter.attachedView(this);
    }

    @Override
    public void onDestroyView() {
        // Drops the presenter's link to this fragment as soon as its view is torn down, so
        // presenter work stops touching widgets that no longer exist.
        super.onDestroyView();
        presenter.detachedView();
    }

    @Override
    public void onDestroy() {
        // Repeats the detach for a fragment being destroyed outright, so a normal teardown calls
        // detachedView twice.
        super.onDestroy();
        presenter.detachedView();
    }

    @Override
    public void onPermissionsGrantedFailed(final String[] missingPermissions) {
        // getActivity() is null once the fragment is detached, and instanceof is false for null,
        // so every forwarding method here becomes a no-op in that state instead of throwing.
        super.onPermissionsGrantedFailed(missingPermissions);
        if (getActivity() instanceof AppBaseActivity) {
            ((AppBaseActivity) getActivity()).showRequestPermissionDialog(missingPermissions);
        }
    }

    @CallSuper
    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        // Toolbar title.
        final TextView textViewToolbarTitle = (TextView) toolbar.findViewById(R.id.text_view_toolbar_title);
        // Toolbar layouts without a title view are allowed; only the background is styled then.
        if (textViewToolbarTitle != null) {
            // Applies the SemiBold custom font and white text to the title.
            textViewToolbarTitle.setTypeface(MyFontType.getCustomTypeface(context, "SemiBold"));
            textViewToolbarTitle.setTextColor(ContextCompat.getColor(context, R.color.color_white));
        }

        // Toolbar background color.
        final FragmentActivity activity = getActivity();
        // The colour lookup only runs while the fragment is attached and an app bar exists.
        if (appBarLayout != null && activity != null) {
            appBarLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_app_main));
        }
    }

    @CallSuper
    @Override
    protected void onProgressbarSetup(RelativeLayout rootLayoutProgress, ProgressBar progressbar) {
        // Progress color.
        progressbar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, getThemeColor(0)), PorterDuff.Mode.SRC_IN);
    }

    @CallSuper
    @Override
    protected void onProgressbarHorizontalSetup(MaterialProgressBar materialProgressBar) {
        // A single empty state set matches every view state, so this ColorStateList works as one
        // fixed colour for the horizontal bar.
        final int[][] states = new int[][]{
                new int[0]
        };
        final int[] colors = new int[]{
                ContextCompat.getColor(context, getThemeColor(0))
        };

        final ColorStateList colorStateList = new ColorStateList(states, colors);
        materialProgressBar.setIndeterminateTintList(colorStateList);
    }

    @CallSuper
    @Override
    protected void onExceptionLayoutSetup(LinearLayout rootLayoutException, ImageView imageViewException, TextView textViewMessage, TextView textViewAction) {
        // Action button color.
        textViewAction.setTextColor(ContextCompat.getColor(context, R.color.color_white));
        // Gives the exception layout's action text white text on the rounded main-colour
        // background.
        textViewAction.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_bg_rounded_main));
    }

    @Override
    public void onUpdateFragment(Bundle bundle) {
        // Adds nothing to the base behaviour; it is left as an override point for subclasses.
        super.onUpdateFragment(bundle);
    }

    @Override
    public void onErrorResponseException(int apiId, RetrofitError retrofitError, Object...data) {
        // API errors are handled centrally by the host activity. If the host is some other
        // activity, the error is dropped without any message.
        if (getActivity() instanceof AppBaseActivity) {
            ((AppBaseActivity) getActivity()).onErrorResponseException(apiId, retrofitError, data);
        }
    }

    protected void showCustomDialog(CustomDialogModel customDialogModel) {
        if (getActivity() instanceof AppBaseActivity) {
            ((AppBaseActivity) getActivity()).showCustomDialog(customDialogModel);
        }
    }

    protected void dismissCustomDialog() {
        if (getActivity() instanceof AppBaseActivity) {
            ((AppBaseActivity) getActivity()).dismissCustomDialog();
        }
    }

    protected void showProgressBarHorizontalTopDialog(boolean isVisible) {
        if (getActivity() instanceof AppBaseActivity) {
            ((AppBaseActivity) getActivity()).showProgressBarHorizontalTopDialog(isVisible);
        }
    }

    protected boolean isDialogInProgress() {
        // Reads the host activity's dialog flag directly. It returns false when the fragment is
        // detached or hosted elsewhere.
        return getActivity() instanceof AppBaseActivity && ((AppBaseActivity) getActivity()).isDialogInProgress;
    }

    protected <A extends BaseRecyclerViewAdapter> void setupRecyclerView(A adapter, RecyclerView recyclerView) {
        // The convenience overload passes no refresh layout, so pull-to-refresh is never wired.
        setupRecyclerViewRefreshLayout(adapter, recyclerView, null);
    }

    protected <A extends BaseRecyclerViewAdapter> void setupRecyclerViewRefreshLayout(A adapter, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout) {
        // Shared list setup. It sets the adapter, stops the list from taking focus, and tells
        // RecyclerView that adapter changes do not alter its own size, which lets it skip
        // relayouts.
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);

        // Implement refresh listener.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // A is bounded by BaseRecyclerViewAdapter, so overload resolution always picks
                    // the BaseRecyclerViewAdapter refreshItems here, never the load-more one.
                    refreshItems(adapter);
                }
            });
        }
    }

    protected <A extends BaseRecyclerViewAdapter> void refreshItems(A adapter) {
        // The basic refresh only marks the list busy and cancels calls in flight; it starts no
        // request and leaves page untouched.
        isListItemsInProgress = true;
        cancelAllApiCalls();
    }

    protected <A extends LoadMoreRecyclerViewAdapter> void setupRecyclerView(A adapter, RecyclerView recyclerView) {
        // Load-more variant without pull-to-refresh; the scroll listener is still installed.
        setupRecyclerViewRefreshLayout(adapter, recyclerView, null);
    }

    protected <A extends LoadMoreRecyclerViewAdapter> void setupRecyclerViewRefreshLayout(final A adapter, final RecyclerView recyclerView,  final SmartRefreshLayout smartRefreshLayout) {
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        // Each scroll event can ask the adapter to load the next page. scrollItem receives the
        // layout manager and decides from it whether the end has been reached.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
                //-- Load more next page. -----------------------------------------------------------------------------------------------------------//
                ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
                if (!isListItemsInProgress) {
                    // Posting defers scrollItem until after the scroll callback returns, keeping
                    // any adapter change it makes out of a callback where RecyclerView rejects
                    // change notifications.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.scrollItem(recyclerView.getLayoutManager());
                        }
                    });
                }
            }
        });

        // Implement refresh listener.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    refreshItems(adapter);
                }
            });
        }
    }

    protected <A extends LoadMoreRecyclerViewAdapter> void refreshItems(A mAdapter) {
        // A refresh starts again from the first page, clears the flag-guarded scrolling and
        // removes extra rows such as loading or empty views, plus any load-more state the adapter
        // holds, before calls in flight are cancelled.
        page = 1;
        isListItemsInProgress = true;
        mAdapter.removeNonListItemView();
        mAdapter.resetLoadMoreItemViews();
        cancelAllApiCalls();
    }

    protected <A extends LoadMoreRecyclerViewAdapter> void loadMoreItems(A mAdapter) {
        loadMoreItems(mAdapter, null);
    }

    protected <A extends LoadMoreRecyclerViewAdapter> void loadMoreItems(A mAdapter, SmartRefreshLayout smartRefreshLayout) {
        // Marks the list busy first, so scroll events during the load do not trigger it again,
        // then shows the loading row. It stops a running pull-to-refresh animation if a layout is
        // given. page is not incremented here.
        isListItemsInProgress = true;
        mAdapter.setLoadingItemView();
        if (smartRefreshLayout != null)
            smartRefreshLayout.finishRefresh();
        cancelAllApiCalls();
    }

    protected void logout() {
        if (getActivity() instanceof AppBaseActivity) {
            ((AppBaseActivity) getActivity()).logout();
        }
    }

    protected void navigateToMainScreen() {
        if (getActivity() instanceof AppBaseActivity) {
            ((AppBaseActivity) getActivity()).navigateToMainScreen();
        }
    }

    protected void changeLanguage() {
        if (getActivity() instanceof AppBaseActivity) {
            ((AppBaseActivity) getActivity()).changeLanguage();
        }
    }

    protected String getVersionName() {
        // Value fixed at build time from the Gradle build config.
        return BuildConfig.VERSION_NAME;
    }

    protected Drawable getBackIconDrawable() {
        // Each back-icon variant passes a different layout resource to getIconDrawable.
        return getIconDrawable(R.layout.view_menu_back);
    }

    protected Drawable getBackIconDrawableBlack() {
        return getIconDrawable(R.layout.view_menu_back_black);
    }

    protected Drawable getBackIconDrawableMain() {
        return getIconDrawable(R.layout.view_menu_back_main);
    }

    protected void cancelAllApiCalls() {
        // Every list reset and load-more passes through here, so all of them end up calling
        // presenter.clearDisposables.
        presenter.clearDisposables();
    }

    protected void showGeneralDialog(final String message) {
        showGeneralDialog(true, message);
    }

    protected void showGeneralDialog(final boolean isFragmentVisible, final String message) {
        // With isFragmentVisible false the dialog always shows. With true, the default, it only
        // shows while isVisible() is true, so a call from a fragment hidden behind another one is
        // skipped.
        if (!isFragmentVisible || isVisible()) {
            CustomDialogModel customDialogModel = new CustomDialogModel.Builder()
                    .message(message)
                    .positiveButton(getString(R.string.__t_global_ok))
                    .positiveClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The OK button only closes the dialog through the host activity; no
                            // other action follows.
                            dismissCustomDialog();
                        }
                    })
                    .build();

            showCustomDialog(customDialogModel);
        }
    }

    protected void openExternalBrowser(final String url) {
        // The string is parsed as-is, without adding a scheme.
        this.openExternalBrowser(Uri.parse(url));
    }

    private void openExternalBrowser(final Uri uri) {
        // If no app can handle the VIEW intent, startActivity throws ActivityNotFoundException; it
        // is caught and logged, so nothing visible happens.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    @UiThread
    protected void displayToastOnUiThread(String message) {
        displayToast(message);
    }

    public void onPermissionsChecked(boolean hasPermissions, String[] missingPermissions) {
        // Both branches receive the same missingPermissions array; the granted branch gets it too.
        if (hasPermissions) {
            onAllPermissionsGranted(missingPermissions);
        } else {
            // Missing permission
            onPermissionsGrantedFailed(missingPermissions);
        }
    }

    protected String getValidationEmptyString(final String validationField) {
        // Each validation helper puts the field name into a formatted string resource, so messages
        // stay translatable.
        return getString(R.string.__t_validation_empty_formatted, validationField);
    }

    protected String getValidationSelectEmptyString(final String validationField) {
        return getString(R.string.__t_validation_select_empty_formatted, validationField);
    }

    protected String getValidationInvalidString(final String validationField) {
        return getString(R.string.__t_validation_invalid_formatted, validationField);
    }

    protected boolean hasGoogleServices() {
        // Only SUCCESS counts as available. Any other result, such as a missing or outdated Play
        // services install, returns false, and performScanAction then falls back to the HMS
        // scanner.
        int error = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return (error == ConnectionResult.SUCCESS);
    }

    protected MainRequest.MainRequestBuilder getRequestBuilder() {
        // Every request built from here already carries the presenter's user id and login token.
        return MainRequest.builder().userId(presenter.getUserId()).loginToken(presenter.getLoginToken());
    }

    protected void refreshFragmentStackLocationTimeslot() {
        // The stack is walked from index 0, the earliest pushed fragment, upward. Fragments that
        // are not AppBaseFragment are skipped, and this fragment is notified as well if it is on
        // the stack.
        Stack<Fragment> fragmentStacks = getFragmentStack();
        if (!ValidUtil.isEmpty(fragmentStacks)) {
            final int size = fragmentStacks.size();
            for (int i = 0; i < size; i++) {
                Fragment fragment = fragmentStacks.get(i);
                if (fragment instanceof AppBaseFragment) {
                    AppBaseFragment appBaseFragment = (AppBaseFragment) fragment;
                    appBaseFragment.onRefreshLocationTimeslot();
                }
            }
        }
    }

    /**
     * Empty hook, run for every AppBaseFragment on the stack by
     * refreshFragmentStackLocationTimeslot and by refreshFragmentStackCartAndOrderHistory.
     */
    public void onRefreshLocationTimeslot() {
        // Override if needed.
    }

    protected void refreshFragmentStackCart() {
        Stack<Fragment> fragmentStacks = getFragmentStack();
        if (!ValidUtil.isEmpty(fragmentStacks)) {
            final int size = fragmentStacks.size();
            for (int i = 0; i < size; i++) {
                Fragment fragment = fragmentStacks.get(i);
                if (fragment instanceof AppBaseFragment) {
                    AppBaseFragment appBaseFragment = (AppBaseFragment) fragment;
                    appBaseFragment.onRefreshCart();
                }
            }
        }
    }

    /**
     * Empty hook for cart changes.
     */
    public void onRefreshCart() {
        // Override if needed.
    }

    protected void refreshFragmentStackOrderHistory() {
        Stack<Fragment> fragmentStacks = getFragmentStack();
        if (!ValidUtil.isEmpty(fragmentStacks)) {
            final int size = fragmentStacks.size();
            for (int i = 0; i < size; i++) {
                Fragment fragment = fragmentStacks.get(i);
                if (fragment instanceof AppBaseFragment) {
                    AppBaseFragment appBaseFragment = (AppBaseFragment) fragment;
                    appBaseFragment.onRefreshOrderHistory();
                }
            }
        }
    }

    /**
     * Empty hook for order history changes.
     */
    public void onRefreshOrderHistory() {
        // Override if needed.
    }

    /**
     * Unlike calling the three single broadcasts one after another, this walks the stack once and
     * gives each fragment its location, cart and history callbacks in that order before moving on
     * to the next fragment.
     */
    protected void refreshFragmentStackCartAndOrderHistory() {
        Stack<Fragment> fragmentStacks = getFragmentStack();
        if (!ValidUtil.isEmpty(fragmentStacks)) {
            final int size = fragmentStacks.size();
            for (int i = 0; i < size; i++) {
                Fragment fragment = fragmentStacks.get(i);
                if (fragment instanceof AppBaseFragment) {
                    AppBaseFragment appBaseFragment = (AppBaseFragment) fragment;
                    appBaseFragment.onRefreshLocationTimeslot();
                    appBaseFragment.onRefreshCart();
                    appBaseFragment.onRefreshOrderHistory();
                }
            }
        }
    }

    /**
     * Public, unlike the other broadcasts, so it can be triggered from outside a fragment
     * subclass.
     */
    public void refreshFragmentStackNotificationCount() {
        Stack<Fragment> fragmentStacks = getFragmentStack();
        if (!ValidUtil.isEmpty(fragmentStacks)) {
            final int size = fragmentStacks.size();
            for (int i = 0; i < size; i++) {
                Fragment fragment = fragmentStacks.get(i);
                if (fragment instanceof AppBaseFragment) {
                    AppBaseFragment appBaseFragment = (AppBaseFragment) fragment;
                    appBaseFragment.onRefreshNotificationCount();
                }
            }
        }
    }

    /**
     * Empty hook for notification badge updates.
     */
    public void onRefreshNotificationCount() {
        // Override if needed.
    }

    /**
     * Payment result hooks. Success and pending are empty by default, while the failure and cancel
     * hooks below show a dialog.
     */
    public void onPaymentInquiryRequestPending(final PaymentTransactionInfo paymentTransactionInfo) {
        // Override if needed.
    }

    public void onPaymentInquiryRequestSuccess(final PaymentTransactionInfo paymentTransactionInfo) {
        // Override if needed.
    }

    public void onPaymentSalesRequestSuccess(final PaymentTransactionInfo paymentTransactionInfo) {
        // Override if needed.
    }

    public void onPaymentVoidRequestSuccess(final PaymentTransactionInfo paymentTransactionInfo) {
        // Override if needed.
    }

    public void onPaymentFailed(final String message, final String merchantName) {
        // The merchant name is the first format argument and the message the second. The
        // one-argument showGeneralDialog applies, so nothing shows unless this fragment is
        // visible.
        showGeneralDialog(getString(R.string.__t_merchant_payment_failed_formatted, merchantName, message));
    }

    public void onPaymentCancelled(final String message, final String merchantName) {
        // Same as onPaymentFailed but with the cancelled-payment text.
        showGeneralDialog(getString(R.string.__t_merchant_payment_cancelled_formatted, merchantName, message));
    }

    /**
     * Keeps the caller's request code across the camera permission prompt, so
     * onRequestPermissionsResult can start the scan with it. A second scan request before the
     * answer overwrites it.
     */
    private int scanReqCode;

    /**
     * HMS scan path for devices without Google services. The scan starts right away if the camera
     * is already granted; otherwise it waits for the permission result.
     */
    private void checkScanPermissions(final int reqCode) {
        this.scanReqCode = reqCode;

        String[] permissions = new String[] {
                Manifest.permission.CAMERA
        };

        boolean hasPermissions = SettingsUtil.hasPermission(context, permissions);
        if (hasPermissions) {
            // ScanUtil is given the host activity, so the scan is started from the activity rather
            // than from this fragment.
            ScanUtil.startScan(getActivity(), scanReqCode, new HmsScanAnalyzerOptions.Creator().create());
        } else {
            // The request code must match the case in onRequestPermissionsResult, or the scan
            // never starts after the user grants the permission.
            requestPermissions(permissions, MyReqCode.REQ_CODE_CHECK_PERMISSION_2);
        }
    }

    /**
     * Route choice: with Google services, IS_NON_A920_PRINTER picks the in-app ScannerActivity_,
     * started for a result from this fragment under reqCode, or otherwise the PAX rear-camera
     * scanner. Without Google services it goes to the HMS scanner behind a camera check.
     */
    protected void performScanAction(final Fragment fragment, final int reqCode) {
        if (hasGoogleServices()) {
            if (AppConstants.IS_NON_A920_PRINTER) {
                ScannerActivity_.intent(this).startForResult(reqCode);
            } else {
                openScannerTesterWithRearCamera(reqCode);
            }
        } else {
            checkScanPermissions(reqCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super runs first, so the base permission handling still sees every result before this
        // scan-specific case.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Any result that is not PERMISSION_GRANTED, or no result at all (an interrupted
            // request), counts as a refusal and reaches onPermissionsGrantedFailed with the
            // requested permissions.
            case MyReqCode.REQ_CODE_CHECK_PERMISSION_2:
                // Starting from the length check means an empty result array can never count as
                // granted.
                boolean isGranted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    if(grantResult != PackageManager.PERMISSION_GRANTED) {
                        isGranted = false;
                        break;
                    }
                }

                if(isGranted) {
                    // Uses the request code saved by checkScanPermissions, not requestCode, which
                    // is the fixed permission code.
                    ScanUtil.startScan(getActivity(), scanReqCode, new HmsScanAnalyzerOptions.Creator().create());
                } else {
                    // The requested permissions go on to the host activity's permission dialog.
                    onPermissionsGrantedFailed(permissions);
                }
                break;

            // Other request codes are left to the super call above.
            default:
        }
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must be called from a
     * thread that has one, normally the main thread. The result callback then runs there too.
     */
    @SuppressLint("HandlerLeak")
    protected void openScannerTesterWithRearCamera(final int reqCode) {
        ScannerTester.getInstance(EScannerType.REAR).scan(new Handler() {
            @Override
            public void handleMessage(Message message) {
                // what 0 carries the scanned text in obj. Any other what value is reported as a
                // null result.
                if (message.what == 0) {
                    onScannerTesterResult(reqCode, message.obj.toString());
                } else {
                    onScannerTesterResult(reqCode, null);
                }
            }
        }, 10 * 1000);
    }

    /**
     * Empty by default. Subclasses get the original reqCode, plus the scanned string or null.
     */
    protected void onScannerTesterResult(int reqCode, String scannedData) {}

    /**
     * Empty hook for scanned QR content.
     */
    public void onResultScanned(final String qrContent) {
        // Override if needed.
    }

    protected void printReceipt(final PrintInfoWrapper wrapper) {
        // A null wrapper prints nothing and shows no message.
        if (wrapper != null) {
            if (AppConstants.IS_NON_A920_PRINTER) {
                // On Bluetooth devices, a connected printer gets a print task unless one is
                // already running. A connection in progress only shows a toast. With no
                // connection, the device-list fragment opens, carrying the wrapper along.
                if (RTPrinterUtil.isConnected()) {
                    if (isPrinting) {
                        return;
                    }
                    new AsyncTaskPrint(wrapper).execute();
                } else if (RTPrinterUtil.isConnecting()) {
                    displayToast(getString(R.string.__t_bluetooth_text_connecting));
                } else {
                    switchFragment(BluetoothDevicesFragment_.builder().wrapper(wrapper).build());
                }
            } else {
                // The built-in printer is driven on a fresh thread for each call, and the receipt
                // bitmap is rendered on that thread too.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Order of calls: init the printer, queue the bitmap, queue a paper
                            // cut, then start the job.
                            PrinterTester.getInstance().init();
                            PrinterTester.getInstance().printBitmap(checkBitmapToLoad(wrapper));
                            PrinterTester.getInstance().cutPaper(0);
                            PrinterTester.getInstance().start();
                        } catch (Exception | LinkageError e) {
                            e.printStackTrace();
                            displayToastOnUiThread(getString(R.string.__t_bluetooth_text_print_failed));
                        }
                    }
                }).start();
            }
        }
    }

    private Bitmap checkBitmapToLoad(final PrintInfoWrapper wrapper) {
        // Order receipts use the order-detail layout; every other wrapper uses the generic receipt
        // layout.
        return (wrapper.isOrderDetail()) ? loadBitmapFromOrderReceiptView(wrapper) : loadBitmapFromReceiptView(wrapper);
    }

    private Bitmap loadBitmapFromReceiptView(final PrintInfoWrapper wrapper) {
        // Inflated with no parent, so the view stays detached from any window and exists only to
        // be drawn into a bitmap.
        View mRootLayout = LayoutInflater.from(context).inflate(R.layout.view_receipt, null);

        if (wrapper != null) {
            // Widgets
            CustomFontTextView textViewTitle;
            CustomFontTextView textViewDocumentDate;
            CustomFontTextView textViewDocumentId;
            CustomFontTextView textViewDocumentNo;
            CustomFontTextView textViewDoneBy;
            CustomFontTextView textViewMemberId;
            CustomFontTextView textViewMemberCode;
            CustomFontTextView textViewExpiryDate;
            CustomFontTextView textViewBalanceBefore;
            CustomFontTextView textViewBalanceAfter;
            CustomFontTextView textViewAmountLabel;
            CustomFontTextView textViewAmount;
            CustomFontTextView textViewAmountPaid;
            RelativeLayout relativeLayoutAmountPaid;
            CustomFontTextView textViewPayBy;
            RelativeLayout relativeLayoutPayBy;
            LinearLayout linearLayoutTransactionInfo;
            LinearLayout linearLayoutTransactionLineInfo;

            // Initialize widgets.
            textViewTitle = mRootLayout.findViewById(R.id.text_view_title);
            textViewDocumentDate = mRootLayout.findViewById(R.id.text_view_document_date);
            textViewDocumentId = mRootLayout.findViewById(R.id.text_view_document_id);
            textViewDocumentNo = mRootLayout.findViewById(R.id.text_view_document_no);
            textViewDoneBy = mRootLayout.findViewById(R.id.text_view_done_by);
            textViewMemberId = mRootLayout.findViewById(R.id.text_view_member_id);
            textViewMemberCode = mRootLayout.findViewById(R.id.text_view_member_code);
            textViewExpiryDate = mRootLayout.findViewById(R.id.text_view_expiry_date);
            textViewBalanceBefore = mRootLayout.findViewById(R.id.text_view_balance_before);
            textViewBalanceAfter = mRootLayout.findViewById(R.id.text_view_balance_after);
            textViewAmountLabel = mRootLayout.findViewById(R.id.text_view_amount_label);
            textViewAmount = mRootLayout.findViewById(R.id.text_view_amount);
            textViewAmountPaid = mRootLayout.findViewById(R.id.text_view_amount_paid);
            relativeLayoutAmountPaid = mRootLayout.findViewById(R.id.relative_layout_amount_paid);
            textViewPayBy = mRootLayout.findViewById(R.id.text_view_pay_by);
            relativeLayoutPayBy = mRootLayout.findViewById(R.id.relative_layout_pay_by);
            linearLayoutTransactionInfo = mRootLayout.findViewById(R.id.linear_layout_transaction_info);
            linearLayoutTransactionLineInfo = mRootLayout.findViewById(R.id.linear_layout_transaction_line_info);

            // Set texts.
            textViewTitle.setText(wrapper.getPrintTitle(context));
            textViewDocumentDate.setText(wrapper.getPrintDocumentDate());
            textViewDocumentId.setText(wrapper.getPrintDocumentId());
            textViewDocumentNo.setText(wrapper.getPrintDocumentNo());
            textViewDoneBy.setText(wrapper.getPrintDoneBy());
            textViewMemberId.setText(wrapper.getPrintMemberId());
            textViewMemberCode.setText(wrapper.getPrintMemberCode());
            textViewExpiryDate.setText(wrapper.getPrintExpiryDate());
            textViewBalanceBefore.setText(wrapper.getPrintBalanceBefore());
            textViewBalanceAfter.setText(wrapper.getPrintBalanceAfter());
            textViewAmountLabel.setText(wrapper.getPrintAmountLabel(context));
            textViewAmount.setText(wrapper.getPrintAmount());
            // Optional rows are set to GONE rather than left empty, so they take no height in the
            // measured receipt.
            if (wrapper.hasAmountPaid()) {
                relativeLayoutAmountPaid.setVisibility(View.VISIBLE);
                textViewAmountPaid.setText(wrapper.getPrintAmountPaid());
            } else {
                relativeLayoutAmountPaid.setVisibility(View.GONE);
            }
            if (wrapper.hasPaymentMethod()) {
                relativeLayoutPayBy.setVisibility(View.VISIBLE);
                textViewPayBy.setText(wrapper.getPrintPaymentMethod());
            } else {
                relativeLayoutPayBy.setVisibility(View.GONE);
            }

            // Card and QR payment details are added below; cash and cheque schemes add nothing.
            addPaymentTransactionInfo(linearLayoutTransactionInfo, linearLayoutTransactionLineInfo, wrapper.getPaymentInfo());
        }

        return getBitmapFromView(mRootLayout);
    }

    private Bitmap loadBitmapFromOrderReceiptView(final PrintInfoWrapper wrapper) {
        // The order layout is inflated with no parent, exactly like the generic receipt.
        View mRootLayout = LayoutInflater.from(context).inflate(R.layout.view_receipt_order, null);

        if (wrapper != null) {
            // Widgets
            CustomFontTextView textViewTitle;
            CustomFontTextView textViewDocumentDate;
            CustomFontTextView textViewDocumentId;
            CustomFontTextView textViewDocumentNo;
            CustomFontTextView textViewDoneBy;
            CustomFontTextView textViewMemberId;
            CustomFontTextView textViewMemberCode;
            CustomFontTextView textViewMemberName;
            CustomFontTextView textViewSubTotal;
            CustomFontTextView textViewDiscount;
            CustomFontTextView textViewGrandTotal;
            CustomFontTextView textViewPayBy;
            RelativeLayout relativeLayoutPayBy;
            LinearLayout linearLayoutItemInfo;
            LinearLayout linearLayoutTransactionInfo;
            LinearLayout linearLayoutTransactionLineInfo;

            // Initialize widgets.
            textViewTitle = mRootLayout.findViewById(R.id.text_view_title);
            textViewDocumentDate = mRootLayout.findViewById(R.id.text_view_document_date);
            textViewDocumentId = mRootLayout.findViewById(R.id.text_view_document_id);
            textViewDocumentNo = mRootLayout.findViewById(R.id.text_view_document_no);
            textViewDoneBy = mRootLayout.findViewById(R.id.text_view_done_by);
            textViewMemberId = mRootLayout.findViewById(R.id.text_view_member_id);
            textViewMemberCode = mRootLayout.findViewById(R.id.text_view_member_code);
            textViewMemberName = mRootLayout.findViewById(R.id.text_view_member_name);
            textViewSubTotal = mRootLayout.findViewById(R.id.text_view_sub_total);
            textViewDiscount = mRootLayout.findViewById(R.id.text_view_discount);
            textViewGrandTotal = mRootLayout.findViewById(R.id.text_view_grand_total);
            textViewPayBy = mRootLayout.findViewById(R.id.text_view_pay_by);
            relativeLayoutPayBy = mRootLayout.findViewById(R.id.relative_layout_pay_by);
            linearLayoutItemInfo = mRootLayout.findViewById(R.id.linear_layout_items_info);
            linearLayoutTransactionInfo = mRootLayout.findViewById(R.id.linear_layout_transaction_info);
            linearLayoutTransactionLineInfo = mRootLayout.findViewById(R.id.linear_layout_transaction_line_info);

            // If the wrapper has no order detail, the unfilled layout is still rendered and
            // returned.
            OrderDetailInfo orderDetailInfo = wrapper.getOrderDetailInfo();
            if (orderDetailInfo != null) {
                // Set texts.
                textViewDocumentDate.setText(orderDetailInfo.getDocumentDate());
                textViewDocumentId.setText(orderDetailInfo.getDocumentId());
                textViewDocumentNo.setText(orderDetailInfo.getDocumentNo());
                // The done-by field shows the logged-in user id from the presenter, not a value
                // from the order.
                textViewDoneBy.setText(presenter.getUserId());
                textViewMemberId.setText(orderDetailInfo.getMemberId());
                textViewMemberCode.setText(orderDetailInfo.getMemberCode());
                textViewMemberName.setText(orderDetailInfo.getMemberName());
                textViewSubTotal.setText(orderDetailInfo.getSubTotalDisplayFormat());
                textViewDiscount.setText(orderDetailInfo.getVoucherDiscountDisplayFormat());
                textViewGrandTotal.setText(orderDetailInfo.getGrandTotalDisplayFormat());
                if (orderDetailInfo.hasPaymentMethod()) {
                    relativeLayoutPayBy.setVisibility(View.VISIBLE);
                    textViewPayBy.setText(orderDetailInfo.getPaymentMethod());
                } else {
                    relativeLayoutPayBy.setVisibility(View.GONE);
                }

                // Add item lines.
                final List<ProductInfo> productInfos = orderDetailInfo.getOrderItems();
                if (!ValidUtil.isEmpty(productInfos)) {
                    for (final ProductInfo productInfo : productInfos) {
                        addItemLineView(linearLayoutItemInfo, productInfo);
                    }
                }

                addPaymentTransactionInfo(linearLayoutTransactionInfo, linearLayoutTransactionLineInfo, orderDetailInfo.getPaymentInfo());
            }
        }

        return getBitmapFromView(mRootLayout);
    }

    /**
     * Both modes are UNSPECIFIED, so the size values passed in do not limit the measurement and
     * the receipt takes its natural content size. For example, content needing 384x1200 px gives a
     * 384x1200 ARGB_8888 bitmap of 384*1200*4 = 1,843,200 bytes.
     */
    private Bitmap getBitmapFromView(final View mRootLayout) {
        LinearLayout mLayout = mRootLayout.findViewById(R.id.receipt);
        mLayout.measure(View.MeasureSpec.makeMeasureSpec(mLayout.getMeasuredWidth(), View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(mLayout.getMeasuredHeight(),  View.MeasureSpec.UNSPECIFIED));
        // Layout puts the receipt at the origin at its measured size, so the width and height read
        // next are those measurements.
        mLayout.layout(0, 0, mLayout.getMeasuredWidth(), mLayout.getMeasuredHeight());

        final int width = mLayout.getWidth();
        final int height = mLayout.getHeight();

        // createBitmap throws IllegalArgumentException when either size is 0, for example when the
        // receipt view measures empty.
        Bitmap orgBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(orgBitmap);

        // Without a root background the canvas is filled white first, so transparent areas print
        // as white paper instead of black.
        Drawable bgDrawable = mRootLayout.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        mRootLayout.draw(canvas);

        return orgBitmap;
    }

    /**
     * Adds labelled payment lines for every scheme except cash and cheque. A null info object or
     * an empty scheme adds nothing and leaves the section with its layout default visibility.
     */
    private void addPaymentTransactionInfo(final LinearLayout linearLayoutTransactionInfo, final LinearLayout linearLayoutTransactionLineInfo, final PaymentTransactionInfo paymentTransactionInfo) {
        if (paymentTransactionInfo != null) {
            String scheme = paymentTransactionInfo.getScheme();
            if (!ValidUtil.isEmpty(scheme)) {
                // Matching is by lower-cased substring, so "Cash" and "CHEQUE" are both excluded,
                // and so is any scheme name that merely contains either word.
                scheme = scheme.toLowerCase();
                if (!scheme.contains("cash") && !scheme.contains("cheque")) {
                    linearLayoutTransactionInfo.setVisibility(View.VISIBLE);

                    // Add details to this layout.
                    addTransactionLineView(linearLayoutTransactionLineInfo, "DATE & TIME", paymentTransactionInfo.getTransactionDateTime());
                    addTransactionLineView(linearLayoutTransactionLineInfo, "INVOICE NUM", paymentTransactionInfo.getInvoiceNo());
                    addTransactionLineView(linearLayoutTransactionLineInfo, "BATCH NUM", paymentTransactionInfo.getBatchNo());
                    addTransactionLineView(linearLayoutTransactionLineInfo, "MID", paymentTransactionInfo.getMid());
                    addTransactionLineView(linearLayoutTransactionLineInfo, "TID", paymentTransactionInfo.getTidWithoutSpace());
                    // TYPE is always printed as SALE, whatever the transaction was.
                    addTransactionLineView(linearLayoutTransactionLineInfo, "TYPE", "SALE");
                    addTransactionLineView(linearLayoutTransactionLineInfo, "SCHEME", paymentTransactionInfo.getScheme());
                    addTransactionLineView(linearLayoutTransactionLineInfo, "CARD NUM", paymentTransactionInfo.getCardNo());
                    addTransactionLineView(linearLayoutTransactionLineInfo, "REF NUM", paymentTransactionInfo.getCardRefNum());
                    addTransactionLineView(linearLayoutTransactionLineInfo, "APPL AID", paymentTransactionInfo.getCardAid());
                    addTransactionLineView(linearLayoutTransactionLineInfo, "APP CRYPT", paymentTransactionInfo.getCardAppCryptogram());
                    addTransactionLineView(linearLayoutTransactionLineInfo, "AUTH CODE", paymentTransactionInfo.getCardAuthCode());
                    addTransactionLineView(linearLayoutTransactionLineInfo, "ISSUER ID", paymentTransactionInfo.getCardIssuerId());
                    addTransactionLineView(linearLayoutTransactionLineInfo, "CUSTOMER ID", paymentTransactionInfo.getCustomerId());
                    addTransactionLineView(linearLayoutTransactionLineInfo, "QR TXN ID", paymentTransactionInfo.getQrTxnId());
                    addTransactionLineView(linearLayoutTransactionLineInfo, "QR WALLET ID", paymentTransactionInfo.getQrWalletId());
                    addTransactionLineView(linearLayoutTransactionLineInfo, "TRACE NUM", paymentTransactionInfo.getTraceNo());
                    // A blank line separates the identifiers above from the amount and status
                    // below.
                    linearLayoutTransactionLineInfo.addView(getTransactionLineEmptyView());
                    addTransactionLineView(linearLayoutTransactionLineInfo, "AMOUNT", paymentTransactionInfo.getPayAmountExactDisplayFormat());
                    addTransactionLineView(linearLayoutTransactionLineInfo, "STATUS", paymentTransactionInfo.getErrorDesc());
                }
            }
        }
    }

    private void addItemLineView(final LinearLayout linearLayoutItemInfo, final ProductInfo productInfo) {
        // Null products add no row.
        if (productInfo != null) {
            View itemLineView = LayoutInflater.from(context).inflate(R.layout.view_receipt_item_line, null);

            CustomFontTextView textViewQty = itemLineView.findViewById(R.id.text_view_qty);
            CustomFontTextView textViewItemName = itemLineView.findViewById(R.id.text_view_item_name);
            CustomFontTextView textViewSubTotal = itemLineView.findViewById(R.id.text_view_sub_total);

            textViewQty.setText(productInfo.getQuantity());
            textViewItemName.setText(productInfo.getProductName());
            textViewSubTotal.setText(productInfo.getSubTotalWithoutMyrDisplayFormat());

            linearLayoutItemInfo.addView(itemLineView);
        }
    }

    private void addTransactionLineView(final LinearLayout linearLayoutTransactionLineInfo, final String label, final String value) {
        // Empty or null values are skipped, so a receipt never shows a label with nothing next to
        // it.
        if (!ValidUtil.isEmpty(value)) {
            View transactionLineView = LayoutInflater.from(context).inflate(R.layout.view_receipt_transaction_line, null);

            CustomFontTextView textViewLabel = transactionLineView.findViewById(R.id.text_view_label);
            CustomFontTextView textViewValue = transactionLineView.findViewById(R.id.text_view_value);

            textViewLabel.setText(label);
            textViewValue.setText(value);

            linearLayoutTransactionLineInfo.addView(transactionLineView);
        }
    }

    /**
     * Reuses the transaction line layout with no text set, which gives a blank row the height of a
     * normal line.
     */
    private View getTransactionLineEmptyView() {
        return LayoutInflater.from(context).inflate(R.layout.view_receipt_transaction_line, null);
    }

    /**
     * Inner, not static, so it uses the enclosing fragment's context, flag and toasts. The bitmap
     * is rendered in the constructor on the caller's thread, and only the Bluetooth send runs in
     * the background.
     */
    public class AsyncTaskPrint extends AsyncTask<Object, Void, Boolean> {
        private Bitmap bitmapToPrint;

        public AsyncTaskPrint(final PrintInfoWrapper wrapper) {
            if (wrapper != null) {
                this.bitmapToPrint = checkBitmapToLoad(wrapper);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            displayToastOnUiThread(getString(R.string.__t_bluetooth_text_printing));
            // The flag is set before doInBackground starts, so a second printReceipt call returns
            // early until onPostExecute clears it.
            isPrinting = true;
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            // Returns the result of RTPrinterUtil.printOut for the bitmap rendered earlier.
            return RTPrinterUtil.printOut(bitmapToPrint);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Only a false result shows a toast; success stays silent apart from the printing
            // toast shown at the start.
            if (result == false) {
                displayToastOnUiThread(getString(R.string.__t_bluetooth_text_print_failed));
            }
            isPrinting = false;
        }
    }

}
