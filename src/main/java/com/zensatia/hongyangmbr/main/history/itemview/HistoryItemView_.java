/*
 * Subclass of HistoryItemView that supplies views and colours. The constructor resolves the green
 * and red colours with ContextCompat and registers the view on its own notifier. build creates an
 * instance and calls onFinishInflate. That call inflates item_history into the view once and fires
 * the notifier, and onViewChanged then assigns the six view fields. A view made with the bare
 * constructor keeps those fields null until onFinishInflate runs, so bind would fail before that.
 */
package com.zensatia.hongyangmbr.main.history.itemview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.base.widget.CustomFontTextView;
import com.base.widget.IconTextView;
import com.zensatia.hongyangmbr.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HistoryItemView_
    extends HistoryItemView
    implements HasViews, OnViewChangedListener
{

  /**
   * Guards against inflating twice, since onFinishInflate runs both from build and from the
   * framework when the view comes from XML.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public HistoryItemView_(Context context) {
    super(context);
    init_();
  }

  public static HistoryItemView build(Context context) {
    HistoryItemView_ instance = new HistoryItemView_(context);
    // Calling onFinishInflate here is needed because a view created in code gets no framework
    // inflate callback.
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      // Inflating with this as root attaches the layout's children directly under this view.
      inflate(getContext(), R.layout.item_history, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // The current notifier is swapped so registerOnViewChangedListener attaches this view to its
    // own notifier, then restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.colorGreen = (ContextCompat.getColor(getContext(), R.color.color_green_0600));
    this.colorRed = (ContextCompat.getColor(getContext(), R.color.color_app_red));
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    // Searches only this view's own hierarchy.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    textViewTitle = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_title));
    textViewSubTitle = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_sub_title));
    textViewAmount = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_amount));
    textViewStatus = ((CustomFontTextView) hasViews.internalFindViewById(R.id.text_view_status));
    linearLayoutRight = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_right));
    iconTextViewRightArrow = ((IconTextView) hasViews.internalFindViewById(R.id.icon_text_view_right_arrow));
  }

}
