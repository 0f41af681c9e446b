/*
 * Wires MainActivity into its lifecycle. onCreate injects the base helper and presenter and runs
 * afterExtrasAction and afterInjectAction ahead of the platform onCreate, then sets
 * activity_frame. The resulting view-change notice binds the toolbar, progress and exception views
 * before afterViewsAction and initialize run. The notifier field links the setContentView
 * overloads to onViewChanged. The nested builder launches MainActivity_ from a context, a platform
 * fragment or an androidx fragment.
 */
package com.zensatia.hongyangmbr.common.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.lib.base.BaseHelper_;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends MainActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is this instance's one only while init_ and super.onCreate run, so
        // init_ registers this activity on it. Restoring it afterwards leaves whichever notifier
        // was active before in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the presenter is ready for afterInjectAction but no view
        // exists yet.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Only here do the view fields get values. afterViewsAction, which reads the presenter,
        // runs from this notice, after init_ has set the presenter.
        setContentView(R.layout.activity_frame);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        baseHelper = BaseHelper_.getInstance_(this);
        presenter = AppPresenter_.getInstance_(this);
        injectExtras_();
        afterInjectAction();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Rebinding follows every layout change; a repeat call reruns afterViewsAction and its
        // fragment switches.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    public static MainActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look up views through this activity.
        return findViewById(id);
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
        // Bound fields are set before afterViewsAction, which reads intent extras and switches
        // fragments.
        afterViewsAction();
        initialize();
    }

    private void injectExtras_() {
        getIntent().getExtras();
        // Called from init_ and from setIntent, so afterExtrasAction runs for the launch intent
        // and for each replacement.
        afterExtrasAction();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent re-runs extras handling.
        injectExtras_();
    }

    /**
     * The constructor chosen is kept in fragment_ or fragmentSupport_, and startForResult launches
     * through it.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // The fragment's host activity is the context; the fragment itself is kept so the
            // launch goes through it.
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The first non-null source wins. A context that is not an Activity starts the
            // activity plainly, and the request code is dropped.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) (context)), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
