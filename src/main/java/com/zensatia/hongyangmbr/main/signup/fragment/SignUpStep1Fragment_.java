/*
 * Wires SignUpStep1Fragment into the fragment lifecycle through AndroidAnnotations. During
 * onCreate it loads the three label strings from resources and supplies the helper and presenter.
 * Once the view exists, it binds the base views and the four input fields, then calls
 * afterViewsAction and initialize. The view fields are cleared again when the view is destroyed.
 * FragmentBuilder_ creates instances and has no argument setters of its own.
 */
package com.zensatia.hongyangmbr.main.signup.fragment;

import android.content.res.Resources;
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
import com.zensatia.hongyangmbr.common.widget.customedittext.CustomEditText;
import com.lib.base.BaseHelper_;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignUpStep1Fragment_ extends SignUpStep1Fragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current only while init_ registers the fragment, then
        // the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null before the view is created or after it is destroyed.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated here only when the parent supplies no view, and not attached to the
            // container.
            contentView_ = inflater.inflate(R.layout.fragment_sign_up_step_1, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        // The input fields are cleared with the base views, so nothing keeps the destroyed
        // hierarchy alive through them.
        this.editTextName = null;
        this.editTextEmail = null;
        this.editTextNric = null;
        this.editTextCardNo = null;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity must be non-null here, so the fragment has to be attached before onCreate.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The labels load before any view exists, so the validation messages built from them are
        // ready when afterViewsAction and the listeners run.
        strName = resources_.getString(R.string.__t_sign_up_name);
        strEmail = resources_.getString(R.string.__t_sign_up_email);
        strNric = resources_.getString(R.string.__t_sign_up_nric);
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the view binding in onViewChanged now that contentView_ holds the inflated
        // layout.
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
        editTextName = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_name);
        editTextEmail = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_email);
        editTextNric = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_nric);
        editTextCardNo = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_card_no);
        // Runs only after all four inputs are bound, because afterViewsAction sets the input type,
        // keyboard actions and listeners on them.
        afterViewsAction();
        initialize();
    }

    /**
     * A builder class for building fragments of type {@link SignUpStep1Fragment}.
     * <p/>
     * {@link FragmentBuilder_} can be constructed using {@link SignUpStep1Fragment_#builder()}
     */
    public static class FragmentBuilder_ extends FragmentBuilder<SignUpStep1Fragment_.FragmentBuilder_, SignUpStep1Fragment> {

        @Override
        public SignUpStep1Fragment build() {
            // Builds the subclass so the wiring above runs; a plain SignUpStep1Fragment would get
            // no injected views, strings or presenter.
            SignUpStep1Fragment_ fragment_ = new SignUpStep1Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    protected void displayToastOnUiThread(String message) {
        // Posts the parent's toast call to the UI thread with no delay, so background callers can
        // use it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SignUpStep1Fragment_.super.displayToastOnUiThread(message);
            }
        }, 0L);
    }
}
