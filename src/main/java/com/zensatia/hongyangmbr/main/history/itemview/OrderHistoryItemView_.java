/*
 * Subclass of OrderHistoryItemView that supplies views and resources. The constructor loads four
 * strings from Resources and three backgrounds through ContextCompat, and registers the view on
 * its own notifier. build creates an instance and calls onFinishInflate. That call inflates
 * item_order_history once and fires the notifier, so onViewChanged assigns the four text views.
 * Resource fields are set at construction, but view fields stay null until onFinishInflate has
 * run.
 */
package com.zensatia.hongyangmbr.main.history.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.widget.CustomFontTextView;
import com.zensatia.hongyangmbr.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderHistoryItemView_
    extends OrderHistoryItemView
    implements HasViews, OnViewChangedListener
{

  /**
   * Prevents a second inflate when onFinishInflate is called both by build and by the framework.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public OrderHistoryItemView_(Context context) {
    super(context);
    init_();
  }

  public static OrderHistoryItemView build(Context context) {
    OrderHistoryItemView_ instance = new OrderHistoryItemView_(context);
    // Views built in code receive no inflate callback, so build triggers it to create and bind the
    // children.
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      // The layout's children are attached directly under this view, then the notifier binds them.
      inflate(getContext(), R.layout.item_order_history, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Swapping in this view's notifier makes the registration below target it; the previous
    // notifier is restored at the end.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Resources are fetched once and reused for all four strings.
    Resources resources_ = this.getContext().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.strStatusPaid = resources_.getString(R.string.__t_history_status_paid);
    this.strStatusReceived = resources_.getString(R.string.__t_history_status_received);
    this.strPickupAtFormatted = resources_.getString(R.string.__t_cart_pickup_at_formatted);
    this.strOrderNoFormatted = resources_.getString(R.string.__t_history_order_no_formatted);
    this.drawableBgBlue = ContextCompat.getDrawable(getContext(), R.drawable.shape_bg_rounded_blue);
    this.drawableBgGreen = ContextCompat.getDrawable(getContext(), R.drawable.shape_bg_rounded_green);
    this.drawableBgGrey = ContextCompat.getDrawable(getContext(), R.drawable.shape_bg_rounded_grey);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    // The lookup is limited to this view's hierarchy.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    textViewStatus = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_status));
    textViewDate = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_date));
    textViewDocumentNo = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_document_no));
    textViewDescription = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_description));
  }

}
