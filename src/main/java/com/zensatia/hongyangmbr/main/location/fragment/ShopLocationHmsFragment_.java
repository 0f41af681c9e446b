/*
 * Extends ShopLocationHmsFragment to supply its lifecycle wiring. During onCreate it registers
 * itself on its own view-change notifier and injects the helper and presenter singletons. It then
 * uses the parent's view, or inflates fragment_shop_location_hms when the parent returns none.
 * After onViewCreated it fills every view field by id, hooks the state-selection click, and runs
 * afterViewsAction and then initialize. onDestroyView drops those references. Activity results and
 * UI-thread toasts are routed back to the parent's methods, and instances are made through
 * builder().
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

public final class ShopLocationHmsFragment_
  extends ShopLocationHmsFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Owned by this instance. It is made current only during onCreate, so the registration in init_
   * lands here, and it fires in onViewCreated.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Null before onCreateView and after onDestroyView. internalFindViewById depends on it, so
   * lookups outside that window yield null.
   */
  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the previously current notifier, which is restored after
    // super.onCreate so later registrations elsewhere do not attach to this fragment. init_ runs
    // first so the injected fields exist before the parent's onCreate.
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
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A non-null view from the parent wins. The fallback inflates with attachToRoot false because
    // the fragment's container attaches the returned view itself.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_shop_location_hms, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing every view reference keeps the destroyed layout from being held. onViewChanged
    // repopulates them when a new view is created.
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
    // Must happen while onViewChangedNotifier_ is the current notifier, which is why init_ is only
    // called from inside the swap in onCreate.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    baseHelper = BaseHelper_.getInstance_(getActivity());
    presenter = AppPresenter_.getInstance_(getActivity());
    // Runs after both baseHelper and presenter are assigned, so it can use them.
    afterInjectAction();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Triggers onViewChanged with this fragment as the lookup source, resolving ids against
    // contentView_.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static ShopLocationHmsFragment_.FragmentBuilder_ builder() {
    return new ShopLocationHmsFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // An id missing from the inflated layout leaves its field null rather than failing.
    appBarLayout = hasViews.internalFindViewById(R.id.app_bar_layout);
    toolbar = hasViews.internalFindViewById(R.id.toolbar);
    relativeLayoutProgressBarContainer = hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container);
    progressBarLoading = hasViews.internalFindViewById(R.id.progress_bar_loading);
    progressBarHorizontal = hasViews.internalFindViewById(R.id.progress_bar_horizontal);
    linearLayoutExceptionContainer = hasViews.internalFindViewById(R.id.linear_layout_exception_container);
    imageViewExceptionIcon = hasViews.internalFindViewById(R.id.image_view_exception_icon);
    textViewExceptionMessage = hasViews.internalFindViewById(R.id.text_view_exception_message);
    textViewExceptionButton = hasViews.internalFindViewById(R.id.text_view_exception_button);
    textViewState = hasViews.internalFindViewById(R.id.text_view_state);
    map = hasViews.internalFindViewById(R.id.map);
    viewPagerLocationInfo = hasViews.internalFindViewById(R.id.view_pager_location_info);
    relativeLayoutRetrievingLocation = hasViews.internalFindViewById(R.id.relative_layout_retrieving_location);
    {
      View view = hasViews.internalFindViewById(R.id.linear_layout_state_selection);
      // The click listener is only attached when the layout contains this view, and it forwards to
      // the parent's onViewClicked.
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            ShopLocationHmsFragment_.this.onViewClicked(view);
          }

        }
        );
      }
    }
    // afterViewsAction runs before initialize, and both run only after every field above has been
    // assigned.
    afterViewsAction();
    initialize();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request codes 20 and 2000 reach a handler, and any other code is ignored after the
    // parent has seen it.
    switch (requestCode) {
      case 20:
        onRequestLocationResult();
        break;
      case 2000:
        onCheckPermissionResult();
        break;
      default:
        break;
    }
  }

  @Override
  protected void displayToastOnUiThread(final String message) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        // Qualified super call reaches the parent's implementation, not this override, so the
        // posted task does not re-post itself.
        ShopLocationHmsFragment_.super.displayToastOnUiThread(message);
      }

    }
    , 0);
  }

  public static class FragmentBuilder_
    extends FragmentBuilder<ShopLocationHmsFragment_.FragmentBuilder_, ShopLocationHmsFragment>
  {


    @Override
    public ShopLocationHmsFragment build() {
      // Building this subclass rather than the parent makes the wiring above apply, and the
      // builder's accumulated args become the fragment arguments.
      ShopLocationHmsFragment_ fragment_ = new ShopLocationHmsFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
