/*
 * Subclass that inflates the device row layout into itself, then assigns the two TextView fields
 * of BluetoothDeviceItemView by id. Rows should be made through build, which calls onFinishInflate
 * once so the layout and fields exist before bind uses them. The constructor only registers this
 * view with its own notifier, and the fields stay null until inflation.
 */
package com.zensatia.hongyangmbr.main.bluetooth.itemview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zensatia.hongyangmbr.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BluetoothDeviceItemView_
    extends BluetoothDeviceItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BluetoothDeviceItemView_(Context context) {
        super(context);
        init_();
    }

    public static BluetoothDeviceItemView build(Context context) {
        BluetoothDeviceItemView_ instance = new BluetoothDeviceItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being inflated twice if onFinishInflate is called again,
        // which would add duplicate child views.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_bluetooth_device, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The shared static notifier is swapped for this view's own one only while registering,
        // then put back. That way this listener lands on this view's notifier and other views are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textViewDeviceName = ((TextView) hasViews.internalFindViewById(R.id.text_view_device_name));
        textViewDeviceAddress = ((TextView) hasViews.internalFindViewById(R.id.text_view_device_address));
    }

}
