/*
 * Binds WebViewRevpayFragment to its layout, arguments and helpers, and provides a builder that
 * creates it with arguments. onCreate runs init_, which registers the fragment for view callbacks,
 * copies the bundle into the fields and obtains baseHelper and presenter. Once the view exists,
 * onViewCreated triggers onViewChanged, which binds every view field, attaches the click listener
 * and then calls afterViewsAction. onDestroyView nulls the view references so later callbacks see
 * null. FragmentBuilder_ writes the same argument keys that injectFragmentArguments_ reads.
 */
package com.zensatia.hongyangmbr.main.payment.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
import com.zensatia.hongyangmbr.main.payment.model.PaymentScriptInfo;
import com.lib.base.BaseHelper_;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class WebViewRevpayFragment_
    extends WebViewRevpayFragment
    implements HasViews, OnViewChangedListener
{

    public final static String DOCUMENT_ID_ARG = "ARG_DOCUMENT_ID";
    public final static String TYPE_ARG = "ARG_TYPE";
    public final static String PAYMENT_SCRIPT_INFO_ARG = "ARG_PAYMENT_SCRIPT_INFO";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier for the duration of init_, so
        // registerOnViewChangedListener attaches to it. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups outside the view's
        // lifetime find nothing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the superclass view if it creates one, and otherwise inflates the layout without
        // attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_web_view_revpay, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references lets the view hierarchy be released while the fragment
        // instance lives on.
        contentView_ = null;
        this.appBarLayout = null;
        this.toolbar = null;
        this.relativeLayoutProgressBarContainer = null;
        this.progressBarLoading = null;
        this.progressBarHorizontal = null;
        this.linearLayoutExceptionContainer = null;
        this.imageViewExceptionIcon = null;
        this.textViewExceptionMessage = null;
        this.textViewExceptionButton = null;
        this.webViewContent = null;
        this.textViewButtonAction = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected before afterInjectAction, so that method can read type,
        // documentId and paymentScriptInfo.
        injectFragmentArguments_();
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and starts loading.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WebViewRevpayFragment_.FragmentBuilder_ builder() {
        return new WebViewRevpayFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews findViewHasViews) {
        this.appBarLayout = ((AppBarLayout) findViewHasViews.internalFindViewById(R.id.app_bar_layout));
        this.toolbar = ((Toolbar) findViewHasViews.internalFindViewById(R.id.toolbar));
        this.relativeLayoutProgressBarContainer = ((RelativeLayout) findViewHasViews.internalFindViewById(R.id.relative_layout_progress_bar_container));
        this.progressBarLoading = ((ProgressBar) findViewHasViews.internalFindViewById(R.id.progress_bar_loading));
        this.progressBarHorizontal = ((MaterialProgressBar) findViewHasViews.internalFindViewById(R.id.progress_bar_horizontal));
        this.linearLayoutExceptionContainer = ((LinearLayout) findViewHasViews.internalFindViewById(R.id.linear_layout_exception_container));
        this.imageViewExceptionIcon = ((ImageView) findViewHasViews.internalFindViewById(R.id.image_view_exception_icon));
        this.textViewExceptionMessage = ((TextView) findViewHasViews.internalFindViewById(R.id.text_view_exception_message));
        this.textViewExceptionButton = ((TextView) findViewHasViews.internalFindViewById(R.id.text_view_exception_button));
        this.webViewContent = ((WebView) findViewHasViews.internalFindViewById(R.id.web_view_content));
        this.textViewButtonAction = ((CustomFontTextView) findViewHasViews.internalFindViewById(R.id.text_view_button_action));
        // The listener is attached only if the layout contains the button.
        if (this.textViewButtonAction!= null) {
            this.textViewButtonAction.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WebViewRevpayFragment_.this.buttonAction(view);
                }

            }
            );
        }
        // afterViewsAction runs only after all fields are bound, since it uses webViewContent and
        // textViewButtonAction; initialize follows it.
        afterViewsAction();
        initialize();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Each field is overwritten only when its key is present. A missing type key leaves 0,
            // which yields an empty title.
            if (args_.containsKey(TYPE_ARG)) {
                type = args_.getInt(TYPE_ARG);
            }
            if (args_.containsKey(DOCUMENT_ID_ARG)) {
                documentId = args_.getString(DOCUMENT_ID_ARG);
            }
            if (args_.containsKey(PAYMENT_SCRIPT_INFO_ARG)) {
                // Parcels.unwrap restores the object that the builder wrapped with Parcels.wrap.
                paymentScriptInfo = Parcels.unwrap(args_.getParcelable(PAYMENT_SCRIPT_INFO_ARG));
            }
        }
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Runs the toast on the UI thread with an empty id and zero delay, so callers on any
        // thread can request it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WebViewRevpayFragment_.super.displayToastOnUiThread(message);
            }
        }
        , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<WebViewRevpayFragment_.FragmentBuilder_, WebViewRevpayFragment>
    {


        @Override
        public WebViewRevpayFragment build() {
            // Builds this subclass rather than the base class, so argument injection and view
            // binding run.
            WebViewRevpayFragment_ fragment_ = new WebViewRevpayFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public WebViewRevpayFragment_.FragmentBuilder_ type(int type) {
            args.putInt(TYPE_ARG, type);
            return this;
        }

        public WebViewRevpayFragment_.FragmentBuilder_ documentId(String documentId) {
            args.putString(DOCUMENT_ID_ARG, documentId);
            return this;
        }

        public WebViewRevpayFragment_.FragmentBuilder_ paymentScriptInfo(PaymentScriptInfo paymentScriptInfo) {
            // Stored as a Parcels wrapper, matching the unwrap in injectFragmentArguments_.
            args.putParcelable(PAYMENT_SCRIPT_INFO_ARG, Parcels.wrap(paymentScriptInfo));
            return this;
        }

    }

}
