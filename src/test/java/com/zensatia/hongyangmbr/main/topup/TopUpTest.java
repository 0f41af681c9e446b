/*
 * Checks the top-up and renewal paths that end on WebViewRevpayFragment. The payment helper waits
 * for that fragment, checks its toolbar title and unwraps the PaymentScriptInfo it was given,
 * checking the merchant id and that the return URL points at the stub server. Top-up starts from
 * the profile's link. Renewal starts either from the landing card's link or, for an inactive
 * member, from the dialog that top-up shows over the dashboard.
 */
package com.zensatia.hongyangmbr.main.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.Screens;
import com.zensatia.hongyangmbr.common.widget.customedittext.CustomEditText;
import com.zensatia.hongyangmbr.main.landing.fragment.LandingFragment;
import com.zensatia.hongyangmbr.main.payment.fragment.WebViewRevpayFragment;
import com.zensatia.hongyangmbr.main.payment.model.PaymentScriptInfo;
import com.zensatia.hongyangmbr.main.profile.fragment.ProfileFragment;
import com.zensatia.hongyangmbr.main.topup.fragment.TopUpFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TopUpTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.serve();
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /** Waits for the payment page and returns the script the server answered. */
    private PaymentScriptInfo payment(Activity main, String title) {
        AppRun.waitFor("the payment page", () -> AppRun.current(main) instanceof WebViewRevpayFragment);
        assertEquals(title, ((TextView) AppRun.view(main, R.id.text_view_toolbar_title)).getText().toString());
        // The script arrives as a Parceler-wrapped Parcelable under ARG_PAYMENT_SCRIPT_INFO, so it
        // is read back with Parcels.unwrap.
        PaymentScriptInfo script = Parcels.unwrap(AppRun.current(main).getArguments().getParcelable("ARG_PAYMENT_SCRIPT_INFO"));
        assertEquals("MBR0001", script.getRevpayMerchantId());
        // The return URL must start with the server's gateway/return/REF path; the rest of it is
        // not checked.
        assertTrue(script.getReturnUrl(), script.getReturnUrl().startsWith(server.baseUrl() + "gateway/return/REF"));
        return script;
    }

    private static void topUp(Activity main) {
        AppRun.view(main, R.id.text_view_button_action).performClick();
        AppRun.idle();
    }

    @Test
    public void topUpOpensThePaymentWithTheServersScript() {
        Activity main = AppRun.profile(server, "123456789");
        AppRun.fragment(main, ProfileFragment.class).getView().findViewById(R.id.text_view_top_up).performClick();
        AppRun.idle();
        assertTrue(AppRun.current(main) instanceof TopUpFragment);
        // The three promotions offered by the seed, each shown with its bonus.
        assertTrue(Screens.visibleTexts().containsAll(List.of("RM 50 (+RM 2 bonus)", "RM 100 (+RM 5 bonus)", "RM 200 (+RM 15 bonus)")));

        // No amount, then a zero amount: the check stops both.
        CustomEditText amount = AppRun.view(main, R.id.edit_text_amount);
        // An empty field and 0 must both be refused with the same message, and neither may leave
        // the top-up screen.
        for (String typed : new String[]{"", "0"}) {
            amount.getEditTextContent().setText(typed);
            topUp(main);
            // The dialog is taken right after the tap, so its positive button dismisses this
            // message and not an earlier one.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(Screens.visibleTexts().contains("Please enter an amount"));
            dialog.findViewById(R.id.text_view_button_positive).performClick();
            AppRun.idle();
            assertTrue(AppRun.current(main) instanceof TopUpFragment);
        }

        RadioGroup promotions = AppRun.view(main, R.id.radio_group_promotions_container);
        // The second promotion (index 1) fills the amount as 100.00, with two decimals; the
        // server's script carries the same string.
        promotions.getChildAt(1).performClick();
        assertEquals("100.00", amount.getEditTextValue());
        topUp(main);
        PaymentScriptInfo script = payment(main, "Top up");
        assertEquals("100.00", script.getAmount());
        // The customer name in the script comes from the logged-in member.
        assertEquals("Tan Mei Ling", script.getCustomerName());
    }

    @Test
    public void activeMemberRenewsFromTheLandingCardsLink() {
        Activity main = AppRun.login(AppRun.start(), server, "123456789");
        AppRun.fragment(main, LandingFragment.class).getView().findViewById(R.id.icon_text_view_barcode).performClick();
        AppRun.frames();
        Dialog card = ShadowDialog.getLatestDialog();
        TextView link = card.findViewById(R.id.text_view_renew_expiry);
        // An active member gets the Renew text link and a hidden renew frame; the inactive-member
        // test expects the reverse.
        assertTrue(link.isShown() && "Renew".contentEquals(link.getText()));
        assertFalse(card.findViewById(R.id.frame_layout_renew).isShown());

        link.performClick();
        // The renewal amount of 30.00 is set by the server, because nothing was typed.
        assertEquals("30.00", payment(main, "Renew Membership").getAmount());
    }

    @Test
    public void inactiveMemberGetsTheMembershipDialogAndRenews() {
        // The second seeded account, whose membership is no longer active.
        Activity main = AppRun.profile(server, "198765432");
        AppRun.fragment(main, ProfileFragment.class).getView().findViewById(R.id.text_view_top_up).performClick();
        AppRun.idle();
        // For this member, top-up does not open TopUpFragment; the dashboard shows with the
        // membership dialog over it.
        assertTrue(AppRun.current(main) instanceof com.zensatia.hongyangmbr.common.fragment.DashboardFragment);
        Dialog card = ShadowDialog.getLatestDialog();
        // The dialog's texts are read from its decor view, which also holds the expiry line and
        // the card number.
        assertTrue(Screens.texts(card.getWindow().getDecorView()).containsAll(List.of("Ahmad Faiz", "Valid until 2024-02-01", "800000001002")));
        View frame = card.findViewById(R.id.frame_layout_renew);
        assertTrue(frame.isShown() && Screens.texts(frame).contains("Renew"));
        assertFalse(card.findViewById(R.id.text_view_renew_expiry).isShown());

        frame.performClick();
        assertEquals("30.00", payment(main, "Renew Membership").getAmount());
    }
}
