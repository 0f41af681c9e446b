/*
 * Extends WebViewFragment with its lifecycle wiring and argument handling. onCreate registers this
 * object with a notifier, copies the title and URL from the arguments bundle into fields, fetches
 * the helper and presenter, and runs afterInjectAction. onCreateView falls back to inflating
 * fragment_web_view. onViewCreated fires the notifier, whose onViewChanged binds each view field
 * by id before afterViewsAction configures the WebView and starts the load, followed by
 * initialize. onDestroyView clears the root and the view fields. The nested builder writes title
 * and URL into the same bundle keys that onCreate reads back.
 */
package com.zensatia.hongyangmbr.bundle.fragment;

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

import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.lib.base.BaseHelper_;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewFragment_
    extends WebViewFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String WEB_VIEW_URL_ARG = "ARG_WEB_VIEW_URL";
    public final static String TITLE_ARG = "ARG_TITLE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is installed for the duration of init_ and the superclass onCreate, so the
        // registration in init_ goes to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view takes precedence. The layout is inflated unattached only when the
        // superclass yields null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_web_view, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing webViewContent here means any later call that reaches
        // setWebViewContentVisibility throws there and is caught.
        super.onDestroyView();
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
        webViewContent = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are copied first, so title and webViewUrl are already set when
        // afterInjectAction runs and when afterViewsAction later loads the URL.
        injectFragmentArguments_();
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment once the hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WebViewFragment_.FragmentBuilder_ builder() {
        return new WebViewFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the layout give null fields. A view of another type under an id throws
        // ClassCastException at its cast.
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        relativeLayoutProgressBarContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container));
        progressBarLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_loading));
        progressBarHorizontal = ((MaterialProgressBar) hasViews.internalFindViewById(R.id.progress_bar_horizontal));
        linearLayoutExceptionContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_exception_container));
        imageViewExceptionIcon = ((ImageView) hasViews.internalFindViewById(R.id.image_view_exception_icon));
        textViewExceptionMessage = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_message));
        textViewExceptionButton = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_button));
        webViewContent = ((WebView) hasViews.internalFindViewById(R.id.web_view_content));
        // afterViewsAction dereferences webViewContent, so it must run after the lookup above.
        afterViewsAction();
        initialize();
    }

    private void injectFragmentArguments_() {
        // With no bundle or an absent key, the field keeps its previous value. A key stored with a
        // null value sets the field to null.
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(TITLE_ARG)) {
                title = args_.getString(TITLE_ARG);
            }
            if (args_.containsKey(WEB_VIEW_URL_ARG)) {
                webViewUrl = args_.getString(WEB_VIEW_URL_ARG);
            }
        }
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Runs the superclass toast on the main thread with no delay, whatever thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WebViewFragment_.super.displayToastOnUiThread(message);
            }

        }
        , 0L);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<WebViewFragment_.FragmentBuilder_, WebViewFragment>
    {


        @Override
        public WebViewFragment build() {
            // Creates this subclass so argument injection and view binding happen, then attaches
            // the builder's bundle.
            WebViewFragment_ fragment_ = new WebViewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Example: builder().title("Help").webViewUrl(url).build() yields a fragment whose bundle
         * holds both keys. onCreate reads them back into title and webViewUrl.
         */
        public WebViewFragment_.FragmentBuilder_ title(String title) {
            args.putString(TITLE_ARG, title);
            return this;
        }

        public WebViewFragment_.FragmentBuilder_ webViewUrl(String webViewUrl) {
            args.putString(WEB_VIEW_URL_ARG, webViewUrl);
            return this;
        }

    }

}
