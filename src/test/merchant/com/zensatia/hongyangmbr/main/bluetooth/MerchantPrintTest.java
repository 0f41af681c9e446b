/*
 * Checks receipt printing from a merchant transaction's success screen. setUp logs in and
 * completes an add-points transaction, so each test starts on the screen whose action button
 * prints. The first test goes through the bluetooth device picker with a bonded printer. It reads
 * on a background thread the bytes the app writes to that printer's socket and checks them as an
 * ESC/POS raster image. The second test sets IS_NON_A920_PRINTER to false and expects the
 * print-failed toast instead.
 */
package com.zensatia.hongyangmbr.main.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.app.AppConstants;
import com.zensatia.hongyangmbr.main.bluetooth.fragment.BluetoothDevicesFragment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Set;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** AppBaseFragment.printReceipt from the transaction receipt's (hidden) print button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantPrintTest {

    private StubServer server;
    private Activity main;

    @Before
    public void setUp() {
        server = AppRun.serve();
        main = AppRun.loginMerchant(AppRun.start(), "merchant1", "merchant123");
        AppRun.merchantTransaction(main, R.id.linear_layout_add_points, "1234", "800000001001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theReceiptPrintsAsABitmapOnABondedBluetoothPrinter() throws Exception {
        // The connect and scan permissions are granted up front so the app's bluetooth permission
        // checks pass.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("RT Printer");
        // The printer shows in the paired list only because it is set as bonded and the adapter is
        // enabled.
        shadowOf(bluetooth).setBondedDevices(Set.of(printer));
        shadowOf(bluetooth).setEnabled(true);
        AppRun.view(main, R.id.text_view_button_action).performClick();
        AppRun.idle();
        BluetoothDevicesFragment devices = (BluetoothDevicesFragment) AppRun.current(main);
        // On the devices screen, the same action button id starts discovery, which the next line
        // checks.
        AppRun.view(main, R.id.text_view_button_action).performClick();
        assertTrue(bluetooth.isDiscovering());
        BluetoothDevice found = ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB");
        // An ACTION_FOUND broadcast carrying a new device is what fills the available list.
        // Exactly one entry is expected.
        main.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        AppRun.idle();
        assertEquals(1, ((RecyclerView) AppRun.view(main, R.id.recycler_view_available_devices)).getAdapter().getItemCount());
        RecyclerView paired = AppRun.view(main, R.id.recycler_view_paired_devices);
        // A RecyclerView creates no children until measured and laid out. Without this,
        // getChildAt(0) would have nothing to click.
        paired.measure(0, 0);
        paired.layout(0, 0, 720, 400);
        paired.getChildAt(0).performClick();
        assertEquals(main.getString(R.string.__t_bluetooth_text_connecting), ShadowToast.getTextOfLatestToast());
        // The output-stream sink of the same printer device's shadow socket gives back, as an
        // InputStream, what the app writes to that printer.
        InputStream paper = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // read blocks, so a daemon thread drains the stream while the test thread waits. Being a
        // daemon, it cannot keep the JVM running if the stream never closes.
        Thread reader = new Thread(() -> {
            try {
                byte[] buffer = new byte[4096];
                for (int n; (n = paper.read(buffer)) > 0; ) printed.write(buffer, 0, n);
            } catch (java.io.IOException ex) {
                // the connection closed
            }
        });
        reader.setDaemon(true);
        reader.start();
        // ESC @, ESC a 1 (centred), then GS v 0 with the raster's size, its rows and a line feed
        AppRun.waitFor("the printout", () -> {
            byte[] out = printed.toByteArray();
            // The header is 13 bytes: ESC @ (2), ESC a 1 (3), GS v 0 (3), the mode byte, then xL
            // xH yL yH. After it come width times height raster bytes and one line feed, so the
            // total is 14 + width*height. For example, 44 bytes by 100 rows is 4414 bytes. The
            // length > 13 test keeps indexes 9 to 12 in range, and the height is read
            // little-endian.
            return out.length > 13 && out.length == 14 + (out[9] & 0xff) * ((out[11] & 0xff) | (out[12] & 0xff) << 8);
        });
        byte[] out = printed.toByteArray();
        // the receipt is 350 dots wide (44 bytes a row) and has black dots
        assertArrayEquals(new byte[]{0x1B, 0x40, 0x1B, 0x61, 1, 0x1D, 0x76, 0x30, 0, 44, 0}, Arrays.copyOf(out, 11));
        // This skips the 13-byte header and the final line feed. ISO-8859-1 maps each byte to one
        // char, so every raster byte is checked, and any non-zero byte means at least one black
        // dot.
        assertTrue(new String(out, 13, out.length - 14, "ISO-8859-1").chars().anyMatch(b -> b != 0));
        // Printing leaves the device list on screen.
        assertEquals(devices, AppRun.current(main));
    }

    @Test
    public void onAnA920ThePaxPrinterIsAskedAndItsFailureShown() {
        // With the flag false, the action button no longer opens the bluetooth picker. Here the
        // print attempt ends in the print-failed toast, which waitFor polls for.
        AppConstants.IS_NON_A920_PRINTER = false;
        AppRun.view(main, R.id.text_view_button_action).performClick();
        AppRun.waitFor("the PAX printer's answer", () -> main.getString(R.string.__t_bluetooth_text_print_failed).equals(ShadowToast.getTextOfLatestToast()));
    }
}
