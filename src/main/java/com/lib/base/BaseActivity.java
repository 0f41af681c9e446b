/*
 * Abstract base activity that manages optional toolbar, progress and exception-layout views, plus
 * a tagged fragment back stack inside one container. The AndroidAnnotations hooks run in order:
 * afterInjectAction sets context, gson and fragmentManager, then initialize wires whichever views
 * the layout contains and calls the abstract setup hooks. Each fragment switch adds a back-stack
 * entry and tags the fragment with the entry count at that moment, so the fragment at index n is
 * found by the tag "n". fragmentStack is pushed and popped alongside. Back presses go to
 * baseInteractionListener if one is set, otherwise one fragment is popped, and on the last
 * fragment onLastFragmentBackPressed runs.
 */
package com.lib.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.lib.R;
import com.lib.model.ExceptionLayoutModel;
import com.lib.util.AnimationUtil;
import com.lib.util.KeyboardUtil;
import com.lib.util.SettingsUtil;
import com.lib.util.ViewUtil;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Stack;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.annotations.AfterExtras;
import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Each switch uses fragmentTransitionAlt when it is positive, otherwise the fragmentTransition
     * given to initActivity.
     */
    public static final int FRAGMENT_TRANSITION_FADE = 1;
    public static final int FRAGMENT_TRANSITION_SLIDE = 2;
    public static final int FRAGMENT_TRANSITION_SLIDE_OVER = 3;
    public static final int FRAGMENT_TRANSITION_SLIDE_OVER_FROM_BOTTOM = 4;
    public static final int FRAGMENT_TRANSITION_SLIDE_OVER_FROM_RIGHT = 5;
    public static final int FRAGMENT_TRANSITION_SLIDE_OVER_FROM_LEFT = 6;

    /**
     * Source-retained, so the lint check on initActivity's argument leaves nothing behind at
     * runtime.
     */
    @IntDef({FRAGMENT_TRANSITION_FADE, FRAGMENT_TRANSITION_SLIDE, FRAGMENT_TRANSITION_SLIDE_OVER, FRAGMENT_TRANSITION_SLIDE_OVER_FROM_BOTTOM, FRAGMENT_TRANSITION_SLIDE_OVER_FROM_RIGHT, FRAGMENT_TRANSITION_SLIDE_OVER_FROM_LEFT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FragmentTransition {
    }

    /**
     * When non-null, toolbar navigation clicks and back presses without a bundle go here instead
     * of to the activity; every fragment pop or clear resets it to null.
     */
    protected BaseInteractionListener baseInteractionListener;
    protected Context context;
    /**
     * Shared by both progress indicators, so whichever of showProgress or showProgressHorizontal
     * ran last sets it.
     */
    protected boolean isInProgress;
    protected boolean isExceptionLayoutShown;

    @Bean
    protected BaseHelper baseHelper;
    protected Gson gson;

    /**
     * A value of zero or below means no theme color to getThemeColor.
     */
    protected int themeColor;
    private int frameLayoutId;
    private int fragmentTransition;
    /**
     * One-shot override: startFragmentTransaction reads it and then resets it to 0.
     */
    private int fragmentTransitionAlt;
    private boolean isSlideOverTransition;
    /**
     * Stays true for 2000 ms after the first back press on the last fragment.
     */
    private boolean isDoublePressed;

    private FragmentManager fragmentManager;
    /**
     * Pushed on every switch and popped on every back pop, in step with the fragment manager's
     * back stack.
     */
    private Stack<Fragment> fragmentStack = new Stack<>();
    /**
     * Set by clearFragmentStackTo to the fragment left on top; it stays until
     * resetFragmentToResume clears it.
     */
    private Fragment fragmentToResume;

    /**
     * Created on the thread that builds the activity, so the double-press reset runs there.
     */
    private Handler handler = new Handler();

    /**
     * Views are bound by field name and stay null when the layout lacks them, which is why every
     * use below checks for null.
     */
    @Nullable
    @ViewById
    public AppBarLayout appBarLayout;
    @Nullable
    @ViewById
    public Toolbar toolbar;

    @Nullable
    @ViewById
    public RelativeLayout relativeLayoutProgressBarContainer;
    @Nullable
    @ViewById
    public ProgressBar progressBarLoading;
    @Nullable
    @ViewById
    public MaterialProgressBar progressBarHorizontal;

    @Nullable
    @ViewById
    public LinearLayout linearLayoutExceptionContainer;
    @Nullable
    @ViewById
    public ImageView imageViewExceptionIcon;
    @Nullable
    @ViewById
    public TextView textViewExceptionMessage;
    @Nullable
    @ViewById
    public TextView textViewExceptionButton;

    @CallSuper
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Sends the system back press through onBack so the listener is asked first.
        onBack();
    }

    @CallSuper
    @AfterInject
    protected void afterInjectAction() {
        context = this;
        gson = baseHelper.getGson();
        // Every fragment method below uses this manager, so none may run before injection
        // completes.
        fragmentManager = getSupportFragmentManager();
    }

    @CallSuper
    @AfterExtras
    protected void afterExtrasAction() {
    }

    @CallSuper
    @AfterViews
    protected void initialize() {
        setupToolbar();
        setupProgressBar();
        setupExceptionLayout();
    }

    @AfterViews
    protected abstract void afterViewsAction();

    private void setupToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The listener takes the click when it is set; otherwise onToolbarNavigationClicked
            // runs, which finishes the activity by default.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (baseInteractionListener != null) {
                        baseInteractionListener.onToolbarNavigationClicked();
                    } else {
                        onToolbarNavigationClicked();
                    }
                }
            });
            // Blanks the title and icon before the subclass hook runs, so any values the hook sets
            // are kept.
            setToolbarTitle("");
            setToolbarNavigationIcon(null);
            onToolbarSetup(appBarLayout, toolbar);
        }
    }

    protected abstract void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar);

    protected void setToolbarTitle(@Nullable String title) {
        // The action bar's own title is always blanked; the text appears only in the custom title
        // view.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        if (toolbar != null) {
            TextView textViewToolbarTitle = toolbar.findViewById(R.id.text_view_toolbar_title); // the title view may be absent from the layout
            if (textViewToolbarTitle != null) {
                textViewToolbarTitle.setText(title);
            }
        }
    }

    protected void setToolbarNavigationIcon(Drawable drawable) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(drawable);
        }
    }

    /**
     * For toolbars that were not injected here; unlike setupToolbar it adds no navigation click
     * listener.
     */
    public void setupSupportActionBar(@Nullable Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("");
            }
        }
    }

    private void setupProgressBar() {
        // The hook runs only when the spinner exists; the container passed with it may still be
        // null.
        if (progressBarLoading != null) {
            onProgressbarSetup(relativeLayoutProgressBarContainer, progressBarLoading);
        }
        if (progressBarHorizontal != null) {
            onProgressbarHorizontalSetup(progressBarHorizontal);
        }
    }

    protected abstract void onProgressbarSetup(RelativeLayout relativeLayout, ProgressBar progressBar);

    public void showProgress(boolean show) {
        if (relativeLayoutProgressBarContainer != null) {
            // The flag changes only when the container exists, so a layout without one never
            // reports progress.
            isInProgress = show;
            relativeLayoutProgressBarContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected abstract void onProgressbarHorizontalSetup(MaterialProgressBar materialProgressBar);

    public void showProgressHorizontal(boolean show) {
        // Shows or hides with a fade, and does nothing when the layout has no horizontal bar.
        if (progressBarHorizontal != null) {
            isInProgress = show;
            if (show) {
                AnimationUtil.fadeIn(context, progressBarHorizontal);
            } else {
                AnimationUtil.fadeOut(context, progressBarHorizontal);
            }
        }
    }

    private void setupExceptionLayout() {
        if (linearLayoutExceptionContainer != null) {
            onExceptionLayoutSetup(linearLayoutExceptionContainer, imageViewExceptionIcon, textViewExceptionMessage, textViewExceptionButton);
        }
    }

    protected abstract void onExceptionLayoutSetup(LinearLayout linearLayout, ImageView imageView, TextView messageTextView, TextView buttonTextView);

    protected void hideExceptionLayout() {
        if (linearLayoutExceptionContainer != null) {
            isExceptionLayoutShown = false;
            linearLayoutExceptionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The convenience overloads build models without button text, so the button is hidden.
     */
    protected void showExceptionLayout(Drawable icon) {
        showExceptionLayout(new ExceptionLayoutModel.Builder().icon(icon).build());
    }

    protected void showExceptionLayout(String messageText) {
        showExceptionLayout(new ExceptionLayoutModel.Builder().messageText(messageText).build());
    }

    protected void showExceptionLayout(Drawable icon, String messageText) {
        showExceptionLayout(new ExceptionLayoutModel.Builder().icon(icon).messageText(messageText).build());
    }

    protected void showExceptionLayout(ExceptionLayoutModel exceptionLayoutModel) {
        // Each child is shown only when the model gives it a value and hidden otherwise, so state
        // from an earlier call never lingers.
        if (linearLayoutExceptionContainer != null) {
            isExceptionLayoutShown = true;
            linearLayoutExceptionContainer.setVisibility(View.VISIBLE);

            if (imageViewExceptionIcon != null) {
                Drawable iconDrawable = exceptionLayoutModel.getIcon();
                if (iconDrawable != null) {
                    imageViewExceptionIcon.setVisibility(View.VISIBLE);
                    imageViewExceptionIcon.setImageDrawable(iconDrawable);
                } else {
                    imageViewExceptionIcon.setVisibility(View.GONE);
                }
            }

            if (textViewExceptionMessage != null) {
                String messageText = exceptionLayoutModel.getMessageText();
                if (exceptionLayoutModel.getMessageText() != null) {
                    textViewExceptionMessage.setVisibility(View.VISIBLE);
                    textViewExceptionMessage.setText(messageText);
                } else {
                    textViewExceptionMessage.setVisibility(View.GONE);
                }
            }

            if (textViewExceptionButton != null) {
                String buttonText = exceptionLayoutModel.getButtonText();
                if (buttonText != null) {
                    textViewExceptionButton.setVisibility(View.VISIBLE);
                    textViewExceptionButton.setText(buttonText);
                    // The click listener is set only together with button text, so a later call
                    // without a button keeps the old listener on the hidden view.
                    textViewExceptionButton.setOnClickListener(exceptionLayoutModel.getClickListener());
                } else {
                    textViewExceptionButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Must run before any fragment switch: frameLayoutId is the container every transaction adds
     * into.
     */
    protected void initActivity(int themeColor, int frameLayoutId, @FragmentTransition int fragmentTransition) {
        this.themeColor = themeColor;
        this.frameLayoutId = frameLayoutId;
        this.fragmentTransition = fragmentTransition;
    }

    public int getThemeColor(int themeColorAlt) {
        // The argument wins when positive, then the stored color: getThemeColor(0) with themeColor
        // 7 returns 7, and both at zero return 0.
        if (themeColorAlt > 0) {
            return themeColorAlt;
        } else if (themeColor > 0) {
            return themeColor;
        }
        return 0; //none
    }

    public boolean isSlideOverTransition() {
        // Describes the transition used by the most recent transaction, which may have been a
        // one-shot override.
        return isSlideOverTransition;
    }

    public boolean isSlideOverFragmentTransition() {
        // Checks only the default from initActivity and ignores any pending override.
        return fragmentTransition == FRAGMENT_TRANSITION_SLIDE_OVER
                || fragmentTransition == FRAGMENT_TRANSITION_SLIDE_OVER_FROM_BOTTOM
                || fragmentTransition == FRAGMENT_TRANSITION_SLIDE_OVER_FROM_RIGHT
                || fragmentTransition == FRAGMENT_TRANSITION_SLIDE_OVER_FROM_LEFT;
    }

    public void setFragmentTransitionAlt(int fragmentTransitionAlt) {
        this.fragmentTransitionAlt = fragmentTransitionAlt;
    }

    /**
     * Returns the field itself, so changes made by callers also change the activity's record.
     */
    public Stack<Fragment> getFragmentStack() {
        return fragmentStack;
    }

    private void popFragment() {
        // Empty check keeps a pop from throwing when the record is already empty.
        if (!fragmentStack.isEmpty()) {
            fragmentStack.pop();
        }
    }

    private void onBack() {
        onBack(null);
    }

    private void onBack(@Nullable Bundle bundle) {
        // A non-null bundle skips the listener, so the data reaches the fragment that is revealed.
        if (baseInteractionListener != null && bundle == null) {
            baseInteractionListener.onBackPressed();
        } else {
            onBackPressed(bundle);
        }
    }

    protected void onBackPressed(@Nullable Bundle bundle) {
        // A non-BaseFragment on top goes straight to onLastFragmentBackPressed, however many
        // entries remain.
        hideKeyboard();
        setBaseInteractionListener(null);
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof BaseFragment && getFragmentCount() > 1) {
            fragmentManager.popBackStack();
            popFragment();
            // popBackStack only queues the pop, so the count has not dropped yet: with 3 entries
            // (tags "0" to "2") this reads tag "1", the fragment being revealed.
            Fragment priorFragment = getFragmentAt(getFragmentCount() - 2);
            if (priorFragment != null) {
                // Matching a fragment against its own class always succeeds for a BaseFragment, so
                // this only hands it the bundle through onUpdateFragment.
                isFragmentMatched(priorFragment, bundle, priorFragment.getClass());
            }
        } else {
            onLastFragmentBackPressed(); //exit
        }
    }

    @SuppressWarnings("unchecked")
    protected void clearFragmentStack() {
        // A bare null for the varargs gives a null class array, so nothing matches and all entries
        // above the first are popped.
        clearFragmentStackTo(null, null);
    }

    protected void clearFragmentStackTo(@Nullable Bundle bundle, Class... clazz) {
        hideKeyboard();

        Fragment matchedFragment = null;
        setBaseInteractionListener(null);
        // Pops are queued and the count stays fixed, so i - 2 walks down the stack: with 4 entries
        // it checks tags "2", "1" and "0" and stops at the first class that matches.
        for (int i = getFragmentCount(); i > 1; i--) {
            fragmentManager.popBackStack();
            popFragment();
            matchedFragment = getFragmentAt(i - 2);
            if (matchedFragment != null && clazz != null && matchedFragment instanceof BaseFragment) {
                for (Class aClass : clazz) {
                    if (isFragmentMatched(matchedFragment, bundle, aClass)) {
                        fragmentToResume = matchedFragment;
                        // Runs the queued pops now, so the count and the visible fragment are
                        // updated before the method returns.
                        fragmentManager.executePendingTransactions();
                        return;
                    }
                }
            }
        }
        // With no match this is the bottom fragment, or null when at most one entry existed.
        fragmentToResume = matchedFragment;
        fragmentManager.executePendingTransactions();
    }

    protected void switchFragment(Fragment fragment) {
        // Does nothing when the current fragment has the same class as the new one.
        switchFragment(true, false, fragment);
    }

    protected void switchFragmentWithoutCondition(Fragment fragment) {
        switchFragment(true, true, fragment);
    }

    protected void switchFragment(boolean isWithInstances, boolean withoutCondition, Fragment fragment) {
        Fragment currentFragment = getCurrentFragment();
        // withoutCondition allows pushing a second fragment of the same class; with no current
        // fragment the first one is always placed by replace.
        if (currentFragment != null && (withoutCondition || currentFragment.getClass() != fragment.getClass())) {
            if (isWithInstances) {
                switchFragmentWithInstances(currentFragment, fragment);
            } else {
                switchFragmentWithoutInstances(currentFragment, fragment);
            }
        } else if (currentFragment == null) {
            switchFragmentWithoutInstances(null, fragment);
        }
    }

    private void switchFragmentWithInstances(Fragment currentFragment, Fragment newFragment) {
        int fragmentTransitionFinal = fragmentTransitionAlt > 0 ? fragmentTransitionAlt : fragmentTransition;
        FragmentTransaction fragmentTransaction = startFragmentTransaction(currentFragment);
        // Fade and the three directional slide-overs keep the old fragment visible beneath the new
        // one; plain slide and slide-over hide it.
        if (fragmentTransitionFinal == FRAGMENT_TRANSITION_FADE || fragmentTransitionFinal == FRAGMENT_TRANSITION_SLIDE_OVER_FROM_BOTTOM || fragmentTransitionFinal == FRAGMENT_TRANSITION_SLIDE_OVER_FROM_RIGHT || fragmentTransitionFinal == FRAGMENT_TRANSITION_SLIDE_OVER_FROM_LEFT) {
            // The tag is the count before commit: with 2 entries the new fragment is tagged "2",
            // which getFragmentAt(2) finds afterwards.
            fragmentTransaction.add(frameLayoutId, newFragment, String.valueOf(getFragmentCount()));
        } else {
            fragmentTransaction.add(frameLayoutId, newFragment, String.valueOf(getFragmentCount())).hide(currentFragment);
        }
        commitFragmentTransaction(fragmentTransaction);
        fragmentStack.push(newFragment);
    }

    private void switchFragmentWithoutInstances(Fragment currentFragment, Fragment newFragment) {
        FragmentTransaction fragmentTransaction = startFragmentTransaction(currentFragment);
        // Replace removes the current fragment's view; popping the back-stack entry restores it.
        fragmentTransaction.replace(frameLayoutId, newFragment, String.valueOf(getFragmentCount()));
        commitFragmentTransaction(fragmentTransaction);
        fragmentStack.push(newFragment);
    }

    private FragmentTransaction startFragmentTransaction(Fragment currentFragment) {
        // Applies any queued pops first, so the count used for the new tag is up to date.
        fragmentManager.executePendingTransactions();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        int fragmentTransitionFinal = fragmentTransitionAlt > 0 ? fragmentTransitionAlt : fragmentTransition;
        switch (fragmentTransitionFinal) {
            case FRAGMENT_TRANSITION_FADE:
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                break;
            case FRAGMENT_TRANSITION_SLIDE:
                // Custom animations are set only when a fragment is being replaced, so the first
                // fragment appears without a slide.
                if (currentFragment != null) {
                    fragmentTransaction.setCustomAnimations(R.anim.anim_enter_from_right, R.anim.anim_exit_to_left, R.anim.anim_enter_from_left, R.anim.anim_exit_to_right);
                }
                break;
            case FRAGMENT_TRANSITION_SLIDE_OVER:
                if (currentFragment != null) {
                    fragmentTransaction.setCustomAnimations(R.anim.anim_slide_over_right, R.anim.anim_none, R.anim.anim_none, R.anim.anim_slide_over_left);
                }
                break;
            case FRAGMENT_TRANSITION_SLIDE_OVER_FROM_BOTTOM:
                if (currentFragment != null) {
                    fragmentTransaction.setCustomAnimations(R.anim.anim_slide_up_animation, R.anim.anim_none, R.anim.anim_none, R.anim.anim_slide_down_animation);
                }
                break;
            case FRAGMENT_TRANSITION_SLIDE_OVER_FROM_RIGHT:
                if (currentFragment != null) {
                    fragmentTransaction.setCustomAnimations(R.anim.anim_slide_over_right, R.anim.anim_none, R.anim.anim_none, R.anim.anim_slide_over_left);
                }
                break;
            case FRAGMENT_TRANSITION_SLIDE_OVER_FROM_LEFT:
                if (currentFragment != null) {
                    fragmentTransaction.setCustomAnimations(R.anim.anim_slide_over_left_2, R.anim.anim_none, R.anim.anim_none, R.anim.anim_slide_over_right_2);
                }
                break;
            default:
                break;
        }
        // Consumes the one-shot override, so later switches go back to the default.
        fragmentTransitionAlt = 0;
        isSlideOverTransition = fragmentTransitionFinal == FRAGMENT_TRANSITION_SLIDE_OVER || fragmentTransitionFinal == FRAGMENT_TRANSITION_SLIDE_OVER_FROM_BOTTOM || fragmentTransitionFinal == FRAGMENT_TRANSITION_SLIDE_OVER_FROM_RIGHT || fragmentTransitionFinal == FRAGMENT_TRANSITION_SLIDE_OVER_FROM_LEFT;
        return fragmentTransaction;
    }

    private void commitFragmentTransaction(FragmentTransaction fragmentTransaction) {
        // Every switch becomes a back-stack entry, which getFragmentCount counts and the index
        // tags depend on.
        fragmentTransaction.addToBackStack(null);
        try {
            // commit() throws IllegalStateException once state is saved, so the transaction is then
            // committed allowing state loss, and that state can be lost.
            if (fragmentManager.isStateSaved()) {
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                fragmentTransaction.commit();
            }
        } catch (IllegalStateException ex) {
            fragmentTransaction.commitAllowingStateLoss();
        }
        // Runs the commit at once so the back-stack count already includes the new entry when the
        // next switch or lookup runs.
        fragmentManager.executePendingTransactions();
    }

    private boolean isFragmentMatched(Fragment fragment, @Nullable Bundle bundle, Class clazz) {
        // Subclasses of clazz match too, and only BaseFragment instances can match.
        if (fragment != null && clazz != null && fragment instanceof BaseFragment && clazz.isInstance(fragment)) {
            if (bundle != null) {
                ((BaseFragment) fragment).onUpdateFragment(bundle);
            }
            return true;
        }
        return false;
    }

    protected Fragment getFragmentToResume() {
        return fragmentToResume;
    }

    protected void resetFragmentToResume() {
        fragmentToResume = null;
    }

    protected Fragment getCurrentFragment() {
        // The top fragment carries tag count - 1; with no entries this returns null.
        return getFragmentAt(getFragmentCount() - 1);
    }

    protected int getFragmentCount() {
        return fragmentManager.getBackStackEntryCount();
    }

    private Fragment getFragmentAt(int index) {
        // The count check returns null on an empty stack instead of looking up the tag "-1".
        return getFragmentCount() > 0 ? fragmentManager.findFragmentByTag(String.valueOf((index))) : null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the request code that checkPermissions uses; an empty result array counts
        // as not granted.
        if (requestCode == 1000) {
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                onAllPermissionsGranted(permissions);
            } else {
                onPermissionsGrantedFailed(permissions);
            }
        }
    }

    protected void onAllPermissionsGranted(String[] permissions) {
    }

    protected void onPermissionsGrantedFailed(String[] permissions) {
    }

    protected void checkPermissions(String[] permissions) {
        // When every permission is already held, the granted callback runs at once without a
        // system request.
        if (SettingsUtil.hasPermission(context, permissions)) {
            onAllPermissionsGranted(permissions);
        } else {
            ActivityCompat.requestPermissions(this, permissions, 1000);
        }
    }

    protected void displayToast(String toastString) {
        ViewUtil.displayToast(getApplicationContext(), toastString);
    }

    protected void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            KeyboardUtil.hideKeyboard(context, view);
        }
    }

    protected void showKeyboard() {
        KeyboardUtil.showKeyboard(context);
    }

    protected Drawable getIconDrawable(@DrawableRes int drawableId) {
        return ViewUtil.getIconDrawable(context, drawableId);
    }

    protected void navigateToGooglePlayStore() {
        String packageName = getPackageName();
        try {
            // Tries the store app's market scheme first; if no activity handles it, it falls back
            // to the web page for the same package.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    protected void doublePressToExit() {
        // A second press within 2000 ms finishes the activity; otherwise the first press arms the
        // flag and shows a hint toast.
        if (isDoublePressed) {
            finish();
        } else {
            isDoublePressed = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isDoublePressed = false;
                }
            }, 2000);

            displayToast(getString(R.string.__t_global_click_back_again_to_exit));
        }
    }

    protected void setBaseInteractionListener(BaseInteractionListener baseInteractionListener) {
        this.baseInteractionListener = baseInteractionListener;
    }

    protected void onLastFragmentBackPressed() {
        // Default exit behavior; subclasses can override it to leave on the first press.
        doublePressToExit(); //default
    }

    protected void onToolbarNavigationClicked() {
        // Default toolbar navigation action when no listener is set.
        finish();
    }

}
