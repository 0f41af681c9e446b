/*
 * Wires QrCodeFragment into the fragment lifecycle. During creation it loads string and drawable
 * resources, reads the type and QR code arguments, and obtains the helper and presenter. Once the
 * view exists it looks up every view field and routes their clicks to onViewClicked. Creation
 * registers this instance on its own OnViewChangedNotifier, and onViewCreated fires that notifier,
 * so onViewChanged runs only after onCreateView has stored contentView_. Two callbacks are moved
 * onto the main thread, and FragmentBuilder_ packs the arguments that injectFragmentArguments_
 * later reads back.
 */
package com.zensatia.hongyangmbr.main.qr.fragment;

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

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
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

public final class QrCodeFragment_ extends QrCodeFragment implements HasViews, OnViewChangedListener {
  /**
   * Bundle key shared by FragmentBuilder_, which writes it, and injectFragmentArguments_, which
   * reads it. If only one side is renamed, the value is never injected and the field keeps its
   * previous value.
   */
  public static final String QR_CODE_ARG = "ARG_QR_CODE";

  public static final String TYPE_ARG = "ARG_TYPE";

  /**
   * Collects the listeners registered while onCreate runs; onViewCreated fires it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private View contentView_;

  /**
   * The static notifier is swapped in only while init_ and super.onCreate run, so
   * registerOnViewChangedListener in init_ lands on this fragment's notifier. The previous
   * notifier is then restored so other components are unaffected. init_ runs before
   * super.onCreate, so the injected fields are already set when the base class's onCreate runs.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * Looks views up in the stored root. It returns null before onCreateView and after
   * onDestroyView, which the null checks in onViewChanged tolerate.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (contentView_ == null? null: ((T) contentView_.findViewById(id)));
  }

  /**
   * A root supplied by the superclass wins. fragment_qr_code is inflated only when that root is
   * null, and it is not attached to container because the framework adds the returned view itself.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_qr_code, container, false);
    }
    return contentView_;
  }

  /**
   * Drops the root and every view field after the base teardown, so this fragment does not keep
   * the discarded hierarchy alive; the next onViewChanged fills them again.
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
    iconTextViewDownload = null;
    iconTextViewShare = null;
    textViewTitle = null;
    textViewDescription = null;
    imageViewQrCode = null;
    textViewQrCode = null;
  }

  /**
   * Needs an attached activity for the resources, the logo drawable and the helper and presenter
   * instances. Arguments are injected before afterInjectAction, so that hook can already read type
   * and qrCode.
   */
  private void init_(Bundle savedInstanceState) {
    Resources resources_ = getActivity().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    strShareVia = resources_.getString(R.string.__t_global_share_via);
    strQrTitle = resources_.getString(R.string.__t_history_order_detail_qr_title);
    drawableLogo = ContextCompat.getDrawable(getActivity(), R.drawable.img_logo_qr);
    injectFragmentArguments_();
    baseHelper = BaseHelper_.getInstance_(getActivity());
    presenter = AppPresenter_.getInstance_(getActivity());
    afterInjectAction();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Typical use: builder().type(t).qrCode(code).build() yields an instance with both keys in its
   * arguments.
   */
  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  /**
   * Views absent from the layout come back null and simply get no listener. afterViewsAction and
   * then initialize run last, after every view field is assigned.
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
    iconTextViewDownload = (IconTextView) hasViews.internalFindViewById(R.id.icon_text_view_download);
    iconTextViewShare = (IconTextView) hasViews.internalFindViewById(R.id.icon_text_view_share);
    textViewTitle = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_title);
    textViewDescription = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_description);
    imageViewQrCode = (ImageView) hasViews.internalFindViewById(R.id.image_view_qr_code);
    textViewQrCode = (CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_qr_code);
    View view_relative_layout_transparent_background = hasViews.internalFindViewById(R.id.relative_layout_transparent_background);
    View view_icon_text_view_close = hasViews.internalFindViewById(R.id.icon_text_view_close);
    if (view_relative_layout_transparent_background != null) {
      view_relative_layout_transparent_background.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          QrCodeFragment_.this.onViewClicked(view);
        }
      });
    }
    if (view_icon_text_view_close != null) {
      view_icon_text_view_close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          QrCodeFragment_.this.onViewClicked(view);
        }
      });
    }
    if (iconTextViewDownload != null) {
      iconTextViewDownload.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          QrCodeFragment_.this.onViewClicked(view);
        }
      });
    }
    if (imageViewQrCode != null) {
      imageViewQrCode.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          QrCodeFragment_.this.onViewClicked(view);
        }
      });
    }
    if (textViewQrCode != null) {
      textViewQrCode.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          QrCodeFragment_.this.onViewClicked(view);
        }
      });
    }
    if (iconTextViewShare != null) {
      iconTextViewShare.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          QrCodeFragment_.this.onViewClicked(view);
        }
      });
    }
    afterViewsAction();
    initialize();
  }

  /**
   * A missing bundle or a missing key leaves the matching field unchanged rather than resetting
   * it.
   */
  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    if (args_ != null) {
      if (args_.containsKey(TYPE_ARG)) {
        type = args_.getInt(TYPE_ARG);
      }
      if (args_.containsKey(QR_CODE_ARG)) {
        qrCode = args_.getString(QR_CODE_ARG);
      }
    }
  }

  /**
   * Hands the base implementation to UiThreadExecutor with no delay, so the toast is shown on the
   * main thread even when this is called from a background thread.
   */
  @Override
  protected void displayToastOnUiThread(final String strMessage) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        QrCodeFragment_.super.displayToastOnUiThread(strMessage);
      }
    }, 0);
  }

  /**
   * Uses the same main-thread hand-off as the toast, so the base pickupSuccess can touch views
   * safely when called from a background thread.
   */
  @Override
  void pickupSuccess() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        QrCodeFragment_.super.pickupSuccess();
      }
    }, 0);
  }

  /**
   * build() returns the concrete subclass typed as QrCodeFragment, carrying the args bundle filled
   * by the setters below.
   */
  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, QrCodeFragment> {
    @Override
    public QrCodeFragment build() {
      QrCodeFragment_ fragment_ = new QrCodeFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ type(int type) {
      args.putInt(TYPE_ARG, type);
      return this;
    }

    public FragmentBuilder_ qrCode(String qrCode) {
      args.putString(QR_CODE_ARG, qrCode);
      return this;
    }
  }
}
