/*
 * Extends ScannerFragment with its lifecycle wiring. onCreate registers this object with a
 * notifier, fetches the helper and presenter for the host activity and runs afterInjectAction
 * before the superclass onCreate. onCreateView inflates fragment_scanner when the superclass
 * returns no view. onViewCreated then fires the notifier, which calls onViewChanged to look up
 * each view field by id, attach the close click handler, and run afterViewsAction followed by
 * initialize. onDestroyView clears the cached root and all view fields, so lookups return null
 * until a new view is created. A nested builder creates instances carrying an arguments bundle.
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

import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.widget.scanner.camera.CameraSourcePreview;
import com.zensatia.hongyangmbr.bundle.widget.scanner.camera.GraphicOverlay;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.lib.base.BaseHelper_;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScannerFragment_
    extends ScannerFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the current view hierarchy. It is null before onCreateView and after onDestroyView,
     * so internalFindViewById returns null in those windows.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is installed while init_ and super.onCreate run, so the registration in
        // init_ attaches this fragment to its own notifier. The previous notifier is put back
        // afterwards.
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
        // A view returned by the superclass wins. The layout is inflated only when that is null,
        // and it is not attached to the container (attachToRoot false), because the fragment
        // manager adds the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_scanner, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The superclass teardown runs first, while the views are still set. Clearing the fields
        // afterwards drops references to the destroyed hierarchy while the fragment instance
        // itself may be kept.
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
        graphicOverlay = null;
        cameraSourcePreview = null;
        relativeLayoutScanner = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The helper and presenter are fetched for the host activity before afterInjectAction
        // runs, so that hook can use them. No view field is set yet at this point.
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on the registered listener, which is this fragment, once the
        // hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ScannerFragment_.FragmentBuilder_ builder() {
        return new ScannerFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null if the layout lacks the id. A view of a different type under that
        // id makes the cast throw ClassCastException.
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        relativeLayoutProgressBarContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container));
        progressBarLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_loading));
        progressBarHorizontal = ((MaterialProgressBar) hasViews.internalFindViewById(R.id.progress_bar_horizontal));
        linearLayoutExceptionContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_exception_container));
        imageViewExceptionIcon = ((ImageView) hasViews.internalFindViewById(R.id.image_view_exception_icon));
        textViewExceptionMessage = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_message));
        textViewExceptionButton = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_button));
        graphicOverlay = ((GraphicOverlay) hasViews.internalFindViewById(R.id.graphic_overlay));
        cameraSourcePreview = ((CameraSourcePreview) hasViews.internalFindViewById(R.id.camera_source_preview));
        relativeLayoutScanner = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_scanner));
        // The close view gets its click handler only when the layout contains it. A plain View is
        // enough because only the listener is set.
        View view_iconTextViewClose = hasViews.internalFindViewById(R.id.icon_text_view_close);
        if (view_iconTextViewClose!= null) {
            view_iconTextViewClose.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClicked();
                }

            });
        }
        // Both hooks run after every view field above is assigned, with afterViewsAction first.
        afterViewsAction();
        initialize();
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Posts the superclass toast to the main thread with zero delay, so callers on any thread
        // can use it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScannerFragment_.super.displayToastOnUiThread(message);
            }

        }
        , 0L);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<ScannerFragment_.FragmentBuilder_, ScannerFragment>
    {


        @Override
        public ScannerFragment build() {
            // Instantiates this subclass so the wiring above applies, and hands it the builder's
            // accumulated arguments.
            ScannerFragment_ fragment_ = new ScannerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
