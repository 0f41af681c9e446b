/*
 * Shows paired Bluetooth devices and devices found by discovery in two lists, and prints the
 * PrintInfoWrapper argument on the printer the user taps. A tap either prints at once through
 * AsyncTaskPrint, when the printer is already connected to that device, or starts a connection.
 * The result of that connection arrives in printerObserverCallback, which then prints. The
 * isConnecting flag is set on the tap and cleared by that callback, and it blocks new taps in
 * between. afterViewsAction registers the receiver and printer observer and sets up both adapters,
 * and both are released again when the view or the fragment is destroyed.
 */
package com.zensatia.hongyangmbr.main.bluetooth.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.base._my.MyReqCode;
import com.google.android.material.appbar.AppBarLayout;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppBaseFragment;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.zensatia.hongyangmbr.main.bluetooth.adapter.BluetoothDeviceAdapter;
import com.zensatia.hongyangmbr.main.bluetooth.model.PrintInfoWrapper;
import com.zensatia.hongyangmbr.main.bluetooth.util.BluetoothServiceUtil;
import com.zensatia.hongyangmbr.main.bluetooth.util.RTPrinterUtil;
import com.zensatia.hongyangmbr.main.bluetooth.util.RTPrinterUtilListener;
import com.lib.retrofit.RetrofitError;
import com.lib.widget.recyclerviewbase.BaseRecyclerViewAdapter;
import com.rt.printerlibrary.connect.PrinterInterface;
import com.rt.printerlibrary.observer.PrinterObserver;
import com.rt.printerlibrary.observer.PrinterObserverManager;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_bluetooth_devices)
public class BluetoothDevicesFragment extends AppBaseFragment implements BluetoothDeviceAdapter.BluetoothDeviceListener, BluetoothServiceUtil.BluetoothListener, RTPrinterUtilListener, PrinterObserver {

    @ViewById
    RecyclerView recyclerViewPairedDevices, recyclerViewAvailableDevices;

    @ViewById
    TextView textViewPairedDevicesEmpty, textViewAvailableDevicesEmpty;

    @Bean
    BluetoothDeviceAdapter bluetoothPairedDeviceAdapter, bluetoothAvailableDeviceAdapter;

    @FragmentArg("ARG_PRINT_INFO_WRAPPER")
    PrintInfoWrapper wrapper;

    private BluetoothServiceUtil bluetoothServiceUtil;

    private boolean isConnecting;

    /**
     * Reacts only to ACTION_FOUND: if the paired list is still empty it asks for paired devices
     * again, then adds the found device (the adapter drops duplicates) and refreshes the
     * empty-state view.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action != null && action.equals(BluetoothDevice.ACTION_FOUND)) {
                if (bluetoothPairedDeviceAdapter.isEmpty()) {
                    bluetoothServiceUtil.retrievePairedDevices();
                }

                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                if (bluetoothDevice != null) {
                    bluetoothAvailableDeviceAdapter.addItem(bluetoothDevice);

                    updateAvailableDevices();
                }
            }
        }
    };

    @Override
    protected void afterViewsAction() {
        this.isConnecting = false;
        this.isPrinting = false;

        // Clearing first leaves this fragment as the only printer observer, so observers
        // registered earlier no longer receive connection changes.
        PrinterObserverManager.getInstance().clear();
        PrinterObserverManager.getInstance().add(this);

        // Paired devices come back through onGetPairedDevices, which fills the adapter and toggles
        // the empty label.
        this.bluetoothServiceUtil = new BluetoothServiceUtil(this);
        this.bluetoothServiceUtil.retrievePairedDevices();

        registerReceiver(true);

        // init has to come before setupRecyclerView because the adapters hand their listener to
        // rows only when they create them.
        bluetoothPairedDeviceAdapter.init(this);
        bluetoothAvailableDeviceAdapter.init(this);

        setupRecyclerView(bluetoothPairedDeviceAdapter, recyclerViewPairedDevices);
        setupRecyclerView(bluetoothAvailableDeviceAdapter, recyclerViewAvailableDevices);

        updatePairedDevices();
        updateAvailableDevices();
    }

    @Override
    protected void onToolbarSetup(AppBarLayout appBarLayout, Toolbar toolbar) {
        super.onToolbarSetup(appBarLayout, toolbar);

        setToolbarNavigationIcon(getBackIconDrawable());
        setToolbarTitle(getString(R.string.__t_bluetooth_text_bluetooth_devices));
    }

    @Override
    protected void setupRecyclerView(BaseRecyclerViewAdapter adapter, RecyclerView recyclerView) {
        super.setupRecyclerView(adapter, recyclerView);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.requestDisallowInterceptTouchEvent(true);

        // The cast assumes the list's item animator is a SimpleItemAnimator, which the default
        // RecyclerView animator is; turning off change animations keeps rebound rows from fading.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();

        itemAnimator.setSupportsChangeAnimations(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Both onDestroyView and onDestroy unregister, so the later call finds the receiver
        // already removed; the exception Android throws for that is caught inside
        // registerReceiver.
        registerReceiver(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        registerReceiver(false);
    }

    /**
     * Chooses between printing and connecting. A tap while isConnecting is set only repeats the
     * connecting toast. A tap on the printer that is already connected prints, unless isPrinting
     * is set. A tap on another device while a printer is connected disconnects it and connects the
     * new one. With no connection, a new connection starts, unless the printer utility reports one
     * already in progress; in that case only the flag and the toast are set. After a new
     * connection, printing happens in printerObserverCallback.
     */
    @Override
    public void onDeviceClicked(int position, BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice == null) {
            return;
        }

        if (isConnecting) {
            displayToast(getString(R.string.__t_bluetooth_text_connecting));

            return;
        }

        if (RTPrinterUtil.isConnected()) {
            if (RTPrinterUtil.isEqualLastConnectedDevice(bluetoothDevice)) {
                isConnecting = false;

                if (isPrinting) {
                    return;
                }

                new AsyncTaskPrint(wrapper).execute();
            } else {
                isConnecting = true;

                displayToast(getString(R.string.__t_bluetooth_text_connecting));

                RTPrinterUtil.disconnectPrinter();
                RTPrinterUtil.connectPrinter(bluetoothDevice, this);
            }
        } else {
            // No connection is started on this branch, so isConnecting stays set until
            // printerObserverCallback clears it.
            if (RTPrinterUtil.isConnecting()) {
                isConnecting = true;

                displayToast(getString(R.string.__t_bluetooth_text_connecting));
            } else {
                isConnecting = true;

                displayToast(getString(R.string.__t_bluetooth_text_connecting));

                RTPrinterUtil.connectPrinter(bluetoothDevice, this);
            }
        }
    }

    @Override
    public void onErrorResponse(RetrofitError error, Object... passThroughObject) {

    }

    @Override
    public void onGetMainResponse(MainResponse response, Object... passThroughObject) {

    }

    @Click({R.id.text_view_button_action})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_view_button_action:
                // Starts device discovery; found devices reach the list through the ACTION_FOUND
                // receiver.
                this.bluetoothServiceUtil.searchDevices();
                break;
        }
    }

    /**
     * Maps the utility's numeric action codes to toasts, except code 4, which asks the system to
     * turn Bluetooth on using REQ_CODE_BLUETOOTH as the request code; any other code is ignored.
     * Each case is wrapped because getString and startActivityForResult throw
     * IllegalStateException once the fragment is no longer attached.
     */
    @Override
    public void onBluetoothActionPerformed(int actionType) {
        switch (actionType) {
            case 5:
                try {
                    displayToast(getString(R.string.__t_bluetooth_text_searching));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 4:
                try {
                    Intent requestBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

                    startActivityForResult(requestBluetoothIntent, MyReqCode.REQ_CODE_BLUETOOTH);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 3:
                try {
                    displayToast(getString(R.string.__t_bluetooth_text_services_error));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                try {
                    displayToast(getString(R.string.__t_bluetooth_text_print_failed));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1:
                try {
                    displayToast(getString(R.string.__t_bluetooth_text_printing));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onGetPairedDevices(List<BluetoothDevice> bluetoothDevices) {
        bluetoothPairedDeviceAdapter.setItems(bluetoothDevices);

        updatePairedDevices();
    }

    @Override
    public void printerObserverCallback(PrinterInterface printerInterface, int state) {
        isConnecting = false;

        if (RTPrinterUtil.isConnected()) {
            RTPrinterUtil.rtPrinter.setPrinterInterface(printerInterface);

            if (this.isPrinting) {
                return;
            }

            new AsyncTaskPrint(wrapper).execute();
        } else {
            onPrintError();
        }
    }

    @Override
    public void printerReadMsgCallback(PrinterInterface printerInterface, byte[] buff) {

    }

    @Override
    public void onPrintError() {
        // Printer callbacks call this, so the toast goes through displayToastOnUiThread rather
        // than displayToast.
        displayToastOnUiThread(getString(R.string.__t_bluetooth_text_print_failed));
    }

    /**
     * Shows the empty label instead of the list when the adapter has no items; it runs after every
     * change to the paired adapter.
     */
    private void updatePairedDevices() {
        if (bluetoothPairedDeviceAdapter.isEmpty()) {
            textViewPairedDevicesEmpty.setVisibility(View.VISIBLE);
            recyclerViewPairedDevices.setVisibility(View.GONE);
        } else {
            textViewPairedDevicesEmpty.setVisibility(View.GONE);
            recyclerViewPairedDevices.setVisibility(View.VISIBLE);
        }
    }

    private void updateAvailableDevices() {
        if (bluetoothAvailableDeviceAdapter.isEmpty()) {
            textViewAvailableDevicesEmpty.setVisibility(View.VISIBLE);
            recyclerViewAvailableDevices.setVisibility(View.GONE);
        } else {
            textViewAvailableDevicesEmpty.setVisibility(View.GONE);
            recyclerViewAvailableDevices.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the fragment has no activity, nothing is registered or removed. Unregistering also
     * drops this fragment from the printer observers, so either teardown callback stops state
     * callbacks as well.
     */
    private void registerReceiver(boolean isRegister) {
        Activity activity = getActivity();

        if (activity != null) {
            try {
                if (isRegister) {
                    activity.registerReceiver(this.receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
                } else {
                    PrinterObserverManager.getInstance().remove(this);

                    activity.unregisterReceiver(this.receiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
