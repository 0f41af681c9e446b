/*
 * Tests three ways a session ends or fails to start. A member logs out from the profile after a
 * confirmation. A stored login token the server no longer accepts forces a logout when a tab
 * loads. A code of the wrong length or value keeps the member out. Each logout ends with the main
 * screen finishing and a fresh main screen whose presenter reports no login.
 */
package com.zensatia.hongyangmbr.main.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.Screens;
import com.zensatia.hongyangmbr.common.activity.MainActivity_;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.zensatia.hongyangmbr.main.landing.fragment.LandingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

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
    public void memberLogsOutFromTheProfile() {
        Activity main = AppRun.profile(server, "123456789");
        AppRun.waitFor("the profile", () -> main.findViewById(R.id.icon_text_view_logout).isShown());
        main.findViewById(R.id.icon_text_view_logout).performClick();
        AppRun.idle();
        assertTrue(Screens.visibleTexts().contains(main.getString(R.string.__t_application_alert_logout_message)));
        // Accepting the confirmation lets the logout run, after which main finishes and a new main
        // screen follows.
        AppRun.okDialog();
        AppRun.waitFor("the logout", () -> main.isFinishing());
        Activity after = AppRun.follow(main);
        assertTrue(after instanceof MainActivity_);
        assertFalse(AppPresenter_.getInstance_(after).isUserLogin());

        // The logout cleared the cached lists; Help lists the contacts again from the landing's answer.
        AppRun.waitForFrames("the landing", () -> AppRun.promotedCard(after, 0, 0) != null);
        AppRun.fragment(after, LandingFragment.class).getView().findViewById(R.id.linear_layout_help).performClick();
        AppRun.frames();
        ViewGroup contacts = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.linear_layout_help_contact_content);
        // Exactly two contact rows must be listed, so a missing or doubled list fails here.
        assertEquals(2, contacts.getChildCount());
    }

    @Test
    public void deadSessionForcesLogout() {
        Activity main = AppRun.login(AppRun.start(), server, "123456789");
        // The server no longer knows the stored token, as after a login on another device.
        AppPresenter_.getInstance_(main).setLoginToken("dropped-by-the-server");
        // Opening the History tab sends a request carrying the swapped token, which the server
        // refuses.
        AppRun.tab(main, main.getString(R.string.__t_dashboard_history));
        AppRun.waitFor("the forced logout", () -> ShadowDialog.getLatestDialog() != null
                && Screens.visibleTexts().contains(main.getString(R.string.__t_global_force_logout)));
        AppRun.okDialog();
        AppRun.waitFor("the logout", () -> main.isFinishing());
        assertFalse(AppPresenter_.getInstance_(AppRun.follow(main)).isUserLogin());
    }

    @Test
    public void codeMustHaveSixDigitsAndMatch() {
        Activity main = AppRun.start();
        main.findViewById(R.id.icon_text_view_notification).performClick();
        Activity auth = AppRun.follow(main);
        ((android.widget.EditText) auth.findViewById(R.id.edit_text_phone_number)).setText("123456789");
        auth.findViewById(R.id.icon_text_view_button_action).performClick();
        AppRun.waitFor("the code", () -> AppRun.view(auth, R.id.edit_text_tac) != null);
        AppRun.okDialog();
        // The server recorded a code for this number, so the later lookups of it have something to
        // compare.
        assertNotNull(server.lastCode("60", "123456789"));

        ((android.widget.EditText) AppRun.view(auth, R.id.edit_text_tac)).setText("12345");
        AppRun.view(auth, R.id.icon_text_view_button_action).performClick();
        // A five-digit code is refused with the validation message after a plain idle, with no
        // wait on the server.
        AppRun.idle();
        assertTrue(Screens.visibleTexts().contains(auth.getString(R.string.__t_validation_tac_invalid)));
        AppRun.okDialog();

        // Picks a six-digit code sure to differ from the issued one: 000000, or 111111 when the
        // issued code is itself 000000.
        String wrong = server.lastCode("60", "123456789").equals("000000") ? "111111" : "000000";
        ((android.widget.EditText) AppRun.view(auth, R.id.edit_text_tac)).setText(wrong);
        AppRun.view(auth, R.id.icon_text_view_button_action).performClick();
        AppRun.waitFor("the refusal", () -> ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AppPresenter_.getInstance_(auth).isUserLogin());
        // The refusal starts no activity, so the member stays on the auth screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(auth).peekNextStartedActivity());
    }
}
