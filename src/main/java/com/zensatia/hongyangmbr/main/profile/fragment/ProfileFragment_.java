/*
 * Concrete fragment used at runtime in place of ProfileFragment: it injects the colours, helper
 * and presenter, inflates fragment_profile, binds every view field and click handler, and clears
 * those references when the view is destroyed. Control runs from onCreate into init_ for injection
 * and listener registration, then onCreateView, then onViewCreated, which fires onViewChanged.
 * That method binds the views and only afterwards calls afterViewsAction and initialize, so the
 * base class code sees bound fields. The nested builder is how other code creates this fragment
 * with its arguments.
 */
package com.zensatia.hongyangmbr.main.profile.fragment;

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
import androidx.core.content.ContextCompat;

import com.base.widget.CustomFontTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.zensatia.hongyangmbr.main.widget.WrapContentHeightViewPager;
import com.lib.base.BaseHelper_;
import com.lib.widget.imageview.CircleImageView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileFragment_ extends ProfileFragment implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that collects the listener registered during init_ and is fired from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Root view used for lookups; null before onCreateView and after onDestroyView, which makes
     * internalFindViewById return null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only around init_, so registerOnViewChangedListener
        // attaches this fragment to its own notifier; the previous notifier is restored
        // afterwards, leaving the static state as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected view type must match the view the layout holds
        // under that id.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view returned by the base class is used as is; the layout is inflated here only when
        // that is null, without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_profile, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // After super, every bound reference, including those inherited from the base fragment, is
        // cleared so the destroyed view hierarchy is not retained; the null check in loadUserInfo
        // relies on this.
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
        imageViewProfileImg = null;
        textViewName = null;
        textViewMemberId = null;
        relativeLayoutBalance = null;
        textViewBalance = null;
        textViewPoints = null;
        textViewTopUp = null;
        slidingTabLayout = null;
        viewPager = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Colours are resolved through the activity, which is available here because the fragment
        // is attached before onCreate runs.
        colorGreyDark = ContextCompat.getColor(getActivity(), R.color.color_app_grey_dark);
        colorRed = ContextCompat.getColor(getActivity(), R.color.color_app_red);
        baseHelper = BaseHelper_.getInstance_(getActivity());
        presenter = AppPresenter_.getInstance_(getActivity());
        // Runs only after the helper and presenter are set, so the base class hook can use them.
        afterInjectAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on each listener registered in init_, which here is this fragment
        // itself.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the id is absent from the layout; listeners below are
        // attached only to views that exist.
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar_layout);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        relativeLayoutProgressBarContainer = hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container);
        progressBarLoading = hasViews.internalFindViewById(R.id.progress_bar_loading);
        progressBarHorizontal = hasViews.internalFindViewById(R.id.progress_bar_horizontal);
        linearLayoutExceptionContainer = hasViews.internalFindViewById(R.id.linear_layout_exception_container);
        imageViewExceptionIcon = hasViews.internalFindViewById(R.id.image_view_exception_icon);
        textViewExceptionMessage = hasViews.internalFindViewById(R.id.text_view_exception_message);
        textViewExceptionButton = hasViews.internalFindViewById(R.id.text_view_exception_button);
        imageViewProfileImg = hasViews.internalFindViewById(R.id.image_view_profile_img);
        textViewName = hasViews.internalFindViewById(R.id.text_view_name);
        textViewMemberId = hasViews.internalFindViewById(R.id.text_view_member_id);
        relativeLayoutBalance = hasViews.internalFindViewById(R.id.relative_layout_balance);
        textViewBalance = hasViews.internalFindViewById(R.id.text_view_balance);
        textViewPoints = hasViews.internalFindViewById(R.id.text_view_points);
        textViewTopUp = hasViews.internalFindViewById(R.id.text_view_top_up);
        slidingTabLayout = hasViews.internalFindViewById(R.id.sliding_tab_layout);
        viewPager = hasViews.internalFindViewById(R.id.view_pager);
        // These clickable views are kept as locals because the class has no fields for them; each
        // listener forwards the tapped view to buttonAction, which switches on its id.
        View view_icon_text_view_logout = hasViews.internalFindViewById(R.id.icon_text_view_logout);
        View view_icon_text_view_edit = hasViews.internalFindViewById(R.id.icon_text_view_edit);
        View view_image_view_barcode = hasViews.internalFindViewById(R.id.image_view_barcode);
        View view_icon_text_view_barcode = hasViews.internalFindViewById(R.id.icon_text_view_barcode);
        View view_relative_layout_points = hasViews.internalFindViewById(R.id.relative_layout_points);
        if (view_icon_text_view_logout != null) {
            view_icon_text_view_logout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileFragment_.this.buttonAction(view);
                }
            });
        }
        if (imageViewProfileImg != null) {
            imageViewProfileImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileFragment_.this.buttonAction(view);
                }
            });
        }
        if (view_icon_text_view_edit != null) {
            view_icon_text_view_edit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileFragment_.this.buttonAction(view);
                }
            });
        }
        if (textViewName != null) {
            textViewName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileFragment_.this.buttonAction(view);
                }
            });
        }
        if (textViewMemberId != null) {
            textViewMemberId.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileFragment_.this.buttonAction(view);
                }
            });
        }
        if (view_image_view_barcode != null) {
            view_image_view_barcode.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileFragment_.this.buttonAction(view);
                }
            });
        }
        if (view_icon_text_view_barcode != null) {
            view_icon_text_view_barcode.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileFragment_.this.buttonAction(view);
                }
            });
        }
        if (textViewTopUp != null) {
            textViewTopUp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileFragment_.this.buttonAction(view);
                }
            });
        }
        if (view_relative_layout_points != null) {
            view_relative_layout_points.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileFragment_.this.buttonAction(view);
                }
            });
        }
        // Runs last so afterViewsAction and initialize find every field and listener already
        // bound.
        afterViewsAction();
        initialize();
    }

    @Override
    protected void displayToastOnUiThread(final String message) {
        // Wraps the base call so the toast is shown on the UI thread with no delay, whichever
        // thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ProfileFragment_.super.displayToastOnUiThread(message);
            }
        }, 0L);
    }

    /**
     * Builds the concrete ProfileFragment_ and hands it the accumulated arguments; callers receive
     * it typed as ProfileFragment.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ProfileFragment> {

        @Override
        public ProfileFragment build() {
            ProfileFragment_ fragment_ = new ProfileFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
