/*
 * Concrete subclass of SignUpStep2Fragment that performs the injection its annotations ask for. In
 * onCreate it loads the two strings and obtains the helper and presenter. Once the view exists, it
 * looks up every bound view and then calls afterViewsAction and initialize. It keeps the inflated
 * content view as the lookup root and clears it, along with all bound views, in onDestroyView.
 * Instances come from builder(), which returns this subclass typed as the base fragment.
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
import android.widget.RadioGroup;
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

public final class SignUpStep2Fragment_
        extends SignUpStep2Fragment
        implements HasViews, OnViewChangedListener {

    /**
     * Root for internalFindViewById; null before onCreateView and after onDestroyView.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so the registration in init_ lands on it, then
        // restores the previous notifier so other instances are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the strings, helper and presenter are set and
        // afterInjectAction has run before the base class's onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists, so any lookup made then gives a null field.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the base class supplies no view, the step's own layout is inflated without
        // attaching it, since the framework attaches the returned view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sign_up_step_2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so the destroyed hierarchy is not held; onViewChanged sets
        // them again when a new view is created.
        contentView_ = null;
        appBarLayout = null;
        toolbar = null;
        relativeLayoutProgressBarContainer = null;
        progressBarLoading = null;
        progressBarHorizontal = null;
        linearLayoutExceptionContainer = null;
        imageViewExceptionIcon = null;
        textViewExceptionMessage = null;
        textViewExceptionButton = null;
        editTextDob = null;
        editTextReligion = null;
        editTextOtherReligion = null;
        radioGroupGender = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Needs an attached activity, which is available during onCreate.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        strDob = resources_.getString(R.string.__t_sign_up_dob);
        strReligion = resources_.getString(R.string.__t_sign_up_religion);
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only once the view exists, so view binding and afterViewsAction see
        // a non-null content view.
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
        editTextDob = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_dob);
        editTextReligion = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_religion);
        editTextOtherReligion = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_other_religion);
        radioGroupGender = (RadioGroup) hasViews.internalFindViewById(R.id.radio_group_gender);
        // Runs after all fields are bound, since afterViewsAction uses the edit texts; initialize
        // follows.
        afterViewsAction();
        initialize();
    }

    @Override
    protected void displayToastOnUiThread(final String msg) {
        // Posts the base toast to the UI thread with no delay, so this can be called from any
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SignUpStep2Fragment_.super.displayToastOnUiThread(msg);
            }
        }, 0L);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, SignUpStep2Fragment> {

        @Override
        public SignUpStep2Fragment build() {
            // Builds this subclass so injection takes place, handing it the arguments collected by
            // the builder.
            SignUpStep2Fragment_ fragment_ = new SignUpStep2Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
