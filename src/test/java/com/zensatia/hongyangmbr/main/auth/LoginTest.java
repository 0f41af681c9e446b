/*
 * Covers logging in with the texted code. A known number reaches the logged-in main screen. A code
 * request whose answer arrives while the auth screen is stopped still opens the code screen. The
 * stub server's holding blocks keep its answers back until the block ends, so each test can put
 * the screen into a chosen state before the answer lands.
 */
package com.zensatia.hongyangmbr.main.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.common.activity.MainActivity_;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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
    public void knownMemberLogsInWithTheCode() {
        Activity main = AppRun.login(AppRun.start(), server, "123456789");
        assertTrue(main instanceof MainActivity_);
        assertTrue(AppPresenter_.getInstance_(main).isUserLogin());
    }

    @Test
    public void answersThatComeWhileTheAppIsAwayOrTheCountdownTicksAreKept() {
        Activity main = AppRun.start();
        main.findViewById(R.id.icon_text_view_notification).performClick();
        Activity auth = AppRun.follow(main);
        ((EditText) auth.findViewById(R.id.edit_text_phone_number)).setText("123456789");
        // The member leaves the app (its state is saved) before the code's answer comes; the code
        // screen opens all the same and is there on return.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        server.holding(() -> {
            // The tap sends the code request, and the pause, save and stop follow before the
            // server may answer.
            auth.findViewById(R.id.icon_text_view_button_action).performClick();
            instrumentation.callActivityOnPause(auth);
            instrumentation.callActivityOnSaveInstanceState(auth, new Bundle());
            instrumentation.callActivityOnStop(auth);
        });
        // Half a second with the screen stopped gives the held answer time to arrive while the app
        // is away.
        AppRun.settle(500);
        instrumentation.callActivityOnRestart(auth);
        instrumentation.callActivityOnStart(auth);
        instrumentation.callActivityOnResume(auth);
        AppRun.waitFor("the code screen", () -> AppRun.view(auth, R.id.edit_text_tac) != null);
        // The code screen comes with a dialog that must be closed before the code is typed.
        AppRun.okDialog();

        // A countdown tick while the login is under way keeps the screen blocked.
        ((EditText) AppRun.view(auth, R.id.edit_text_tac)).setText(server.lastCode("60", "123456789"));
        // The code typed just before is the one the server last issued for 60 and this number;
        // holding the login answer leaves the screen waiting on it.
        server.holding(() -> {
            AppRun.view(auth, R.id.icon_text_view_button_action).performClick();
            // Two seconds of looper time let the countdown tick while the login answer is held,
            // and the blockage must stay visible through it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(View.VISIBLE, AppRun.view(auth, R.id.relative_layout_blockage).getVisibility());
        });
        AppRun.waitFor("the login", () -> shadowOf(auth).peekNextStartedActivity() != null);
        assertTrue(AppRun.follow(auth) instanceof MainActivity_);
    }
}
