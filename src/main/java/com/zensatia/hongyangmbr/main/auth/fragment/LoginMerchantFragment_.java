/*
 * Concrete fragment class that performs LoginMerchantFragment's annotated injection and view
 * binding. onCreate injects the string resource and the helper and presenter singletons.
 * onCreateView supplies the fragment_login_merchant layout, and onViewCreated triggers
 * onViewChanged, which looks up each view by id, attaches the click listener, then calls
 * afterViewsAction and initialize. onDestroyView drops every view reference. Instances come from
 * builder(), whose build attaches the argument bundle.
 */
package com.zensatia.hongyangmbr.main.auth.fragment;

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

import com.base.widget.CustomFontTextView;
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

public final class LoginMerchantFragment_
    extends LoginMerchantFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; init_ registers this fragment with it, and onViewCreated fires it
     * once the views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; null before creation and after onDestroyView, which
     * internalFindViewById relies on.
     */
    private View contentView_;

    public LoginMerchantFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped to this instance's own while init_ runs, so the
        // registration inside init_ lands here; the previous one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so presenter and baseHelper are already set when
        // the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            // Before the view exists or after it is destroyed, every lookup yields null rather
            // than throwing.
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes priority; the layout is inflated only when the
        // parent returns null, with attachToRoot false since the framework adds it.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_login_merchant, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and each bound view keeps no view alive while the fragment instance
        // outlives its view, e.g. on the back stack.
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
        editTextUsername = null;
        editTextPassword = null;
        textViewButtonAction = null;
        progressBarButtonLoading = null;
        relativeLayoutBlockage = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Uses getActivity(), so the fragment must be attached when onCreate runs.
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        strButtonAction = resources_.getString(R.string.__t_login_sign_in);
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on the registered listener, this fragment, after the parent's own
        // view setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoginMerchantFragment_.FragmentBuilder_ builder() {
        return new LoginMerchantFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Inherited base views first, then this screen's views; any id missing from the layout
        // leaves its field null.
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        relativeLayoutProgressBarContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container));
        progressBarLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_loading));
        progressBarHorizontal = ((MaterialProgressBar) hasViews.internalFindViewById(R.id.progress_bar_horizontal));
        linearLayoutExceptionContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_exception_container));
        imageViewExceptionIcon = ((ImageView) hasViews.internalFindViewById(R.id.image_view_exception_icon));
        textViewExceptionMessage = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_message));
        textViewExceptionButton = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_button));
        editTextUsername = ((CustomEditText) hasViews.internalFindViewById(R.id.edit_text_username));
        editTextPassword = ((CustomEditText) hasViews.internalFindViewById(R.id.edit_text_password));
        textViewButtonAction = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_button_action));
        progressBarButtonLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_button_loading));
        relativeLayoutBlockage = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_blockage));
        // The listener is attached only if the button exists and forwards to onViewClicked, which
        // dispatches on the view id.
        if (textViewButtonAction != null) {
            textViewButtonAction.setOnClickListener(
                new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginMerchantFragment_.this.onViewClicked(view);
                    }
                });
        }
        // afterViewsAction uses the edit texts, so it runs only after every field above is
        // assigned; initialize follows it.
        afterViewsAction();
        initialize();
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Posts the parent's toast onto the main thread with zero delay so callers on other
        // threads can use it; the empty string is the task id.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginMerchantFragment_.super.displayToastOnUiThread(message);
            }
        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LoginMerchantFragment_.FragmentBuilder_, LoginMerchantFragment>
    {


        @Override
        public LoginMerchantFragment build() {
            // Builds the concrete subclass rather than LoginMerchantFragment so that injection and
            // view binding happen; args is the bundle collected by the builder.
            LoginMerchantFragment_ fragment_ = new LoginMerchantFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
