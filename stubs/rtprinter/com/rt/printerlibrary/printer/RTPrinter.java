// Stand-in for com.rt.printerlibrary.printer.RTPrinter (RT printer SDK): a thermal printer named
// by its Bluetooth address, talking through its PrinterInterface.
package com.rt.printerlibrary.printer;

import com.rt.printerlibrary.bean.BluetoothEdrConfigBean;
import com.rt.printerlibrary.connect.PrinterInterface;
import com.rt.printerlibrary.enumerate.ConnectStateEnum;

import java.io.IOException;

public class RTPrinter {
    private String piName;
    private PrinterInterface printerInterface;

    public void setPiName(String piName) { this.piName = piName; }
    public String getPiName() { return piName; }
    public void setPrinterInterface(PrinterInterface printerInterface) { this.printerInterface = printerInterface; }

    public void connect(BluetoothEdrConfigBean config) throws IOException {
        if (printerInterface == null) { throw new IOException("no printer interface set"); }
        printerInterface.setConfigObject(config);
        printerInterface.connect();
    }

    public void disConnect() {
        if (printerInterface != null) { printerInterface.disConnect(); }
    }

    public ConnectStateEnum getConnectState() {
        return printerInterface == null ? ConnectStateEnum.NoConnect : printerInterface.getConnectState();
    }

    public void writeMsg(byte[] data) throws IOException {
        if (printerInterface == null) { throw new IOException("no printer interface set"); }
        printerInterface.writeMsg(data);
    }
}
