/*
 * Creates the adapter with a context: each getInstance_ call returns a new instance, and init_
 * copies the stored context into the inherited context field used to build rows.
 */
package com.zensatia.hongyangmbr.main.bluetooth.adapter;

import android.content.Context;

public final class BluetoothDeviceAdapter_ extends BluetoothDeviceAdapter {

    private Context context_;

    private BluetoothDeviceAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static BluetoothDeviceAdapter_ getInstance_(Context context) {
        return new BluetoothDeviceAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
