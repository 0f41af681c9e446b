/*
 * Subclass of PointsHistoryDetailItemView that supplies its views and string. The constructor
 * loads the points format string and registers the view on its own notifier. build creates an
 * instance and calls onFinishInflate. That call inflates item_points_history_detail once and fires
 * the notifier, so onViewChanged assigns the five view fields. Until onFinishInflate runs, those
 * fields are null and bind cannot use them.
 */
package com.zensatia.hongyangmbr.main.history.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.base.widget.CustomFontAutoFitTextView;
import com.base.widget.CustomFontTextView;
import com.zensatia.hongyangmbr.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PointsHistoryDetailItemView_
    extends PointsHistoryDetailItemView
    implements HasViews, OnViewChangedListener
{

  /**
   * Ensures the layout is inflated only once even if onFinishInflate is called by both build and
   * the framework.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public PointsHistoryDetailItemView_(Context context) {
    super(context);
    init_();
  }

  public static PointsHistoryDetailItemView build(Context context) {
    PointsHistoryDetailItemView_ instance = new PointsHistoryDetailItemView_(context);
    // A view created in code gets no framework inflate callback, so build runs it directly.
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      // Children are attached under this view before the notifier binds them to fields.
      inflate(getContext(), R.layout.item_points_history_detail, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // The notifier swap makes registration target this view's notifier, and the previous one is
    // restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    Resources resources_ = this.getContext().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.strPointsFormatted = resources_.getString(R.string.__t_dashboard_points_formatted);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    // Searches this view's own hierarchy only.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    imageViewProduct = ((ImageView) hasViews.internalFindViewById(R.id.image_view_product));
    textViewTitle = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_title));
    textViewQty = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_qty));
    textViewPoints = ((CustomFontAutoFitTextView) hasViews.internalFindViewById(R.id.text_view_points));
    textViewTotalPoints = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_total_points));
  }

}
