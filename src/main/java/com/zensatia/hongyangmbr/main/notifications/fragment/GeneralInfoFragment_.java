/*
 * Concrete fragment that does the wiring GeneralInfoFragment's annotations describe, in lifecycle
 * order. onCreate registers this fragment on its own notifier, reads the arguments and fetches the
 * shared helper and presenter before the base onCreate runs. onCreateView inflates
 * fragment_general_info when the base supplies no view. onViewCreated triggers onViewChanged,
 * which binds every view and hooks the image tap before running afterViewsAction. onDestroyView
 * drops all view references. Instances come from builder(), which packs the id and the
 * Parceler-wrapped data into the arguments.
 */
package com.zensatia.hongyangmbr.main.notifications.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.base.widget.CustomFontTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.zensatia.hongyangmbr.main.notifications.model.NotificationDataInfo;
import com.lib.base.BaseHelper_;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class GeneralInfoFragment_ extends GeneralInfoFragment implements HasViews, OnViewChangedListener {
    public static final String NOTIFICATION_DATA_INFO_ARG = "ARG_NOTIFICATION_DATA_INFO";
    public static final String NOTIFICATION_ID_ARG = "ARG_NOTIFICATION_ID";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is made current only around init_ and super.onCreate, so the
        // listener registration lands on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made then yield
        // null views.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the base class is used as is; otherwise the layout is inflated
        // without attaching it to the container, since the fragment system attaches the returned
        // view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_general_info, container, false);
        }
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing every view field after the view is destroyed keeps the fragment from holding
        // the old view tree; the next onViewChanged binds fresh ones.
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
        this.imageViewInfo = null;
        this.textViewTitle = null;
        this.textViewSubTitle = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read here, before any view exists, so afterViewsAction can already see
        // notificationDataInfo or notificationId.
        injectFragmentArguments_();
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        // afterInjectAction runs with the helper and presenter set but before the view exists.
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notification is fired after the base onViewCreated has finished, and it starts
        // onViewChanged below.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookups cover the base screen's toolbar, progress and error views as well as this
        // layout's own views; any id the layout lacks leaves its field null.
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        relativeLayoutProgressBarContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container);
        progressBarLoading = (ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_loading);
        progressBarHorizontal = (MaterialProgressBar) hasViews.internalFindViewById(R.id.progress_bar_horizontal);
        linearLayoutExceptionContainer = (LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_exception_container);
        imageViewExceptionIcon = (ImageView) hasViews.internalFindViewById(R.id.image_view_exception_icon);
        textViewExceptionMessage = (TextView) hasViews.internalFindViewById(R.id.text_view_exception_message);
        textViewExceptionButton = (TextView) hasViews.internalFindViewById(R.id.text_view_exception_button);
        imageViewInfo = ((AppCompatImageView) hasViews.internalFindViewById(R.id.image_view_info));
        textViewTitle = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_title));
        textViewSubTitle = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_sub_title));
        // The tap handler is attached only when the image view exists, and it forwards to
        // buttonAction with the tapped view.
        if (this.imageViewInfo != null) {
            this.imageViewInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GeneralInfoFragment_.this.buttonAction(view);
                }
            });
        }
        // afterViewsAction must come after all lookups, because with data already present it fills
        // the image and text views at once.
        afterViewsAction();
        initialize();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Each key is checked separately; a missing key leaves its field at its current value,
            // null on a fresh fragment.
            if (args_.containsKey(NOTIFICATION_ID_ARG)) {
                notificationId = args_.getString(NOTIFICATION_ID_ARG);
            }
            if (args_.containsKey(NOTIFICATION_DATA_INFO_ARG)) {
                // The stored Parcelable is the Parceler wrapper made by the builder; unwrap
                // returns the NotificationDataInfo inside it.
                notificationDataInfo = Parcels.unwrap(args_.getParcelable(NOTIFICATION_DATA_INFO_ARG));
            }
        }
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // The base toast call is posted to the UI thread with an empty task id and no delay, so
        // callers on any thread can use it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GeneralInfoFragment_.super.displayToastOnUiThread(message);
            }
        }, 0L);
    }

    /**
     * build creates the wired subclass, not the plain parent, so the injection above runs; the
     * arguments set through the builder methods become the fragment's arguments.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, GeneralInfoFragment> {

        @Override
        public GeneralInfoFragment build() {
            GeneralInfoFragment_ fragment_ = new GeneralInfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ notificationId(String notificationId) {
            args.putString("ARG_NOTIFICATION_ID", notificationId);
            return this;
        }

        public FragmentBuilder_ notificationDataInfo(NotificationDataInfo notificationDataInfo) {
            // NotificationDataInfo is stored in Parceler's wrapper so it can sit in the Bundle;
            // the fragment unwraps it in injectFragmentArguments_.
            args.putParcelable("ARG_NOTIFICATION_DATA_INFO", Parcels.wrap(notificationDataInfo));
            return this;
        }
    }
}
