/*
 * Holds BluetoothDevice items for a RecyclerView, builds each row view with the listener set by
 * init, and refreshes the whole list on every change. Rows get the listener only when they are
 * created, so init must run before the adapter is attached to a list.
 */
package com.zensatia.hongyangmbr.main.bluetooth.adapter;

import android.bluetooth.BluetoothDevice;
import android.view.ViewGroup;

import com.zensatia.hongyangmbr.main.bluetooth.itemview.BluetoothDeviceItemView;
import com.zensatia.hongyangmbr.main.bluetooth.itemview.BluetoothDeviceItemView_;
import com.lib.widget.recyclerviewbase.BaseRecyclerViewAdapter;

import org.androidannotations.annotations.EBean;

@EBean
public class BluetoothDeviceAdapter extends BaseRecyclerViewAdapter<BluetoothDevice, BluetoothDeviceItemView> {

    private BluetoothDeviceListener bluetoothDeviceListener;

    @Override
    protected BluetoothDeviceItemView onCreateItemView(ViewGroup parent, int viewType) {
        BluetoothDeviceItemView itemView = BluetoothDeviceItemView_.build(context);

        // A row keeps the listener it was given here, so a later init call does not reach rows
        // that already exist.
        itemView.init(bluetoothDeviceListener);

        return itemView;
    }

    @Override
    protected void onBindItemView(BluetoothDeviceItemView holder, BluetoothDevice item, int position) {
        holder.bind(item, position);
    }

    @Override
    public void addItem(int position, BluetoothDevice bluetoothDevice) {
        // An invalid position leaves the list unchanged and triggers no refresh.
        if (isPositionValid(position)) {
            items.add(position, bluetoothDevice);

            notifyDataSetChanged();
        }
    }

    @Override
    public void removeItem(int position) {
        if (isPositionValid(position)) {
            items.remove(position);

            notifyDataSetChanged();
        }
    }

    @Override
    public void addItem(BluetoothDevice bluetoothDevice) {
        // contains relies on BluetoothDevice.equals, which compares hardware addresses, so a
        // device reported twice during discovery is listed only once.
        if (!items.contains(bluetoothDevice)) {
            items.add(bluetoothDevice);

            notifyDataSetChanged();
        }
    }

    public void init(BluetoothDeviceListener bluetoothDeviceListener) {
        this.bluetoothDeviceListener = bluetoothDeviceListener;
    }

    public interface BluetoothDeviceListener {
        public void onDeviceClicked(int position, BluetoothDevice bluetoothDevice);
    }
}
