// Stand-in for com.rt.printerlibrary.connect.PrinterInterface (RT printer SDK): a classic
// Bluetooth (SPP/RFCOMM) connection to the printer. connect() fails at once when Bluetooth is
// off; otherwise it connects on a worker thread and reports the outcome through
// PrinterObserverManager (a printer that is not there ends as CONNECT_STATE_INTERRUPTED).
package com.rt.printerlibrary.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.rt.printerlibrary.bean.BluetoothEdrConfigBean;
import com.rt.printerlibrary.enumerate.ConnectStateEnum;
import com.rt.printerlibrary.observer.PrinterObserver;
import com.rt.printerlibrary.observer.PrinterObserverManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

public class PrinterInterface {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothEdrConfigBean config;
    private volatile ConnectStateEnum state = ConnectStateEnum.NoConnect;
    private volatile BluetoothSocket socket;
    private volatile boolean isClosing;

    public void setConfigObject(BluetoothEdrConfigBean config) { this.config = config; }
    public ConnectStateEnum getConnectState() { return state; }

    @SuppressWarnings("deprecation")
    public void connect() throws IOException {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (config == null || config.bluetoothDevice == null) { throw new IOException("no Bluetooth printer given"); }
        if (adapter == null || !adapter.isEnabled()) {
            throw new IOException("Bluetooth is not available or is switched off");
        }
        state = ConnectStateEnum.Connecting;
        isClosing = false;
        Thread thread = new Thread(() -> {
            try {
                adapter.cancelDiscovery();
                socket = config.bluetoothDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                state = ConnectStateEnum.Connected;
                PrinterObserverManager.getInstance().notifyState(this, PrinterObserver.CONNECT_STATE_SUCCESS);
                InputStream in = socket.getInputStream();
                byte[] buffer = new byte[256];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    PrinterObserverManager.getInstance().notifyRead(this, Arrays.copyOf(buffer, n));
                }
            } catch (Exception e) {
                if (!isClosing) {
                    Log.w("PrinterInterface", "Bluetooth printer " + config.bluetoothDevice.getAddress()
                            + (state == ConnectStateEnum.Connected ? ": connection lost" : ": connection failed"), e);
                }
            }
            closeSocket();
            state = ConnectStateEnum.NoConnect;
            if (!isClosing) {
                PrinterObserverManager.getInstance().notifyState(this, PrinterObserver.CONNECT_STATE_INTERRUPTED);
            }
        }, "rt-printer-bluetooth");
        thread.setDaemon(true);
        thread.start();
    }

    public void disConnect() {
        isClosing = true;
        closeSocket();
        state = ConnectStateEnum.NoConnect;
    }

    public void writeMsg(byte[] data) throws IOException {
        BluetoothSocket current = socket;
        if (state != ConnectStateEnum.Connected || current == null) {
            throw new IOException("printer is not connected");
        }
        current.getOutputStream().write(data);
        current.getOutputStream().flush();
    }

    private void closeSocket() {
        BluetoothSocket current = socket;
        socket = null;
        if (current != null) {
            try {
                current.close();
            } catch (IOException ignored) {
            }
        }
    }
}
