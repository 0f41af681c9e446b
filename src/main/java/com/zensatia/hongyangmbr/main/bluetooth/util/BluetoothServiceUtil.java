/*
 * Wraps the device's default Bluetooth adapter for two actions: listing paired devices and
 * starting device discovery. Each public method fetches the adapter again, checks that it exists
 * and is enabled, and reports the result through a BluetoothListener as either an action code or a
 * device list. The listener may be null, in which case results are dropped. Any exception inside
 * either method is printed and swallowed, so the caller gets no callback at all in that case.
 */
package com.zensatia.hongyangmbr.main.bluetooth.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothServiceUtil {
    /**
     * Codes passed to onBluetoothActionPerformed; of these, the methods below emit only 0x03, 0x04
     * and 0x05.
     */
    public static final int TYPE_BLUETOOTH_SEND_SUCCESS = 0x01;
    public static final int TYPE_BLUETOOTH_SEND_FAILED = 0x02;
    public static final int TYPE_BLUETOOTH_ADAPTER_NOT_AVAILABLE = 0x03;
    public static final int TYPE_BLUETOOTH_ADAPTER_DISABLED = 0x04;
    public static final int TYPE_BLUETOOTH_START_DISCOVERY = 0x05;
    /**
     * Reassigned on every call, so it holds whichever adapter the most recent call fetched.
     */
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothListener bluetoothListener;

    public BluetoothServiceUtil(BluetoothListener bluetoothListener) {
        this.bluetoothListener = bluetoothListener;
    }

    public interface BluetoothListener {
        void onBluetoothActionPerformed(int bluetoothActionCode);

        void onGetPairedDevices(List<BluetoothDevice> pairedDevices);
    }

    /**
     * If there is no adapter, reports ADAPTER_NOT_AVAILABLE; if it is disabled, reports
     * ADAPTER_DISABLED. In both cases it returns without calling onGetPairedDevices.
     */
    public void retrievePairedDevices() {
        try {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (bluetoothAdapter == null) {
                if (bluetoothListener != null) {
                    bluetoothListener.onBluetoothActionPerformed(TYPE_BLUETOOTH_ADAPTER_NOT_AVAILABLE);
                }

                return;
            }
            if (!bluetoothAdapter.isEnabled()) {
                if (bluetoothListener != null) {
                    bluetoothListener.onBluetoothActionPerformed(TYPE_BLUETOOTH_ADAPTER_DISABLED);
                }

                return;
            }

            // Null entries are skipped, and an empty bonded set still produces a callback with an
            // empty list.
            List<BluetoothDevice> pairedDevices = new ArrayList<>();
            Set<BluetoothDevice> bluetoothDevices = bluetoothAdapter.getBondedDevices();// Get all paired devices

            // If there are paired devices
            if (bluetoothDevices.size() > 0) {
                // Loop through paired devices
                for (BluetoothDevice bluetoothDevice : bluetoothDevices) {
                    if (bluetoothDevice != null) {
                        pairedDevices.add(bluetoothDevice);
                    }
                }
            }

            if (bluetoothListener != null) {
                bluetoothListener.onGetPairedDevices(pairedDevices);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only asks the adapter to begin a scan. Devices found by the scan are not delivered through
     * this class's listener.
     */
    public void searchDevices() {
        try {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (bluetoothAdapter == null) {
                if (bluetoothListener != null) {
                    bluetoothListener.onBluetoothActionPerformed(TYPE_BLUETOOTH_ADAPTER_NOT_AVAILABLE);
                }

                return;
            }
            if (!bluetoothAdapter.isEnabled()) {
                if (bluetoothListener != null) {
                    bluetoothListener.onBluetoothActionPerformed(TYPE_BLUETOOTH_ADAPTER_DISABLED);
                }

                return;
            }

            // START_DISCOVERY is reported whatever startDiscovery returns, so the code only means
            // the request was made.
            bluetoothAdapter.startDiscovery();

            if (bluetoothListener != null) {
                bluetoothListener.onBluetoothActionPerformed(TYPE_BLUETOOTH_START_DISCOVERY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
