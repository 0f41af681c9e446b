/*
 * Concrete subclass of ImagePreviewFragment that carries out what its annotations ask for. It
 * reads the fragment arguments into fields, binds view fields by id, wires the back button click,
 * and offers a builder that packs the arguments. Control runs from onCreate to init_, which
 * injects the arguments, looks up the helper and presenter, and calls afterInjectAction.
 * onCreateView then keeps the root view, and onViewCreated notifies onViewChanged, which binds
 * views and only then calls afterViewsAction and initialize. onDestroyView clears the root and
 * each view field bound in onViewChanged.
 */
package com.zensatia.hongyangmbr.bundle.fragment;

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
import androidx.viewpager.widget.ViewPager;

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

public final class ImagePreviewFragment_ extends ImagePreviewFragment implements HasViews, OnViewChangedListener {
    public static final String IMAGE_POSITION_ARG = "ARG_IMAGE_POSITION";
    public static final String IMAGES_IN_JSON_ARG = "ARG_IMAGES_IN_JSON";
    private View contentView_;
    /**
     * Collects the listeners registered during init_; it is fired once the view exists, in
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ImagePreviewFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in for the duration of init_ so that the registration there
        // lands on this fragment's own notifier. The previous one is restored afterwards so later
        // registrations elsewhere are not routed here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so any binding done then
        // yields null fields.
        return this.contentView_ == null ? null : this.contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply a view. Only when it returns null is the annotated layout
        // inflated, with attachToRoot false because the fragment manager attaches it.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.fragment_image_preview, container, false);
        }
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The root and all bound views are dropped once the view is destroyed, so no view field
        // outlives it; onViewChanged rebinds them if a new view is created.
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
        this.viewPagerImagePreview = null;
        this.relativeLayoutTopSection = null;
        this.textViewPageCount = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whatever notifier is current, which onCreate has set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected before afterInjectAction so that hook already sees imagePosition
        // and imagesInJson.
        this.injectFragmentArguments_();
        this.baseHelper = BaseHelper_.getInstance_(this.getActivity());
        this.presenter = AppPresenter_.getInstance_(this.getActivity());
        this.afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier here, after the view exists, triggers onViewChanged and with it the
        // binding and afterViewsAction.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout);
        this.toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        this.relativeLayoutProgressBarContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container);
        this.progressBarLoading = (ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_loading);
        this.progressBarHorizontal = (MaterialProgressBar) hasViews.internalFindViewById(R.id.progress_bar_horizontal);
        this.linearLayoutExceptionContainer = (LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_exception_container);
        this.imageViewExceptionIcon = (ImageView) hasViews.internalFindViewById(R.id.image_view_exception_icon);
        this.textViewExceptionMessage = (TextView) hasViews.internalFindViewById(R.id.text_view_exception_message);
        this.textViewExceptionButton = (TextView) hasViews.internalFindViewById(R.id.text_view_exception_button);
        this.viewPagerImagePreview = (ViewPager) hasViews.internalFindViewById(R.id.view_pager_image_preview);
        this.relativeLayoutTopSection = (RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_top_section);
        this.textViewPageCount = (TextView) hasViews.internalFindViewById(R.id.text_view_page_count);
        // The back view is looked up but not stored; if the layout lacks it, no click handler is
        // set.
        View view_iconTextViewBack = hasViews.internalFindViewById(R.id.icon_text_view_back);
        if (view_iconTextViewBack != null) {
            view_iconTextViewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImagePreviewFragment_.this.buttonAction(view);
                }
            });
        }
        // afterViewsAction must run only after the fields above are bound, since it uses
        // viewPagerImagePreview and textViewPageCount.
        this.afterViewsAction();
        this.initialize();
    }

    private void injectFragmentArguments_() {
        Bundle args = this.getArguments();
        if (args != null) {
            // Each field is overwritten only when its key is present; otherwise it keeps its
            // default, 0 for imagePosition and null for imagesInJson.
            if (args.containsKey("ARG_IMAGE_POSITION")) {
                this.imagePosition = args.getInt("ARG_IMAGE_POSITION");
            }
            if (args.containsKey("ARG_IMAGES_IN_JSON")) {
                this.imagesInJson = args.getString("ARG_IMAGES_IN_JSON");
            }
        }
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Posts the base toast call to the UI thread with zero delay, so callers on any thread can
        // use it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ImagePreviewFragment_.super.displayToastOnUiThread(message);
            }
        }, 0L);
    }

    /**
     * Builds the fragment with its arguments bundle, using the same keys that
     * injectFragmentArguments_ later reads.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ImagePreviewFragment> {

        @Override
        public ImagePreviewFragment build() {
            // The subclass is what gets instantiated, so the injection and binding above take
            // effect.
            ImagePreviewFragment_ fragment_ = new ImagePreviewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ imagePosition(int imagePosition) {
            args.putInt("ARG_IMAGE_POSITION", imagePosition);
            return this;
        }

        public FragmentBuilder_ imagesInJson(String imagesInJson) {
            args.putString("ARG_IMAGES_IN_JSON", imagesInJson);
            return this;
        }
    }
}
