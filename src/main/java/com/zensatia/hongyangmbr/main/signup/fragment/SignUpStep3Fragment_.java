/*
 * Concrete subclass created through builder() that fills in SignUpStep3Fragment's annotated fields
 * and runs its setup hooks in order. onCreate installs this fragment's own OnViewChangedNotifier
 * while init_ loads the strings, colour, helper and presenter and registers the fragment as a
 * listener, then restores the previous notifier. onCreateView keeps the layout in contentView_.
 * onViewCreated fires the notifier, whose onViewChanged looks up every view and then calls
 * afterViewsAction and initialize. onDestroyView nulls all view references, so they stay null
 * between one view and the next.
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
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.zensatia.hongyangmbr.common.widget.customedittext.CustomEditText;
import com.lib.base.BaseHelper_;
import com.lib.widget.checkbox.NoAnimationCheckBox;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignUpStep3Fragment_ extends SignUpStep3Fragment
        implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState){
        // The registration inside init_ goes to whichever notifier is installed, so this swap
        // makes it land on onViewChangedNotifier_; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so resources, presenter and afterInjectAction are ready
        // before the base class's onCreate logic.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating fragment_sign_up_step_3 when the base class supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sign_up_step_3, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These views are bound again in onViewChanged the next time a view is created.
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
        editTextAddress1 = null;
        editTextAddress2 = null;
        editTextCity = null;
        editTextPostcode = null;
        editTextState = null;
        editTextCountry = null;
        checkBoxTnc = null;
    }

    private void init_(Bundle savedInstanceState){
        // getActivity() is dereferenced directly, so this needs the fragment to be attached.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        strAddress1 = resources_.getString(R.string.__t_sign_up_address_1);
        strCity = resources_.getString(R.string.__t_sign_up_city);
        strPostcode = resources_.getString(R.string.__t_sign_up_postcode);
        strState = resources_.getString(R.string.__t_sign_up_state);
        strTermsConditions = resources_.getString(R.string.__t_sign_up_terms_conditions);
        colorBlue = ContextCompat.getColor(getActivity(), R.color.color_app_blue);
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only once the view exists, so internalFindViewById can find its
        // children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Base-class views such as the toolbar, progress and exception areas are bound along with
        // this step's fields. An id missing from the layout leaves that field null.
        appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        relativeLayoutProgressBarContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container);
        progressBarLoading = (ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_loading);
        progressBarHorizontal = (MaterialProgressBar) hasViews.internalFindViewById(R.id.progress_bar_horizontal);
        linearLayoutExceptionContainer = (LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_exception_container);
        imageViewExceptionIcon = (ImageView) hasViews.internalFindViewById(R.id.image_view_exception_icon);
        textViewExceptionMessage = (TextView) hasViews.internalFindViewById(R.id.text_view_exception_message);
        textViewExceptionButton = (TextView) hasViews.internalFindViewById(R.id.text_view_exception_button);
        editTextAddress1 = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_address_1);
        editTextAddress2 = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_address_2);
        editTextCity = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_city);
        editTextPostcode = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_postcode);
        editTextState = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_state);
        editTextCountry = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_country);
        checkBoxTnc = (NoAnimationCheckBox) hasViews.internalFindViewById(R.id.check_box_tnc);
        // afterViewsAction runs before initialize, so this step's listeners and country
        // preselection are in place first.
        afterViewsAction();
        initialize();
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Posts the base toast call to the main thread with no delay, so callers may use it from
        // any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SignUpStep3Fragment_.super.displayToastOnUiThread(message);
            }
        }, 0L);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SignUpStep3Fragment> {

        @Override
        public SignUpStep3Fragment build() {
            // Arguments collected by the builder are set on the new instance before it is
            // returned.
            SignUpStep3Fragment_ fragment_ = new SignUpStep3Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
