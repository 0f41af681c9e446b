/*
 * Extends LoginFragment with the wiring its fields rely on. During onCreate it injects two string
 * resources and two singletons. Once the view exists, it looks up each widget by id, attaches the
 * action button's click handler and runs the subclass hooks. The OnViewChangedNotifier is the
 * shared state that links these two phases: init_ registers this fragment on it, and onViewCreated
 * fires it, which calls onViewChanged. Instances come from builder(), and displayToastOnUiThread
 * is moved onto the main thread.
 */
package com.zensatia.hongyangmbr.common.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.base.widget.IconTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.hbb20.CountryCodePicker;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.lib.base.BaseHelper_;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginFragment_
  extends LoginFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Notifier owned by this instance; it holds the listener registered in init_ and is fired once
   * per view creation.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Root view from onCreateView; every widget lookup goes through it, and onDestroyView clears it.
   */
  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this fragment's notifier the static current one, so the registerOnViewChangedListener
    // call inside init_ lands on it; the previous notifier is restored once setup ends.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Injection runs before super.onCreate, so the base class already sees the resources, helper
    // and presenter; getActivity() must be non-null at this point.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, so onViewChanged then leaves
    // fields null instead of failing.
    return (contentView_ == null)?null:((T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view supplied by the base class wins. The fragment_login layout is inflated only when that
    // returns null, with attachToRoot false because the fragment machinery adds the view to the
    // container itself.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_login, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops every view reference once the view is gone, so a fragment that outlives its view
    // doesn't keep the old hierarchy alive; the next onViewChanged binds them again.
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
    countryCodePicker = null;
    editTextPhoneNumber = null;
    iconTextViewButtonAction = null;
    progressBarButtonLoading = null;
    relativeLayoutBlockage = null;
  }

  private void init_(Bundle savedInstanceState) {
    Resources resources_ = getActivity().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    strIconForward = resources_.getString(R.string.icon_forward);
    strContact = resources_.getString(R.string.__t_login_contact);
    baseHelper = BaseHelper_.getInstance_(getActivity());
    presenter = AppPresenter_.getInstance_(getActivity());
    // Runs only after all four injected fields are set.
    afterInjectAction();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Triggers onViewChanged on this fragment after the base class has handled the new view.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static LoginFragment_.FragmentBuilder_ builder() {
    return new LoginFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    appBarLayout = hasViews.internalFindViewById(R.id.app_bar_layout);
    toolbar = hasViews.internalFindViewById(R.id.toolbar);
    relativeLayoutProgressBarContainer = hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container);
    progressBarLoading = hasViews.internalFindViewById(R.id.progress_bar_loading);
    progressBarHorizontal = hasViews.internalFindViewById(R.id.progress_bar_horizontal);
    linearLayoutExceptionContainer = hasViews.internalFindViewById(R.id.linear_layout_exception_container);
    imageViewExceptionIcon = hasViews.internalFindViewById(R.id.image_view_exception_icon);
    textViewExceptionMessage = hasViews.internalFindViewById(R.id.text_view_exception_message);
    textViewExceptionButton = hasViews.internalFindViewById(R.id.text_view_exception_button);
    countryCodePicker = hasViews.internalFindViewById(R.id.ccp);
    editTextPhoneNumber = hasViews.internalFindViewById(R.id.edit_text_phone_number);
    iconTextViewButtonAction = hasViews.internalFindViewById(R.id.icon_text_view_button_action);
    progressBarButtonLoading = hasViews.internalFindViewById(R.id.progress_bar_button_loading);
    relativeLayoutBlockage = hasViews.internalFindViewById(R.id.relative_layout_blockage);
    // The click handler is attached only if the layout has this button; it forwards to the base
    // onViewClicked.
    if (iconTextViewButtonAction!= null) {
      iconTextViewButtonAction.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          LoginFragment_.this.onViewClicked(view);
        }

      });
    }
    // afterViewsAction runs before initialize, and both run after every field above is bound,
    // possibly to null.
    afterViewsAction();
    initialize();
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, com.zensatia.hongyangmbr.common.fragment.LoginFragment> {


    @Override
    public com.zensatia.hongyangmbr.common.fragment.LoginFragment build() {
      LoginFragment_ fragment_ = new LoginFragment_();
      // The builder's args bundle becomes the fragment's arguments.
      fragment_.setArguments(args);
      return fragment_;
    }

  }

  @Override
  protected void displayToastOnUiThread(final String msg) {
    // Posts the base method to the UI thread with zero delay, so callers on any thread can show
    // the toast.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        LoginFragment_.super.displayToastOnUiThread(msg);
      }

    }
    , 0L);
  }

}
