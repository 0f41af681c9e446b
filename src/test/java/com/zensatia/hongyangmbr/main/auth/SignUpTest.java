/*
 * The auth field holds the screen reached by the helper login with a new number, which lands on
 * the first sign-up step. Every helper reads that field, so it must be set before they run.
 * Buttons are found by their visible label through a depth-first search of the window. Each error
 * check needs both the field's error flag and the formatted message among its texts. The terms
 * page is also checked for how main-frame and sub-resource load errors differ.
 */
package com.zensatia.hongyangmbr.main.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.Screens;
import com.zensatia.hongyangmbr.bundle.fragment.WebViewFragment;
import com.zensatia.hongyangmbr.common.activity.MainActivity_;
import com.zensatia.hongyangmbr.common.app.AppPresenter_;
import com.zensatia.hongyangmbr.common.widget.customedittext.CustomEditText;
import com.zensatia.hongyangmbr.main.signup.fragment.SignUpStep1Fragment;
import com.zensatia.hongyangmbr.main.signup.fragment.SignUpStep2Fragment;
import com.zensatia.hongyangmbr.main.signup.fragment.SignUpStep3Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

import stubserver.StubServer;

/**
 * A new number goes through the three sign-up steps, whose checks stop it on empty or wrong
 * fields, and lands logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private StubServer server;
    /**
     * Set by the test before any helper runs; name, assertError and press all read it.
     */
    private Activity auth;

    @Before
    public void setUp() {
        server = AppRun.serve();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newMemberSignsUpThroughTheThreeSteps() {
        auth = AppRun.login(AppRun.start(), server, "111222333");

        // Step 1: name, e-mail, NRIC.
        View step1 = AppRun.fragment(auth, SignUpStep1Fragment.class).getView();
        press("Next");
        assertError(step1, R.id.edit_text_name, R.string.__t_validation_empty_formatted, name(R.string.__t_sign_up_name));
        // The NRIC label goes in as written, not through name, so its message keeps the label's
        // case.
        assertError(step1, R.id.edit_text_nric, R.string.__t_validation_empty_formatted, auth.getString(R.string.__t_sign_up_nric));
        type(step1, R.id.edit_text_name, "Lim Wei");
        type(step1, R.id.edit_text_email, "lim.wei");
        type(step1, R.id.edit_text_nric, "950505105555");
        press("Next");
        assertError(step1, R.id.edit_text_email, R.string.__t_validation_invalid_formatted, name(R.string.__t_sign_up_email));
        type(step1, R.id.edit_text_email, "lim.wei@mail.example");
        press("Next");

        // Step 2: date of birth, religion and its "other" text, gender.
        SignUpStep2Fragment step2 = AppRun.fragment(auth, SignUpStep2Fragment.class);
        press("Next");
        assertError(step2.getView(), R.id.edit_text_dob, R.string.__t_validation_select_empty_formatted, auth.getString(R.string.__t_sign_up_dob));
        // Month 4 is May, as the date picker's callback counts months from zero.
        step2.onDateSet(null, 1995, 4, 5);
        ((CustomEditText) step2.getView().findViewById(R.id.edit_text_religion)).getEditTextContent().performClick();
        // Choosing Others makes the other-religion text required, which the next press shows.
        choose("Others");
        press("Next");
        assertError(step2.getView(), R.id.edit_text_other_religion, R.string.__t_validation_empty_formatted, name(R.string.__t_sign_up_religion));
        type(step2.getView(), R.id.edit_text_other_religion, "Taoism");
        press("Next");

        // Step 3: address, Malaysian state from the picker, the terms.
        View step3 = AppRun.fragment(auth, SignUpStep3Fragment.class).getView();
        press("Complete");
        assertError(step3, R.id.edit_text_address_1, R.string.__t_validation_empty_formatted, name(R.string.__t_sign_up_address_1));
        type(step3, R.id.edit_text_address_1, "8 Jalan Bukit");
        type(step3, R.id.edit_text_city, "Ipoh");
        type(step3, R.id.edit_text_postcode, "30000");
        ((CustomEditText) step3.findViewById(R.id.edit_text_state)).getEditTextContent().performClick();
        choose("Selangor");
        press("Complete");
        assertTrue(Screens.visibleTexts().contains(auth.getString(R.string.__t_sign_up_terms_conditions_uncheck)));
        ShadowDialog.getLatestDialog().dismiss();
        CheckBox tnc = step3.findViewById(R.id.check_box_tnc);
        // The link's span is looked up at the first character of the terms text inside the check
        // box label and clicked directly.
        int link = tnc.getText().toString().indexOf(auth.getString(R.string.__t_sign_up_terms_conditions));
        ((Spanned) tnc.getText()).getSpans(link, link + 1, ClickableSpan.class)[0].onClick(tnc);
        AppRun.idle();
        assertTrue(AppRun.current(auth) instanceof WebViewFragment);
        // The fragment's web view is fetched so its content and its client can be checked.
        WebView terms = AppRun.view(auth, R.id.web_view_content);
        assertTrue(AppRun.load(terms).contains("Points are earned on purchases at the shop"));
        assertTrue(terms.isShown());
        assertFalse(Screens.visibleTexts().contains(auth.getString(R.string.__t_global_tap_to_retry)));
        // A picture on the page that fails leaves the page shown; a page that fails to load keeps
        // "Tap to retry" after it finishes.
        WebViewClient client = org.robolectric.Shadows.shadowOf(terms).getWebViewClient();
        client.onReceivedHttpError(terms, request(false), new WebResourceResponse("image/png", null, 404, "Not Found", null, null));
        assertTrue(terms.isShown());
        // onPageStarted comes first so the error and the finish belong to one load of the page.
        client.onPageStarted(terms, "https://app.example/tnc.php", null);
        client.onReceivedHttpError(terms, request(true), new WebResourceResponse("text/html", null, 503, "Unavailable", null, null));
        client.onPageFinished(terms, "https://app.example/tnc.php");
        AppRun.idle();
        assertTrue(Screens.visibleTexts().contains(auth.getString(R.string.__t_global_tap_to_retry)));
        auth.onBackPressed();
        AppRun.idle();
        // Back from the terms returns to step 3 with the typed address still there.
        assertEquals("8 Jalan Bukit", ((CustomEditText) step3.findViewById(R.id.edit_text_address_1)).getEditTextValue());
        tnc.setChecked(true);
        press("Complete");

        AppRun.waitFor("the registration", () -> org.robolectric.Shadows.shadowOf(auth).peekNextStartedActivity() != null);
        Activity main = AppRun.follow(auth);
        assertTrue(main instanceof MainActivity_);
        assertTrue(AppPresenter_.getInstance_(main).isUserLogin());
        // The name typed in step 1 is what the new member's stored info carries.
        assertEquals("Lim Wei", AppPresenter_.getInstance_(main).getUserInfo().getName());
    }

    /**
     * Builds a bare request for the terms page; only isForMainFrame varies, and that is what
     * separates the two error cases.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse("https://app.example/tnc.php"); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * Lower-cases a label for use inside the validation messages.
     */
    private String name(int res) {
        return auth.getString(res).toLowerCase();
    }

    /**
     * Types into the inner edit text of the field's CustomEditText, not into the wrapper.
     */
    private void type(View step, int id, String text) {
        ((CustomEditText) step.findViewById(id)).getEditTextContent().setText(text);
    }

    private void assertError(View step, int id, int format, String field) {
        CustomEditText editText = step.findViewById(id);
        assertTrue(editText.isShowError());
        // The expected text is the format string filled with the field's name, searched for among
        // all texts of the field.
        assertTrue(Screens.texts(editText).contains(auth.getString(format, field)));
    }

    private void press(String label) {
        // Searches the whole window, so the button may sit in any visible fragment.
        Button button = find(auth.getWindow().getDecorView(), Button.class, label);
        button.performClick();
        // Idles so that the step's validation or navigation has run before the next check.
        AppRun.idle();
    }

    private void choose(String label) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RadioButton.class, label).setChecked(true);
        AppRun.idle();
        // Checking a radio button is expected to close its dialog by itself, with no confirm
        // button.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static <T extends View> T find(View view, Class<T> type, String label) {
        // A match must be of the type, shown on screen and carry the exact label, so views with
        // the same text that are not shown are passed over; the type must be a kind of TextView,
        // or the cast throws.
        if (type.isInstance(view) && view.isShown() && label.equals(((android.widget.TextView) view).getText().toString())) {
            return type.cast(view);
        }
        // Children are searched in order, depth first, and the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, label);
                if (found != null) return found;
            }
        }
        // Null when nothing in this subtree matches.
        return null;
    }
}
