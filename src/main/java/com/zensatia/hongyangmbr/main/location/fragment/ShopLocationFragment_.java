/*
 * Wraps ShopLocationFragment to inject its helpers, inflate its layout, bind its view fields and
 * wire its clicks. During onCreate, init_ registers the fragment with its own
 * OnViewChangedNotifier and obtains baseHelper and presenter. After onViewCreated, that notifier
 * calls onViewChanged, which looks up each view in contentView_ and then runs afterViewsAction and
 * initialize. onDestroyView clears every bound field. FragmentBuilder_ creates instances and
 * attaches the builder's arguments.
 */
package com.zensatia.hongyangmbr.main.location.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.base.widget.CustomFontTextView;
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

public final class ShopLocationFragment_ extends ShopLocationFragment implements HasViews, OnViewChangedListener {
  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This notifier is swapped in so the registration inside init_ lands on this instance's
    // notifier. The previous one is restored afterwards so other components keep registering with
    // their own notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs before super.onCreate, so baseHelper, presenter and afterInjectAction are ready
    // before the parent's onCreate code executes.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, so lookups made then give null
    // fields instead of throwing.
    return contentView_ == null ? null : (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The parent's view wins if it returns one. Only a null result inflates
    // fragment_shop_location, with attachToRoot false because the fragment manager attaches it.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_shop_location, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping these references lets the old view tree be collected while the fragment itself
    // lives on. The next onViewCreated binds them again.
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
    textViewState = null;
    map = null;
    viewPagerLocationInfo = null;
    relativeLayoutRetrievingLocation = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Both come from getInstance_ with the hosting activity, so the fragment must be attached when
    // onCreate runs.
    baseHelper = BaseHelper_.getInstance_(getActivity());
    presenter = AppPresenter_.getInstance_(getActivity());
    afterInjectAction();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged for the listener registered in init_, so binding happens only once
    // contentView_ exists.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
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
    textViewState = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_state);
    map = (FrameLayout) hasViews.internalFindViewById(R.id.map);
    viewPagerLocationInfo = (ViewPager) hasViews.internalFindViewById(R.id.view_pager_location_info);
    relativeLayoutRetrievingLocation = (RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_retrieving_location);
    // The state selection row is not kept in a field; its clicks go to onViewClicked. The null
    // check skips wiring when the layout has no such view.
    View view_linear_layout_state_selection = hasViews.internalFindViewById(R.id.linear_layout_state_selection);
    if (view_linear_layout_state_selection != null) {
      view_linear_layout_state_selection.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onViewClicked(view);
        }
      });
    }
    // Runs after every field above is bound; afterViewsAction runs before initialize.
    afterViewsAction();
    initialize();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The parent sees every result first. Codes 20 and 2000 then call handlers that take no
    // arguments, so resultCode and data are not passed on, and any other code reaches only super.
    switch (requestCode) {
      case 20:
      onRequestLocationResult();
      break;
      case 2000:
      onCheckPermissionResult();
      break;
    }
  }

  @Override
  protected void displayToastOnUiThread(final String message) {
    // Hands the parent's toast to UiThreadExecutor with an empty id and zero delay, so it runs on
    // the main thread even when called from elsewhere.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ShopLocationFragment_.super.displayToastOnUiThread(message);
      }
    }, 0L);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ShopLocationFragment> {
    @Override
    public ShopLocationFragment build() {
      // Builds this subclass rather than the parent, so the injection and binding above apply;
      // args holds whatever the builder collected.
      ShopLocationFragment_ fragment_ = new ShopLocationFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
