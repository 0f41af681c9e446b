/*
 * Builds the retry footer view. Either build constructs it, optionally passing a click listener to
 * the parent constructor, and calls onFinishInflate at once, which inflates the item_list_retry
 * layout into the view and then tells the view's OnViewChangedNotifier. internalFindViewById hands
 * HasViews lookups to findViewById.
 */
package com.lib.widget.recyclerviewbase;

import android.content.Context;
import android.view.View;

import com.lib.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecyclerViewItemRetryView_ extends RecyclerViewItemRetryView
		implements HasViews {

	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public RecyclerViewItemRetryView_(Context context) {
		super(context);
		init_();
	}

	public RecyclerViewItemRetryView_(Context context, OnClickListener l) {
		super(context, l);
		init_();
	}

	public static RecyclerViewItemRetryView build(Context context) {
		RecyclerViewItemRetryView_ instance = new RecyclerViewItemRetryView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// The flag stops a later onFinishInflate call from inflating the layout a second time.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.item_list_retry, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Swaps this view's notifier in and straight back out, restoring the previous one.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@SuppressWarnings({
		"hiding", "cast"
	})
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	public static RecyclerViewItemRetryView build(Context context, OnClickListener l) {
		// The listener is set by the parent constructor before the layout is inflated.
		RecyclerViewItemRetryView_ instance = new RecyclerViewItemRetryView_(context, l);
		instance.onFinishInflate();
		return instance;
	}

}
