// Stand-in for com.rt.printerlibrary.bean.BluetoothEdrConfigBean (RT printer SDK): the classic
// Bluetooth device to connect to.
package com.rt.printerlibrary.bean;

import android.bluetooth.BluetoothDevice;

public class BluetoothEdrConfigBean {
    public final BluetoothDevice bluetoothDevice;

    public BluetoothEdrConfigBean(BluetoothDevice bluetoothDevice) { this.bluetoothDevice = bluetoothDevice; }
}
