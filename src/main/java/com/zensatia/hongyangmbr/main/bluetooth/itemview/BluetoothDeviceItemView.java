/*
 * Shows one Bluetooth device as a list row with its name and address, and passes taps on the row
 * to the listener given through init, along with the row position and the device. The listener is
 * read when a tap happens, not when bind runs, so init may come before or after bind. Taps are
 * ignored while no listener is set.
 */
package com.zensatia.hongyangmbr.main.bluetooth.itemview;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.main.bluetooth.adapter.BluetoothDeviceAdapter;
import com.lib.util.ValidUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_bluetooth_device)
public class BluetoothDeviceItemView extends LinearLayout {
    @ViewById(R.id.text_view_device_name)
    TextView textViewDeviceName;
    @ViewById(R.id.text_view_device_address)
    TextView textViewDeviceAddress;

    private BluetoothDeviceAdapter.BluetoothDeviceListener bluetoothDeviceListener;

    public BluetoothDeviceItemView(Context context) {
        super(context);
    }

    public void init(BluetoothDeviceAdapter.BluetoothDeviceListener bluetoothDeviceListener) {
        this.bluetoothDeviceListener = bluetoothDeviceListener;
    }

    /**
     * Each bind replaces the previous click handler. A null device keeps whatever text the row
     * already showed but removes the handler, so a reused row with old text reports no taps.
     */
    public void bind(BluetoothDevice bluetoothDevice, int pos) {
        if (bluetoothDevice != null) {
            textViewDeviceName.setText(ValidUtil.getStringWithEmptyDash(bluetoothDevice.getName()));
            textViewDeviceAddress.setText(ValidUtil.getStringWithEmptyDash(bluetoothDevice.getAddress()));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bluetoothDeviceListener != null) {
                        bluetoothDeviceListener.onDeviceClicked(pos, bluetoothDevice);
                    }
                }
            });
        } else {
            setOnClickListener(null);
        }
    }
}
