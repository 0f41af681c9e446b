/*
 * Checks the payment QR screen. After login, the pay tile opens QrMakePaymentFragment, whose code
 * text and QR image must carry the same value. On the main looper's fake clock, the code must stay
 * the same for 59 seconds and change once a full minute has passed. Closing the screen leads back
 * to the dashboard.
 */
package com.zensatia.hongyangmbr.main.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.fragment.DashboardFragment;
import com.zensatia.hongyangmbr.main.qr.fragment.QrMakePaymentFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
// Native graphics draw the logo's transparent canvas over the code as a device does.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrMakePaymentTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.serve();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void paymentQrShowsTheServersCodeAndRenewsEveryMinute() throws Exception {
        Activity main = AppRun.login(AppRun.start(), server, "123456789");
        main.findViewById(R.id.frame_layout_pay).performClick();
        AppRun.idle();
        assertTrue(AppRun.current(main) instanceof QrMakePaymentFragment);
        TextView code = AppRun.view(main, R.id.text_view_qr_code);
        ImageView qr = AppRun.view(main, R.id.image_view_qr_code);
        // A code is 16 digits starting with 9. The wait allows the first request to the stub
        // server to finish.
        AppRun.waitFor("the payment code", () -> code.getText().toString().matches("9\\d{15}"));
        String first = code.getText().toString();
        // AppRun.qrText reads the image, so the drawn QR must encode exactly the text that is
        // shown.
        assertEquals(first, AppRun.qrText(qr));

        // After 59 seconds of fake time the first code must still show, so renewal cannot come
        // before the minute is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        AppRun.idle();
        assertEquals(first, code.getText().toString());
        // One more second makes exactly 60; the wait that follows covers the server round trip for
        // the next code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.waitFor("the next code", () -> !first.equals(code.getText().toString()));
        assertTrue(code.getText().toString().matches("9\\d{15}"));
        assertEquals(code.getText().toString(), AppRun.qrText(qr));

        AppRun.view(main, R.id.icon_text_view_close).performClick();
        AppRun.idle();
        assertTrue(AppRun.current(main) instanceof DashboardFragment);
    }
}
