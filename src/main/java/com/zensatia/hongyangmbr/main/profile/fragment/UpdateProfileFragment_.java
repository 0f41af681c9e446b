/*
 * Subclass of UpdateProfileFragment that fills in its resource strings, helper objects and view
 * fields, then hands control to the superclass hooks. onCreate installs this instance's notifier
 * while init_ loads strings and helpers and runs afterInjectAction. onCreateView keeps the root
 * view, and onViewCreated fires onViewChanged, which looks up every view inside that root,
 * attaches click handlers, then calls afterViewsAction and initialize. onDestroyView drops all
 * view references, and FragmentBuilder_ creates instances with their argument bundle.
 */
package com.zensatia.hongyangmbr.main.profile.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.zensatia.hongyangmbr.common.widget.customedittext.CustomEditText;
import com.lib.base.BaseHelper_;
import com.lib.util.CompressorUtil_;
import com.lib.widget.imageview.CircleImageView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdateProfileFragment_ extends UpdateProfileFragment implements HasViews, OnViewChangedListener {

  /**
   * Root view from onCreateView; internalFindViewById searches only inside it, so lookups give
   * null before the view exists and after onDestroyView.
   */
  private View contentView_;

  /**
   * Owned by this instance, so view-change notifications for this fragment reach only the
   * listeners registered during its own onCreate.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes onViewChangedNotifier_ current so that registerOnViewChangedListener inside init_
    // attaches this fragment to its own notifier; the previous notifier is put back afterwards so
    // other components keep theirs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so the strings, helpers and afterInjectAction are all in place
    // by the time the superclass's onCreate logic executes.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    if (contentView_ == null) {
      return null;
    }
    return (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The superclass gets first chance to supply a view; only a null result falls back to the
    // fixed layout, inflated without attaching because the fragment framework adds it to the
    // container.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_update_profile, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // References are cleared after the superclass teardown, so that teardown can still use them;
    // later code sees null instead of detached views.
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
    editTextName = null;
    editTextEmail = null;
    editTextNric = null;
    editTextCardNo = null;
    editTextDob = null;
    editTextReligion = null;
    editTextOtherReligion = null;
    radioGroupGender = null;
    radioButtonMale = null;
    radioButtonFemale = null;
    editTextAddress1 = null;
    editTextAddress2 = null;
    editTextCity = null;
    editTextPostcode = null;
    editTextState = null;
    editTextCountry = null;
  }

  private void init_(Bundle savedInstanceState) {
    // onCreate runs after the fragment is attached, so getActivity() is available to read
    // resources and build helpers here.
    Resources resources_ = getActivity().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    strName = resources_.getString(R.string.__t_sign_up_name);
    strEmail = resources_.getString(R.string.__t_sign_up_email);
    strNric = resources_.getString(R.string.__t_sign_up_nric);
    strDob = resources_.getString(R.string.__t_sign_up_dob);
    strReligion = resources_.getString(R.string.__t_sign_up_religion);
    strAddress1 = resources_.getString(R.string.__t_sign_up_address_1);
    strCity = resources_.getString(R.string.__t_sign_up_city);
    strPostcode = resources_.getString(R.string.__t_sign_up_postcode);
    strState = resources_.getString(R.string.__t_sign_up_state);
    baseHelper = BaseHelper_.getInstance_(getActivity());
    presenter = AppPresenter_.getInstance_(getActivity());
    compressorUtil = CompressorUtil_.getInstance_(getActivity());
    // Called last so the hook sees every string and helper assigned above.
    afterInjectAction();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Delivers this fragment as the HasViews source to onViewChanged; it depends on contentView_
    // having been set in onCreateView.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup goes through internalFindViewById, so an id absent from the layout leaves its
    // field null rather than failing.
    appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout);
    toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
    relativeLayoutProgressBarContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container);
    progressBarLoading = (ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_loading);
    progressBarHorizontal = (MaterialProgressBar) hasViews.internalFindViewById(R.id.progress_bar_horizontal);
    linearLayoutExceptionContainer = (LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_exception_container);
    imageViewExceptionIcon = (ImageView) hasViews.internalFindViewById(R.id.image_view_exception_icon);
    textViewExceptionMessage = (TextView) hasViews.internalFindViewById(R.id.text_view_exception_message);
    textViewExceptionButton = (TextView) hasViews.internalFindViewById(R.id.text_view_exception_button);
    imageViewProfileImg = (CircleImageView) hasViews.internalFindViewById(R.id.image_view_profile_img);
    editTextName = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_name);
    editTextEmail = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_email);
    editTextNric = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_nric);
    editTextCardNo = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_card_no);
    editTextDob = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_dob);
    editTextReligion = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_religion);
    editTextOtherReligion = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_other_religion);
    radioGroupGender = (RadioGroup) hasViews.internalFindViewById(R.id.radio_group_gender);
    radioButtonMale = (RadioButton) hasViews.internalFindViewById(R.id.radio_button_male);
    radioButtonFemale = (RadioButton) hasViews.internalFindViewById(R.id.radio_button_female);
    editTextAddress1 = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_address_1);
    editTextAddress2 = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_address_2);
    editTextCity = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_city);
    editTextPostcode = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_postcode);
    editTextState = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_state);
    editTextCountry = (CustomEditText) hasViews.internalFindViewById(R.id.edit_text_country);
    // The action button is only needed to attach a listener, so it is kept in a local instead of a
    // field.
    View view_text_view_button_action = hasViews.internalFindViewById(R.id.text_view_button_action);
    // Null checks let a layout without either view simply skip its listener; both handlers call
    // onViewClicked, which tells them apart by view id.
    if (imageViewProfileImg != null) {
      imageViewProfileImg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          UpdateProfileFragment_.this.onViewClicked(view);
        }
      });
    }
    if (view_text_view_button_action != null) {
      view_text_view_button_action.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          UpdateProfileFragment_.this.onViewClicked(view);
        }
      });
    }
    // Both hooks run only after every field is bound and every listener attached, in this order.
    afterViewsAction();
    initialize();
  }

  @Override
  protected void displayToastOnUiThread(final String message) {
    // Queues the superclass toast on the main thread with zero delay, so callers on any thread may
    // request a toast.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
      UpdateProfileFragment_.super.displayToastOnUiThread(message);
      }
    }, 0L);
  }

  /**
   * Builder whose build creates the concrete subclass, so callers get the wired-up fragment rather
   * than the bare superclass.
   */
  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, UpdateProfileFragment> {

    @Override
    public UpdateProfileFragment build() {
      UpdateProfileFragment_ fragment_ = new UpdateProfileFragment_();
      // args is the bundle collected by the builder's argument setters, passed on as the
      // fragment's arguments.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
