/*
 * Adds the generated wiring to the scanner activity: it injects the helper and presenter
 * singletons, looks up the shared layout views once the content view is set, and then runs
 * afterViewsAction and initialize. onCreate installs its own view-change notifier around init_ and
 * the super call, so listeners registered there attach to this instance. Every setContentView
 * variant triggers the view lookup. The nested IntentBuilder_ starts the screen from a Context or
 * from either kind of Fragment, picking the matching startActivityForResult route.
 */
package com.zensatia.hongyangmbr.bundle.activity;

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

public final class ScannerActivity_
    extends ScannerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and put back after super.onCreate, so only registrations
        // made during init_ and the superclass onCreate go to this activity's notifier and it does
        // not stay current for objects created later.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored, and this call fires onViewChanged
        // through the overridden setContentView below.
        setContentView(R.layout.activity_scanner);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Order matters: the activity registers for view changes, then the dependencies are injected,
     * then extras are read, and only then does afterInjectAction run, so that hook can already use
     * baseHelper and presenter.
     */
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

    public static ScannerActivity_.IntentBuilder_ intent(Context context) {
        return new ScannerActivity_.IntentBuilder_(context);
    }

    public static ScannerActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ScannerActivity_.IntentBuilder_(fragment);
    }

    public static ScannerActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ScannerActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup casts to the expected widget type; an id missing from the layout leaves the
        // field null, because findViewById returns null.
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        relativeLayoutProgressBarContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container));
        progressBarLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_loading));
        progressBarHorizontal = ((MaterialProgressBar) hasViews.internalFindViewById(R.id.progress_bar_horizontal));
        linearLayoutExceptionContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_exception_container));
        imageViewExceptionIcon = ((ImageView) hasViews.internalFindViewById(R.id.image_view_exception_icon));
        textViewExceptionMessage = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_message));
        textViewExceptionButton = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_button));
        // afterViewsAction runs before initialize, with every view field above already assigned.
        afterViewsAction();
        initialize();
    }

    private void injectExtras_() {
        // The returned bundle is not stored; this step only leads into afterExtrasAction, which
        // therefore runs on creation and again on every setIntent.
        getIntent().getExtras();
        afterExtrasAction();
    }

    /**
     * Replacing the intent reruns the extras step, so afterExtrasAction sees the new intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ScannerActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ScannerActivity_.class);
        }

        /**
         * The context comes from fragment.getActivity(), so the fragment should be attached; a
         * detached fragment gives the builder a null context.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ScannerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ScannerActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment wins over a platform fragment, which wins over an Activity
            // context. The support fragment path drops lastOptions, and a non-Activity context
            // falls back to a plain startActivity, where requestCode is ignored and no result
            // comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
