/*
 * Adds view binding, argument and resource injection, and click wiring on top of
 * LoginVerifyTacFragment. onCreate installs this fragment's own view-change notifier while init_
 * registers the fragment with it, reads two strings, copies the contact arguments, fetches the
 * helper and presenter instances and calls afterInjectAction. onCreateView keeps or inflates the
 * root view, and onViewCreated fires the notifier. That runs onViewChanged, which looks up every
 * view field, attaches click handlers and then calls afterViewsAction and initialize.
 * onDestroyView clears those references again, and FragmentBuilder_ creates instances carrying the
 * argument bundle.
 */
package com.zensatia.hongyangmbr.main.auth.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.lib.base.BaseHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginVerifyTacFragment_
        extends LoginVerifyTacFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle key that the builder writes and injectFragmentArguments_ reads; the literal used in
     * both places must stay equal to this value.
     */
    public final static String CONTACT_CODE_ARG = "ARG_CONTACT_CODE";
    public final static String CONTACT_NUMBER_ARG = "ARG_CONTACT_NUMBER";
    
    /**
     * Root view returned from onCreateView; it is null before the view exists and after
     * onDestroyView, and internalFindViewById depends on it.
     */
    private View contentView_;
    
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in first so that the registration inside init_ attaches this
        // fragment to its own notifier; the previous notifier is restored once super.onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so injected fields and afterInjectAction are already
        // set up when the superclass body executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for every id while there is no root view; the unchecked cast means a view
        // of the wrong type fails with ClassCastException at the assigning field.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass wins, and the layout is inflated only when it returns
        // null; attachToRoot is false because the framework attaches the returned view itself.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_login_verify_tac, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every view reference after the view is destroyed lets the old hierarchy be
        // released; onViewChanged binds them again if the view is recreated.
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
        this.textViewResend = null;
        this.progressBarResendButtonLoading = null;
        this.editTextTac = null;
        this.iconTextViewButtonAction = null;
        this.progressBarButtonLoading = null;
        this.relativeLayoutBlockage = null;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity is non-null here because onCreate runs after the fragment is attached.
        Resources resources = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.strIconTick = resources.getString(R.string.icon_tick);
        this.strResend = resources.getString(R.string.__t_login_resend);
        // Arguments are copied before afterInjectAction so that it can already read contactCode
        // and contactNumber.
        injectFragmentArguments_();
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the view source, and the lookups resolve
        // against contentView_, which is set by now.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoginVerifyTacFragment_.FragmentBuilder_ builder() {
        return new LoginVerifyTacFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id that is absent from the layout leaves its field null rather than failing.
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar_layout);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        relativeLayoutProgressBarContainer = hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container);
        progressBarLoading = hasViews.internalFindViewById(R.id.progress_bar_loading);
        progressBarHorizontal = hasViews.internalFindViewById(R.id.progress_bar_horizontal);
        linearLayoutExceptionContainer = hasViews.internalFindViewById(R.id.linear_layout_exception_container);
        imageViewExceptionIcon = hasViews.internalFindViewById(R.id.image_view_exception_icon);
        textViewExceptionMessage = hasViews.internalFindViewById(R.id.text_view_exception_message);
        textViewExceptionButton = hasViews.internalFindViewById(R.id.text_view_exception_button);
        textViewResend = hasViews.internalFindViewById(R.id.text_view_resend);
        progressBarResendButtonLoading = hasViews.internalFindViewById(R.id.progress_bar_resend_button_loading);
        editTextTac = hasViews.internalFindViewById(R.id.edit_text_tac);
        iconTextViewButtonAction = hasViews.internalFindViewById(R.id.icon_text_view_button_action);
        progressBarButtonLoading = hasViews.internalFindViewById(R.id.progress_bar_button_loading);
        relativeLayoutBlockage = hasViews.internalFindViewById(R.id.relative_layout_blockage);
        {
            // The back icon is not kept in a field; it only receives a click handler.
            View view = hasViews.internalFindViewById(R.id.icon_text_view_back);
            if (view!= null) {
                // All three click handlers forward to the same onViewClicked, which must tell the
                // views apart by the view it receives.
                view.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        LoginVerifyTacFragment_.this.onViewClicked(view);
                    }
                    
                }
                );
            }
        }
        if (textViewResend!= null) {
            textViewResend.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    LoginVerifyTacFragment_.this.onViewClicked(view);
                }
                
            }
            );
        }
        if (iconTextViewButtonAction!= null) {
            iconTextViewButtonAction.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    LoginVerifyTacFragment_.this.onViewClicked(view);
                }
                
            }
            );
        }
        // These run only after every field and click handler above is in place.
        afterViewsAction();
        initialize();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A missing bundle or key leaves the field unchanged, but a key that is present with a
        // null value sets the field to null.
        if (args_!= null) {
            if (args_.containsKey("ARG_CONTACT_CODE")) {
                this.contactCode = args_.getString("ARG_CONTACT_CODE");
            }
            if (args_.containsKey("ARG_CONTACT_NUMBER")) {
                this.contactNumber = args_.getString("ARG_CONTACT_NUMBER");
            }
        }
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Hands the superclass toast call to UiThreadExecutor with zero delay, so callers on any
        // thread can use it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Qualified super targets the parent implementation, not this override, so the
                // call does not recurse.
                LoginVerifyTacFragment_.super.displayToastOnUiThread(message);
            }
        }, 0);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LoginVerifyTacFragment> {


        @Override
        public LoginVerifyTacFragment build() {
            // build creates this subclass rather than the base fragment so that the injection
            // steps above run; the accumulated argument bundle goes with it.
            LoginVerifyTacFragment_ fragment_ = new LoginVerifyTacFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
        
        /**
         * Each argument setter returns the builder so calls can be chained before build.
         */
        public FragmentBuilder_ contactCode(String contactCode) {
            args.putString("ARG_CONTACT_CODE", contactCode);
            return this;
        }

        public FragmentBuilder_ contactNumber(String contactNumber) {
            args.putString("ARG_CONTACT_NUMBER", contactNumber);
            return this;
        }

    }

}
