/*
 * Keeps one static thermal-printer connection over classic Bluetooth and sends ESC command buffers
 * to it. connectPrinter builds a Bluetooth interface for the chosen device, creates the printer,
 * tags it with the device address and connects. The state checks, the address comparison and both
 * send methods all read that shared static field. A failure while connecting or sending
 * disconnects the printer and sets the field to null, so later calls act as if no printer exists
 * until connectPrinter runs again.
 */
package com.zensatia.hongyangmbr.main.bluetooth.util;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;

import com.lib.util.ValidUtil;
import com.rt.printerlibrary.bean.BluetoothEdrConfigBean;
import com.rt.printerlibrary.cmd.Cmd;
import com.rt.printerlibrary.cmd.EscFactory;
import com.rt.printerlibrary.connect.PrinterInterface;
import com.rt.printerlibrary.enumerate.BmpPrintMode;
import com.rt.printerlibrary.enumerate.ConnectStateEnum;
import com.rt.printerlibrary.factory.connect.BluetoothFactory;
import com.rt.printerlibrary.factory.printer.ThermalPrinterFactory;
import com.rt.printerlibrary.printer.RTPrinter;
import com.rt.printerlibrary.setting.BitmapSetting;
import com.rt.printerlibrary.setting.CommonSetting;

public class RTPrinterUtil {
    /**
     * Shared by every method. Null means no printer has been set up, or the last one was dropped
     * after a failure or a disconnect.
     */
    public static RTPrinter rtPrinter;

    /**
     * The listener hears only about an exception thrown by connect itself. A connect that returns
     * normally may still be in progress, which isConnecting reports.
     */
    public static void connectPrinter(BluetoothDevice bluetoothDevice, RTPrinterUtilListener rtPrinterUtilListener) {
        PrinterInterface printerInterface = new BluetoothFactory().create();
        BluetoothEdrConfigBean bluetoothEdrConfigBean = new BluetoothEdrConfigBean(bluetoothDevice);
        printerInterface.setConfigObject(bluetoothEdrConfigBean);

        rtPrinter = new ThermalPrinterFactory().create();
        // The device address is stored as the printer name so that isEqualLastConnectedDevice can
        // compare against it later.
        rtPrinter.setPiName(bluetoothDevice.getAddress());
        rtPrinter.setPrinterInterface(printerInterface);

        try {
            rtPrinter.connect(bluetoothEdrConfigBean);
        } catch (Exception e) {
            e.printStackTrace();

            disconnectPrinter();

            if (rtPrinterUtilListener != null) {
                rtPrinterUtilListener.onPrintError();
            }
        }
    }

    public static void disconnectPrinter() {
        if (rtPrinter != null) {
            try {
                rtPrinter.disConnect();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Set to null even when disConnect throws, so the state checks afterwards treat the
            // printer as gone.
            rtPrinter = null;
        }
    }

    /**
     * Returns false when there is no printer, when the state is anything but Connected, or when
     * reading the state throws.
     */
    public static boolean isConnected() {
        if (rtPrinter == null) {
            return false;
        }

        try {
            ConnectStateEnum connectStateEnum = rtPrinter.getConnectState();
            return connectStateEnum != null && connectStateEnum == ConnectStateEnum.Connected;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isConnecting() {
        if (rtPrinter == null) {
            return false;
        }

        try {
            ConnectStateEnum connectStateEnum = rtPrinter.getConnectState();
            return connectStateEnum != null && connectStateEnum == ConnectStateEnum.Connecting;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A missing printer counts as disconnected. An exception while reading the state returns
     * false, so in that case isConnected, isConnecting and isDisconnected all return false.
     */
    public static boolean isDisconnected() {
        if (rtPrinter == null) {
            return true;
        }

        try {
            ConnectStateEnum connectStateEnum = rtPrinter.getConnectState();
            return connectStateEnum == null || connectStateEnum == ConnectStateEnum.NoConnect;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns true only when a printer exists and both addresses are non-empty and equal. The
     * device must be non-null whenever a printer exists, because its address is read.
     */
    public static boolean isEqualLastConnectedDevice(BluetoothDevice bluetoothDevice) {
        if (rtPrinter != null) {
            String lastConnectedDeviceAddress = rtPrinter.getPiName();
            String newDeviceAddress = bluetoothDevice.getAddress();

            return !ValidUtil.isEmpty(lastConnectedDeviceAddress) && !ValidUtil.isEmpty(newDeviceAddress)
                    && lastConnectedDeviceAddress.equals(newDeviceAddress);
        }

        return false;
    }

    /**
     * Builds a single ESC buffer: header, alignment setting 1, an empty byte array, then the
     * bitmap in single-colour mode with a width limit of 350. It then writes the whole buffer in
     * one writeMsg call.
     */
    public static boolean printOut(Bitmap bitmap) {
        if (rtPrinter == null) {
            return false;
        }

        try {
            Cmd cmd = new EscFactory().create();
            cmd.append(cmd.getHeaderCmd());

            CommonSetting commonSetting = new CommonSetting();
            commonSetting.setAlign(1);
            cmd.append(cmd.getCommonSettingCmd(commonSetting));

            cmd.append(new byte[]{});

            BitmapSetting bitmapSetting = new BitmapSetting();
            bitmapSetting.setBmpPrintMode(BmpPrintMode.MODE_SINGLE_COLOR);
            bitmapSetting.setBimtapLimitWidth(350);
            cmd.append(cmd.getBitmapCmd(bitmapSetting, bitmap));

            // True only means writeMsg returned without throwing, not that the printer finished
            // printing.
            rtPrinter.writeMsg(cmd.getAppendCmds());

            return true;
        } catch (Exception e) {
            e.printStackTrace();

            disconnectPrinter();

            return false;
        }
    }

    /**
     * Sends the same header and alignment commands as printOut, without a bitmap, and handles
     * failure the same way: it disconnects and returns false.
     */
    public static boolean openCashDrawer() {
        if (rtPrinter == null) {
            return false;
        }

        try {
            Cmd cmd = new EscFactory().create();
            cmd.append(cmd.getHeaderCmd());

            CommonSetting commonSetting = new CommonSetting();
            commonSetting.setAlign(1);
            cmd.append(cmd.getCommonSettingCmd(commonSetting));

            cmd.append(new byte[]{});

            rtPrinter.writeMsg(cmd.getAppendCmds());

            return true;
        } catch (Exception e) {
            e.printStackTrace();

            disconnectPrinter();

            return false;
        }
    }
}
