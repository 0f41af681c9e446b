/*
 * Subclass that carries out the injection declared on SplashActivity and fixes the order of its
 * callbacks. onCreate installs its own OnViewChangedNotifier while init_ runs, so this activity
 * registers as the view listener. init_ loads the two drawables, fetches the helper and presenter,
 * and calls afterExtrasAction and then afterInjectAction, all before super.onCreate.
 * setContentView then notifies onViewChanged, which binds every view field and calls
 * afterViewsAction followed by initialize. IntentBuilder_ builds launch intents from a Context or
 * from either kind of fragment.
 */
package com.zensatia.hongyangmbr.common.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.lib.base.BaseHelper_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashActivity_ extends SplashActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Between this swap and the restore below, registerOnViewChangedListener in init_ adds to
        // onViewChangedNotifier_, and restoring afterwards leaves the shared static notifier as it
        // was before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the restore; the overridden setContentView notifies
        // onViewChangedNotifier_ itself, so view binding and afterViewsAction happen here, after
        // afterInjectAction.
        setContentView(R.layout.activity_splash);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Each lookup in onViewChanged goes through this method; an id that is missing from the
        // layout leaves its field null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        drawableLogo = ContextCompat.getDrawable(this, R.drawable.img_hongyang_logo);
        drawableLogoMerchant = ContextCompat.getDrawable(this, R.drawable.img_hongyang_logo_merchant);
        // baseHelper and presenter are assigned before afterInjectAction runs, because the deep
        // link handling there already uses presenter.
        baseHelper = BaseHelper_.getInstance_(this);
        presenter = AppPresenter_.getInstance_(this);
        injectExtras_();
        afterInjectAction();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so a second call rebinds the fields and runs
        // afterViewsAction and initialize again, which resends the version check and restarts the
        // splash timer.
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

    public static SplashActivity_.IntentBuilder_ intent(Context context) {
        return new SplashActivity_.IntentBuilder_(context);
    }

    public static SplashActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SplashActivity_.IntentBuilder_(fragment);
    }

    public static SplashActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new SplashActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The first nine ids fill fields that SplashActivity inherits, and the last two fill its
        // own imageViewLogo and textViewVersion; all eleven are set before afterViewsAction reads
        // them.
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar_layout);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        relativeLayoutProgressBarContainer = hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container);
        progressBarLoading = hasViews.internalFindViewById(R.id.progress_bar_loading);
        progressBarHorizontal = hasViews.internalFindViewById(R.id.progress_bar_horizontal);
        linearLayoutExceptionContainer = hasViews.internalFindViewById(R.id.linear_layout_exception_container);
        imageViewExceptionIcon = hasViews.internalFindViewById(R.id.image_view_exception_icon);
        textViewExceptionMessage = hasViews.internalFindViewById(R.id.text_view_exception_message);
        textViewExceptionButton = hasViews.internalFindViewById(R.id.text_view_exception_button);
        imageViewLogo = hasViews.internalFindViewById(R.id.image_view_logo);
        textViewVersion = hasViews.internalFindViewById(R.id.text_view_version);
        afterViewsAction();
        initialize();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // afterExtrasAction runs at first injection and again each time setIntent replaces the
        // intent.
        afterExtrasAction();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent re-runs only the extras step and not afterInjectAction, so its data
        // is never passed to checkFirebaseDynamicLinks.
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<SplashActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SplashActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SplashActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SplashActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is tried first, then a platform fragment, then the context. Only
            // an Activity context can receive a result; any other context starts the intent
            // plainly and requestCode is ignored.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
