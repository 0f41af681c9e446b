/*
 * Wires SignUpFragment into the fragment lifecycle through AndroidAnnotations. It reads the
 * fragment arguments into the annotated fields, supplies the helper and presenter, inflates the
 * layout, binds each view field and the back-button click, and clears the view fields when the
 * view is destroyed. The order is fixed: onCreate runs init_ before the parent's onCreate.
 * onViewCreated then notifies onViewChanged, which binds the views and only afterwards calls
 * afterViewsAction and initialize. FragmentBuilder_ creates the fragment with its three string
 * arguments.
 */
package com.zensatia.hongyangmbr.main.signup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.lib.base.BaseHelper_;
import com.stepstone.stepper.StepperLayout;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignUpFragment_ extends SignUpFragment implements HasViews, OnViewChangedListener {

    public static final String VERIFICATION_CODE_ARG = "ARG_VERIFICATION_CODE";

    public static final String CONTACT_CODE_ARG = "ARG_CONTACT_CODE";

    public static final String CONTACT_NUMBER_ARG = "ARG_CONTACT_NUMBER";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this instance's notifier current while init_ runs lets
        // registerOnViewChangedListener attach this fragment to it. Restoring the previous
        // notifier afterwards leaves other fragments being created unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so a lookup outside the view's
        // lifetime yields null, not a stale view.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The parent gets the first chance to supply a view. Only when it returns null is the
            // layout inflated here, without attaching it to the container.
            contentView_ = inflater.inflate(R.layout.fragment_sign_up, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every view reference once the view is gone stops the fragment from holding the
        // old hierarchy while it outlives its view, for example on the back stack.
        this.contentView_ = null;
        this.appBarLayout = null;
        this.toolbar = null;
        this.relativeLayoutProgressBarContainer = null;
        this.progressBarLoading = null;
        this.progressBarHorizontal = null;
        this.linearLayoutExceptionContainer = null;
        this.imageViewExceptionIcon = null;
        this.textViewExceptionMessage = null;
        this.textViewExceptionButton = null;
        this.stepperLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Helper and presenter come from getActivity, so the fragment must be attached when
        // onCreate runs.
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment now that contentView_ is set, so the view lookups
        // can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        relativeLayoutProgressBarContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container);
        progressBarLoading = (ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_loading);
        progressBarHorizontal = (MaterialProgressBar) hasViews.internalFindViewById(R.id.progress_bar_horizontal);
        linearLayoutExceptionContainer = (LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_exception_container);
        imageViewExceptionIcon = (ImageView) hasViews.internalFindViewById(R.id.image_view_exception_icon);
        textViewExceptionMessage = (TextView) hasViews.internalFindViewById(R.id.text_view_exception_message);
        textViewExceptionButton = (TextView) hasViews.internalFindViewById(R.id.text_view_exception_button);
        stepperLayout = (StepperLayout) hasViews.internalFindViewById(R.id.stepper_layout);
        // If the layout has no back view, no click listener is set and buttonAction never fires.
        View view_back = hasViews.internalFindViewById(R.id.icon_text_view_back);
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SignUpFragment_.this.buttonAction(view);
                }
            });
        }
        // Runs after every view field is bound, which SignUpFragment's afterViewsAction relies on
        // when it uses stepperLayout.
        afterViewsAction();
        initialize();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // A missing bundle or missing key leaves the field untouched, which is null on a fresh
        // instance.
        if (args != null) {
            if (args.containsKey(VERIFICATION_CODE_ARG)) {
                verificationCode = args.getString(VERIFICATION_CODE_ARG);
            }
            if (args.containsKey(CONTACT_CODE_ARG)) {
                contactCode = args.getString(CONTACT_CODE_ARG);
            }
            if (args.containsKey(CONTACT_NUMBER_ARG)) {
                contactNumber = args.getString(CONTACT_NUMBER_ARG);
            }
        }
    }

    /**
     * A builder class for building fragments of type {@link SignUpFragment}.
     * <p/>
     * {@link FragmentBuilder_} can be constructed using {@link SignUpFragment_#builder()}
     */
    public static class FragmentBuilder_ extends FragmentBuilder<SignUpFragment_.FragmentBuilder_, SignUpFragment> {

        @Override
        public SignUpFragment build() {
            SignUpFragment_ fragment_ = new SignUpFragment_();
            // The args bundle filled by the setters below becomes the fragment's arguments, which
            // injectFragmentArguments_ reads back during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ verificationCode(String value) {
            args.putString("ARG_VERIFICATION_CODE", value);
            return this;
        }

        public FragmentBuilder_ contactCode(String value) {
            args.putString("ARG_CONTACT_CODE", value);
            return this;
        }

        public FragmentBuilder_ contactNumber(String value) {
            args.putString("ARG_CONTACT_NUMBER", value);
            return this;
        }
    }

    @Override
    protected void displayToastOnUiThread(String message) {
        // Posts the parent's toast call to the UI thread with no delay, so callers on other
        // threads can use it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SignUpFragment_.super.displayToastOnUiThread(message);
            }
        }, 0L);
    }
}
