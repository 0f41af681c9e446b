/*
 * Shared base for the app's fragments. Once AndroidAnnotations has injected the helper and the
 * optional common views, it wires up the toolbar, the two progress indicators, the exception
 * layout and a background overlay, handing each view that is present to an abstract hook for the
 * subclass to style. Navigation, toasts, keyboard, theme lookups and the fragment stack are
 * forwarded to the host when it is a BaseActivity, with null, 0 or no action otherwise. The
 * fragment registers itself with that activity as the interaction listener, so toolbar navigation
 * and back presses come here and by default go back through the activity. Switching to another
 * fragment runs the overlay's transition forward, and showing this fragment again after it was
 * hidden reverses it. Runtime permissions go out and come back under one request code and end in
 * one of two overridable callbacks.
 */
package com.lib.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.lib.R;
import com.lib.model.ExceptionLayoutModel;
import com.lib.util.AnimationUtil;
import com.lib.util.SettingsUtil;

import java.util.Stack;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Abstract class that signed contract to all the derived fragments. Derived fragments are required
 * to implement the abstract method defined in this class. Derived fragments having the same
 * method defined with this fragment will override the logic to avoid duplicate code.
 *
 * <p>The purpose of this class is to set up the common views once they are injected. It also helps
 * to trigger customize setup with other resources like progress bar and etc.
 */
@EFragment
public abstract class BaseFragment extends Fragment implements BaseInteractionListener {

    /**
     * These views are optional and stay null when the subclass layout has no view with the
     * matching id; each setup hook is only called when its key view exists, but the other views
     * passed alongside it may still be null.
     */
    @ViewById @Nullable public Toolbar toolbar;
    @ViewById @Nullable public ProgressBar progressBarLoading;
    @ViewById @Nullable public AppBarLayout appBarLayout;
    @ViewById @Nullable public RelativeLayout relativeLayoutProgressBarContainer;
    @ViewById @Nullable public TextView textViewExceptionMessage;
    @ViewById @Nullable public TextView textViewExceptionButton;
    @ViewById @Nullable public LinearLayout linearLayoutExceptionContainer;
    @ViewById @Nullable public ImageView imageViewExceptionIcon;
    @ViewById @Nullable public MaterialProgressBar progressBarHorizontal;

    /**
     * Overlay built in setupSlideOverFragmentTransition; its background must be a
     * TransitionDrawable because startTransition and reverseTransition cast it to one.
     */
    private FrameLayout frameLayoutContainer;

    /**
     * Injected singleton helper; afterInjectAction takes the shared Gson from it.
     */
    @Bean protected BaseHelper baseHelper;

    protected Context context;
    protected Gson gson;

    /**
     * Written by whichever of showProgress, showProgressHorizontal or showActivityProgress ran
     * last, and only when its view or host exists, so the three indicators share this one flag.
     */
    protected boolean isInProgress;
    /**
     * Mirrors the exception container's visibility, and only changes when that container exists.
     */
    protected boolean isExceptionLayoutShown;

    /**
     * Result of isSlideOverTransition cached by the last startTransition call; reverseTransition
     * reads it so it only reverses a run that was allowed to start.
     */
    private boolean isSlideOverTransition;
    /**
     * True between a forward transition and its reversal, so repeated switches do not restart it
     * and repeated resumes do not reverse it twice.
     */
    private boolean isTransit;

    /**
     * Runs after bean injection and before the views exist, so context and gson are ready for
     * subclasses; overriding code must call super.
     */
    @CallSuper
    @AfterInject
    protected void afterInjectAction() {
        context = getContext();
        gson = baseHelper.getGson();
    }

    /**
     * Sets up the toolbar, progress bars, exception layout and slide over transition once views are injected.
     */
    @CallSuper
    @AfterViews
    protected void initialize() {
        setupToolbar();
        setupProgressBar();
        setupExceptionLayout();
        setupSlideOverFragmentTransition();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment becomes visible, it resumes only if the activity has no pending
        // fragment to resume or this instance belongs to that fragment's class (isInstance also
        // accepts subclasses).
        Fragment fragment = getFragmentToResume();
        if (!hidden && (fragment == null || fragment.getClass().isInstance(this))) {
            onFragmentResume();
            // Clears the activity's pending marker, then registers this fragment again as the
            // listener so toolbar and back events come here.
            resetFragmentToResume();
            setBaseInteractionListener();
        }
    }

    /**
     * Detaches this fragment's toolbar from the activity's action bar when the view goes away;
     * onDestroy does the same.
     */
    @Override
    public void onDestroyView() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(null);
        super.onDestroy();
    }

    /**
     * Title and navigation icon are reset before onToolbarSetup so the subclass starts from a
     * blank toolbar; listener registration and the options menu refresh run even when there is no
     * toolbar.
     */
    protected void setupToolbar() {
        if (toolbar != null) {
            ((BaseActivity) getActivity()).setupSupportActionBar(toolbar);
            // Navigation clicks go through the listener method, which by default goes back through
            // onBackPressed.
            toolbar.setNavigationOnClickListener(v -> onToolbarNavigationClicked());
            setToolbarTitle("");
            setToolbarNavigationIcon(null);
            onToolbarSetup(appBarLayout, toolbar);
        }

        setBaseInteractionListener();
        getActivity().invalidateOptionsMenu();
    }

    protected abstract void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar);

    protected void setToolbarTitle(String title) {
        if (toolbar != null) {
            // The title goes into a TextView with id text_view_toolbar_title inside the toolbar,
            // not the toolbar's own title; if the toolbar lacks that view, nothing happens.
            TextView textViewTitle = (TextView) toolbar.findViewById(R.id.text_view_toolbar_title);
            if (textViewTitle != null) {
                textViewTitle.setText(title);
            }
        }
    }

    protected void setToolbarNavigationIcon(Drawable drawable) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(drawable);
        }
    }

    private void setupProgressBar() {
        if (progressBarLoading != null) {
            onProgressbarSetup(relativeLayoutProgressBarContainer, progressBarLoading);
        }

        if (progressBarHorizontal != null) {
            onProgressbarHorizontalSetup(progressBarHorizontal);
        }
    }

    protected abstract void onProgressbarSetup(RelativeLayout relativeLayoutProgressBarContainer, ProgressBar progressBarLoading);

    protected abstract void onProgressbarHorizontalSetup(MaterialProgressBar progressBarHorizontal);

    public void showProgress() {
        showProgress(true);
    }

    public void hideProgress() {
        showProgress(false);
    }

    /**
     * Only the container's visibility is toggled, not the bar inside it, and isInProgress is left
     * untouched when there is no container.
     */
    public void showProgress(boolean isProgress) {
        if (relativeLayoutProgressBarContainer != null) {
            isInProgress = isProgress;
            relativeLayoutProgressBarContainer.setVisibility(isProgress ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Fades the horizontal bar in or out through AnimationUtil, using the context captured in
     * afterInjectAction.
     */
    public void showProgressHorizontal(boolean isProgress) {
        if (progressBarHorizontal != null) {
            isInProgress = isProgress;
            if (isProgress) {
                AnimationUtil.fadeIn(context, progressBarHorizontal);
            } else {
                AnimationUtil.fadeOut(context, progressBarHorizontal);
            }
        }
    }

    // region Exception layout

    private void setupExceptionLayout() {
        if (linearLayoutExceptionContainer != null) {
            onExceptionLayoutSetup(linearLayoutExceptionContainer, imageViewExceptionIcon, textViewExceptionMessage,
                    textViewExceptionButton);
        }
    }

    protected abstract void onExceptionLayoutSetup(LinearLayout linearLayoutExceptionContainer, ImageView imageViewExceptionIcon,
                                                   TextView textViewExceptionMessage, TextView textViewExceptionButton);

    protected void hideExceptionLayout() {
        if (linearLayoutExceptionContainer != null) {
            isExceptionLayoutShown = false;
            linearLayoutExceptionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * These convenience overloads build a model with no button text, so the button ends up hidden.
     */
    protected void showExceptionLayout(Drawable drawable) {
        ExceptionLayoutModel exceptionLayoutModel = new ExceptionLayoutModel.Builder()
                .icon(drawable)
                .build();
        showExceptionLayout(exceptionLayoutModel);
    }

    protected void showExceptionLayout(String message) {
        ExceptionLayoutModel exceptionLayoutModel = new ExceptionLayoutModel.Builder()
                .messageText(message)
                .build();
        showExceptionLayout(exceptionLayoutModel);
    }

    protected void showExceptionLayout(Drawable drawable, String message) {
        ExceptionLayoutModel exceptionLayoutModel = new ExceptionLayoutModel.Builder()
                .icon(drawable)
                .messageText(message)
                .build();
        showExceptionLayout(exceptionLayoutModel);
    }

    /**
     * Each child view is shown only when the model has a value for it and hidden otherwise, so
     * content from an earlier call does not linger; for example, a model with only an icon hides
     * the message and the button.
     */
    protected void showExceptionLayout(ExceptionLayoutModel model) {
        if (linearLayoutExceptionContainer != null) {
            isExceptionLayoutShown = true;
            linearLayoutExceptionContainer.setVisibility(View.VISIBLE);

            if (imageViewExceptionIcon != null) {
                Drawable icon = model.getIcon();
                if (icon != null) {
                    imageViewExceptionIcon.setVisibility(View.VISIBLE);
                    imageViewExceptionIcon.setImageDrawable(icon);
                } else {
                    imageViewExceptionIcon.setVisibility(View.GONE);
                }
            }

            if (textViewExceptionMessage != null) {
                String message = model.getMessageText();
                if (model.getMessageText() != null) {
                    textViewExceptionMessage.setVisibility(View.VISIBLE);
                    textViewExceptionMessage.setText(message);
                } else {
                    textViewExceptionMessage.setVisibility(View.GONE);
                }
            }

            if (textViewExceptionButton != null) {
                String buttonText = model.getButtonText();
                if (buttonText != null) {
                    textViewExceptionButton.setVisibility(View.VISIBLE);
                    textViewExceptionButton.setText(buttonText);
                    // The listener is only attached when there is button text; otherwise the
                    // button is hidden and keeps whatever listener it had before.
                    textViewExceptionButton.setOnClickListener(model.getClickListener());
                } else {
                    textViewExceptionButton.setVisibility(View.GONE);
                }
            }
        }
    }


    // endregion Exception layout

    // region Slide over transition

    private boolean isSlideOverTransition() {
        // Both checks require the overlay, a top-level fragment with no parent and a BaseActivity
        // host; they differ only in which activity flag they read.
        return frameLayoutContainer != null && getParentFragment() == null &&
                (getActivity() instanceof BaseActivity) &&
                ((BaseActivity) getActivity()).isSlideOverTransition();
    }

    /**
     * Decides once, at setup, whether the overlay is added at all, while isSlideOverTransition is
     * checked again at every switch to decide whether to animate it.
     */
    private boolean isSlideOverFragmentTransition() {
        return frameLayoutContainer != null && getParentFragment() == null &&
                (getActivity() instanceof BaseActivity) &&
                ((BaseActivity) getActivity()).isSlideOverFragmentTransition();
    }
    // endregion

    // region Delegation pattern methods to ease access from derived classes and to avoid duplicate code

    protected void displayToast(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).displayToast(message);
        }
    }

    protected void hideKeyboard() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideKeyboard();
        }
    }

    protected void showKeyboard() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showKeyboard();
        }
    }

    protected Drawable getIconDrawable(int resId) {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getIconDrawable(resId);
        }
        return null;
    }

    protected int getThemeColor(int attributeResId) {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getThemeColor(attributeResId);
        }
        return 0;
    }

    protected void showActivityProgress(boolean show) {
        if (getActivity() instanceof BaseActivity) {
            isInProgress = show;
            ((BaseActivity) getActivity()).showProgress(show);
        }
    }

    /**
     * No-op hook that derived classes can override to receive a bundle.
     */
    public void onUpdateFragment(Bundle bundle) {
        // do something by derived classes
    }

    protected void backToPreviousFragment() {
        backToPreviousFragment(null);
    }

    /**
     * Goes back through the activity's onBackPressed overload that takes a bundle, which may be
     * null.
     */
    protected void backToPreviousFragment(Bundle bundle) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).onBackPressed(bundle);
        }
    }

    protected void setFragmentTransitionAlt(int position) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setFragmentTransitionAlt(position);
        }
    }

    /**
     * Returns null when the host is not a BaseActivity, so callers must check the result.
     */
    protected Stack<Fragment> getFragmentStack() {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getFragmentStack();
        }
        return null;
    }

    protected void clearFragmentStack() {
        // Passes null for both the bundle and the class varargs array.
        clearFragmentStackTo(null, null);
    }

    protected void clearFragmentStackTo(Bundle bundle, Class...classes) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).clearFragmentStackTo(bundle, classes);
        }
    }

    /**
     * Both single-argument overloads pass isAdding as true and differ only in isSkip, which the
     * activity interprets.
     */
    protected void switchFragment(Fragment fragment) {
        switchFragment(true, false, fragment);
    }

    protected void switchFragmentWithoutCondition(Fragment fragment) {
        switchFragment(true, true, fragment);
    }

    protected void switchFragment(boolean isAdding, boolean isSkip, Fragment fragment) {
        Fragment parentFragment = getParentFragment();
        // Nested fragments hand the switch up to their BaseFragment parent, recursively, so the
        // switch and the overlay transition run in the outermost BaseFragment.
        if (parentFragment != null && parentFragment instanceof BaseFragment) {
            ((BaseFragment) parentFragment).switchFragment(isAdding, isSkip, fragment);
        } else {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).switchFragment(isAdding, isSkip, fragment);
            }
            // Called even when the host is not a BaseActivity, but isSlideOverTransition then
            // returns false and nothing animates.
            startTransition();
        }
    }

    protected Fragment getCurrentFragment() {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getCurrentFragment();
        }
        return null;
    }

    private Fragment getFragmentToResume() {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getFragmentToResume();
        }
        return null;
    }

    private void resetFragmentToResume() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).resetFragmentToResume();
        }
    }

    private void setBaseInteractionListener() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setBaseInteractionListener(this);
        }
    }

    /**
     * The overlay is created whenever the root view is a ViewGroup and sized to fill it, but it is
     * only attached when the activity asks for slide-over fragment transitions;
     * frameLayoutContainer must be assigned before that check because the check requires it.
     */
    private void setupSlideOverFragmentTransition() {
        View view = getView();
        if (view != null && view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            frameLayoutContainer = new FrameLayout(getActivity());
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayoutContainer.setLayoutParams(layoutParams);
            frameLayoutContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.transition_black_transparent));
            if (isSlideOverFragmentTransition()) {
                // Appended as the last child, so it is drawn above the fragment's content.
                viewGroup.addView(frameLayoutContainer);
            }
        }
    }

    /**
     * Runs the background transition forward over 500 ms once; another switch before
     * onFragmentResume does nothing because isTransit is already true.
     */
    private void startTransition() {
        isSlideOverTransition = isSlideOverTransition();
        if (!isTransit && isSlideOverTransition) {
            TransitionDrawable transitionDrawable = (TransitionDrawable) frameLayoutContainer.getBackground();
            transitionDrawable.startTransition(500);
            isTransit = true;
        }
    }

    private void reverseTransition() {
        // Reverses over 600 ms only after an allowed forward run, then clears isTransit so the
        // next switch can start the transition again.
        if (isTransit && isSlideOverTransition) {
            TransitionDrawable transitionDrawable = (TransitionDrawable) frameLayoutContainer.getBackground();
            transitionDrawable.reverseTransition(600);
            isTransit = false;
        }
    }

    // endregion Delegation pattern methods

    // region Permission implementation

    /**
     * Called when all permissions are granted.
     * Can be used to invoke calling method that demands for permission
     */
    protected void onAllPermissionsGranted(String[] permissions) {
        // do something after all permission is granted by derived classes
    }

    /**
     * Called when any result is not granted, or when the result array is empty.
     */
    protected void onPermissionsGrantedFailed(String[] permissions) {
        // do something if permission is denied at least once by derived classes
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 1000 is the request code that checkPermissions sends; results for other codes are
        // ignored here.
        switch (requestCode) {
            case 1000: {
                // Starts as true only for a non-empty result, so an empty grant array counts as
                // failure.
                boolean isGranted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isGranted = false;
                        break;
                    }
                }

                if (isGranted) {
                    onAllPermissionsGranted(permissions);
                } else {
                    onPermissionsGrantedFailed(permissions);
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Calls onAllPermissionsGranted at once when SettingsUtil reports all of them held; otherwise
     * the result arrives later through onRequestPermissionsResult.
     */
    protected void checkPermissions(String[] permissions) {
        if (SettingsUtil.hasPermission(context, permissions)) {
            onAllPermissionsGranted(permissions);
        } else {
            requestPermissions(permissions, 1000);
        }
    }

    // endregion Permission implementation

    // region Interactive listener

    public void onFragmentResume() {
        // Reached when the fragment is shown again through onHiddenChanged, undoing the overlay
        // transition started by the last switch.
        reverseTransition();
    }

    @Override
    public void onToolbarNavigationClicked() {
        // Toolbar navigation is treated as a back press, which returns to the previous fragment
        // with no bundle.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        backToPreviousFragment();
    }

    // endregion Interactive listener

    @AfterViews
    protected abstract void afterViewsAction();
}
