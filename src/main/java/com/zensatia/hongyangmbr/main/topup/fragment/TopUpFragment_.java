/*
 * Subclass that gives TopUpFragment its dependencies, views and click handling, and is the type
 * the builder creates. onCreate registers this instance with its own view-changed notifier and
 * injects the helper and the presenter. onCreateView inflates fragment_top_up, and onViewCreated
 * then fires the notifier. In response, onViewChanged looks up every bound view, attaches the
 * action-button click, and calls afterViewsAction and then initialize. onDestroyView drops all
 * those view references.
 */
package com.zensatia.hongyangmbr.main.topup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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

public final class TopUpFragment_
    extends TopUpFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that the registration made in init_ lands there,
        // and restores the previous notifier afterwards so that later registrations are not
        // affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so a lookup made at those times
        // leaves the bound field null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the superclass supplies no view, and it is not attached
        // to the container here.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_top_up, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing each view field once the view is destroyed keeps the fragment from holding the
        // old hierarchy while the fragment itself stays alive; the fields are filled again on the
        // next onViewChanged.
        super.onDestroyView();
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
        this.editTextAmount = null;
        this.radioGroupPromotionsContainer = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Helper and presenter are fetched for the hosting activity before afterInjectAction runs,
        // so that hook can already use them.
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged only after the view exists, which is the point from which
        // internalFindViewById can find anything.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any of these lookups gives null if the layout lacks that id; the click listener is
        // attached only when the action button is found.
        appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        relativeLayoutProgressBarContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container);
        progressBarLoading = (ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_loading);
        progressBarHorizontal = (MaterialProgressBar) hasViews.internalFindViewById(R.id.progress_bar_horizontal);
        linearLayoutExceptionContainer = (LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_exception_container);
        imageViewExceptionIcon = (ImageView) hasViews.internalFindViewById(R.id.image_view_exception_icon);
        textViewExceptionMessage = (TextView) hasViews.internalFindViewById(R.id.text_view_exception_message);
        textViewExceptionButton = (TextView) hasViews.internalFindViewById(R.id.text_view_exception_button);
        editTextAmount = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_amount);
        radioGroupPromotionsContainer = (RadioGroup) hasViews.internalFindViewById(R.id.radio_group_promotions_container);
        View view_text_view_button_action = hasViews.internalFindViewById(R.id.text_view_button_action);
        if (view_text_view_button_action!= null) {
            view_text_view_button_action.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    buttonAction(view);
                }

            });
        }
        // afterViewsAction runs after every field above is set, so it can use editTextAmount and
        // the promotions group, and it runs before initialize.
        afterViewsAction();
        initialize();
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Posts the superclass toast call to the UI thread with no delay, so this method may be
        // called from another thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TopUpFragment_.super.displayToastOnUiThread(message);
            }
        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TopUpFragment> {

        @Override
        public TopUpFragment build() {
            // Creates the subclass rather than TopUpFragment itself, so all of the wiring above
            // applies, and hands it the builder's arguments.
            TopUpFragment_ fragment_ = new TopUpFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
