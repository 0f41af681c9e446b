/*
 * Binds QrMakePaymentFragment to the lifecycle. onCreate loads the logo drawable, the helper and
 * the presenter. Once the view is created, it fills the view fields, wires the close and
 * background clicks to onViewClicked, and then runs afterViewsAction, which starts the payment
 * code fetch and its timer. Listener registration and firing go through this instance's
 * OnViewChangedNotifier, so views are read only after onCreateView has stored the root. The
 * builder carries no arguments, and only the toast method is moved to the main thread.
 */
package com.zensatia.hongyangmbr.main.qr.fragment;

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
import androidx.core.content.ContextCompat;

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

public final class QrMakePaymentFragment_ extends QrMakePaymentFragment implements HasViews, OnViewChangedListener {
  /**
   * Collects the listeners registered during onCreate; onViewCreated fires it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private View contentView_;

  /**
   * The static notifier is installed only while init_ and super.onCreate run, so the registration
   * in init_ targets this fragment; the earlier notifier is restored afterwards.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * Returns null while no root exists, that is before onCreateView or after onDestroyView.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (contentView_ == null? null: ((T) contentView_.findViewById(id)));
  }

  /**
   * Falls back to inflating fragment_qr_make_payment, unattached, when the superclass supplies no
   * root.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_qr_make_payment, container, false);
    }
    return contentView_;
  }

  /**
   * Runs the base teardown first, which removes the refresh callbacks, and only then drops the
   * root and view fields. This way no queued tick can reach getQrPayment once
   * frameLayoutProgressBar is null.
   */
  @Override
  public void onDestroyView() {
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
    imageViewQrCode = null;
    textViewQrCode = null;
    frameLayoutProgressBar = null;
  }

  /**
   * Requires an attached activity. afterInjectAction runs after the logo, helper and presenter are
   * in place; no arguments are read here.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    drawableLogo = ContextCompat.getDrawable(getActivity(), R.drawable.img_logo_qr);
    baseHelper = BaseHelper_.getInstance_(getActivity());
    presenter = AppPresenter_.getInstance_(getActivity());
    afterInjectAction();
  }

  /**
   * Firing the notifier here runs onViewChanged with this fragment as the view source, after
   * contentView_ has been set.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  /**
   * frameLayoutProgressBar must be assigned before afterViewsAction, because that call goes
   * straight into getQrPayment, which reads its visibility. Only the close icon and the background
   * get listeners, and a missing view gets none.
   */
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
    imageViewQrCode = (ImageView) hasViews.internalFindViewById(R.id.image_view_qr_code);
    textViewQrCode = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_qr_code);
    frameLayoutProgressBar = (FrameLayout) hasViews.internalFindViewById(R.id.frame_layout_progress_bar);
    View view_relative_layout_transparent_background = hasViews.internalFindViewById(R.id.relative_layout_transparent_background);
    View view_icon_text_view_close = hasViews.internalFindViewById(R.id.icon_text_view_close);
    if (view_relative_layout_transparent_background != null) {
      view_relative_layout_transparent_background.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          QrMakePaymentFragment_.this.onViewClicked(view);
        }
      });
    }
    if (view_icon_text_view_close != null) {
      view_icon_text_view_close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          QrMakePaymentFragment_.this.onViewClicked(view);
        }
      });
    }
    afterViewsAction();
    initialize();
  }

  /**
   * Posts the base toast call through UiThreadExecutor with zero delay, so it can be called from a
   * background thread.
   */
  @Override
  protected void displayToastOnUiThread(final String strMessage) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        QrMakePaymentFragment_.super.displayToastOnUiThread(strMessage);
      }
    }, 0);
  }

  /**
   * Adds no setters; build() attaches whatever the base builder's args bundle holds.
   */
  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, QrMakePaymentFragment> {
    @Override
    public QrMakePaymentFragment build() {
      QrMakePaymentFragment_ fragment_ = new QrMakePaymentFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
