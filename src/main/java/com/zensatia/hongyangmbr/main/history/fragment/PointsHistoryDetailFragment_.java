/*
 * Subclass of PointsHistoryDetailFragment that does its lifecycle wiring. It reads the document
 * id, number and type from the arguments Bundle and fetches BaseHelper_ and AppPresenter_
 * instances for the host activity. It inflates fragment_points_history_detail when the parent
 * returns no view and binds thirteen view fields once the view exists. onCreate runs init_ while
 * this fragment's own OnViewChangedNotifier is current, so the fragment registers on it.
 * onViewCreated then fires that notifier, which calls onViewChanged. onDestroyView drops all view
 * references, and FragmentBuilder_ creates instances with their arguments.
 */
package com.zensatia.hongyangmbr.main.history.fragment;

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
import androidx.recyclerview.widget.RecyclerView;

import com.base.widget.CustomFontTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.lib.base.BaseHelper_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PointsHistoryDetailFragment_
  extends PointsHistoryDetailFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * These keys are shared by FragmentBuilder_ (writing) and injectFragmentArguments_ (reading), so
   * changing one string breaks the hand-off of that value.
   */
  public final static String DOCUMENT_ID_ARG = "ARG_DOCUMENT_ID";
  public final static String DOCUMENT_NO_ARG = "ARG_DOCUMENT_NO";
  public final static String DOCUMENT_TYPE_ARG = "ARG_DOCUMENT_TYPE";
  /**
   * Root view of this fragment; it is null before onCreateView and after onDestroyView, and
   * internalFindViewById returns null in those windows.
   */
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes this fragment's notifier current and returns the previous one, so the
    // registration inside init_ lands on this fragment's own notifier; the restore below keeps
    // later components from registering here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs before super.onCreate, so the arguments, helper and presenter are already set
    // when the parent's onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // attachToRoot is false because the returned view is handed back to the fragment machinery
      // rather than added to container here.
      contentView_ = inflater.inflate(R.layout.fragment_points_history_detail, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the root and every bound view after super.onDestroyView lets the old view tree be
    // released while the fragment instance lives on.
    contentView_ = null;
    this.appBarLayout = null;
    this.toolbar = null;
    this.relativeLayoutProgressBarContainer = null;
    this.progressBarLoading = null;
    this.progressBarHorizontal = null;
    this.linearLayoutExceptionContainer = null;
    this.imageViewExceptionIcon = null;
    this.textViewExceptionMessage = null;
    this.textViewExceptionButton = null;
    this.refreshLayoutListing = null;
    this.recyclerViewListing = null;
    this.textViewRefNo = null;
    this.textViewTotalPoints = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Arguments are injected before afterInjectAction, so that hook can already read documentId,
    // documentNo and documentType.
    injectFragmentArguments_();
    baseHelper = BaseHelper_.getInstance_(getActivity());
    presenter = AppPresenter_.getInstance_(getActivity());
    afterInjectAction();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Firing the notifier after super.onViewCreated triggers onViewChanged, which binds the fields
    // from contentView_.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static PointsHistoryDetailFragment_.FragmentBuilder_ builder() {
    return new PointsHistoryDetailFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup yields null if the id is missing from the inflated layout.
    appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout));
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    relativeLayoutProgressBarContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_layout_progress_bar_container));
    progressBarLoading = ((ProgressBar) hasViews.internalFindViewById(R.id.progress_bar_loading));
    progressBarHorizontal = ((MaterialProgressBar) hasViews.internalFindViewById(R.id.progress_bar_horizontal));
    linearLayoutExceptionContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_exception_container));
    imageViewExceptionIcon = ((ImageView) hasViews.internalFindViewById(R.id.image_view_exception_icon));
    textViewExceptionMessage = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_message));
    textViewExceptionButton = ((TextView) hasViews.internalFindViewById(R.id.text_view_exception_button));
    refreshLayoutListing = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout_listing));
    recyclerViewListing = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_view_listing));
    textViewRefNo = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_ref_no));
    textViewTotalPoints = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_total_points));
    // Both hooks run only after all thirteen fields are assigned, so they may use any of them.
    afterViewsAction();
    initialize();
  }

  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    // With no arguments, or a missing key, the field keeps its current value; a key present with a
    // null value sets the field to null.
    if (args_!= null) {
      if (args_.containsKey(DOCUMENT_ID_ARG)) {
        documentId = args_.getString(DOCUMENT_ID_ARG);
      }
      if (args_.containsKey(DOCUMENT_NO_ARG)) {
        documentNo = args_.getString(DOCUMENT_NO_ARG);
      }
      if (args_.containsKey(DOCUMENT_TYPE_ARG)) {
        documentType = args_.getString(DOCUMENT_TYPE_ARG);
      }
    }
  }

  @Override
  protected void displayToastOnUiThread(final String message) {
    // The super implementation is handed to the main thread through UiThreadExecutor with no
    // delay, so callers on any thread can ask for a toast.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        PointsHistoryDetailFragment_.super.displayToastOnUiThread(message);
      }
    }, 0L);
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<PointsHistoryDetailFragment_.FragmentBuilder_, PointsHistoryDetailFragment> {


    @Override
    public PointsHistoryDetailFragment build() {
      // Builds the wiring subclass even though the declared return type is the base fragment, so
      // the argument injection above takes effect.
      PointsHistoryDetailFragment_ fragment_ = new PointsHistoryDetailFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    /**
     * Each setter stores into args and returns this for chaining, e.g.
     * builder().documentId("1").documentNo("2").build() yields a fragment whose documentId is "1".
     */
    public PointsHistoryDetailFragment_.FragmentBuilder_ documentId(String documentId) {
      args.putString(DOCUMENT_ID_ARG, documentId);
      return this;
    }

    public PointsHistoryDetailFragment_.FragmentBuilder_ documentNo(String documentNo) {
      args.putString(DOCUMENT_NO_ARG, documentNo);
      return this;
    }

    public PointsHistoryDetailFragment_.FragmentBuilder_ documentType(String documentType) {
      args.putString(DOCUMENT_TYPE_ARG, documentType);
      return this;
    }
  }

}
