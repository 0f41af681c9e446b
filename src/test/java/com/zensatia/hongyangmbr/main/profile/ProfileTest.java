/*
 * Drives the member profile screens under Robolectric against a stub server that is started for
 * each test and stopped after it. Tests open the profile for the account "123456789" with
 * AppRun.profile. They read screen texts through Screens and work the form's CustomEditText fields
 * through the type, tap, text and choose helpers. A picker field must be tapped before choose,
 * because choose searches whichever dialog was shown last. Photo tests go through pick, which
 * grants permissions, follows the picker activity and answers its system chooser.
 */
package com.zensatia.hongyangmbr.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.Screens;
import com.zensatia.hongyangmbr.common.widget.customedittext.CustomEditText;
import com.zensatia.hongyangmbr.main.profile.fragment.ProfileFragment;
import com.zensatia.hongyangmbr.main.profile.fragment.UpdateProfileFragment;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Set in setUp, but withoutTopUpTheBalanceAndCashTabAreHidden replaces it with a second server
     * partway through, so tearDown stops whichever server the field holds last.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.serve();
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /**
     * Finds the profile by fragment class rather than through AppRun.current, so it still reaches
     * the profile tab after the edit form has been opened and left, as at the end of
     * editedProfileIsSavedAndTheFormReloads.
     */
    private static View profileView(Activity main) {
        return AppRun.fragment(main, ProfileFragment.class).getView();
    }

    /**
     * Writes straight into the inner EditText. Passing "" empties a field, which is how the
     * form-check test makes each required check fail.
     */
    private static void type(Activity main, int id, String text) {
        ((CustomEditText) AppRun.view(main, id)).getEditTextContent().setText(text);
    }

    /** Taps a picker field: its click listener sits on the text inside. */
    private static void tap(Activity main, int id) {
        ((CustomEditText) AppRun.view(main, id)).getEditTextContent().performClick();
        // The idle comes before any search for the picker, because choose looks only at
        // ShadowDialog.getLatestDialog().
        AppRun.idle();
    }

    private static String text(Activity main, int id) {
        // Reads the value through getEditTextValue, which is the form's value, rather than the raw
        // EditText that type writes to.
        return ((CustomEditText) AppRun.view(main, id)).getEditTextValue();
    }

    /** Taps the item with that label in the open choose-item dialog. */
    private static void choose(String label) {
        // Only the latest dialog is searched. If a tap opened no picker, this is still the
        // previous, closed dialog, so the caller must have opened the intended picker first.
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.radio_group_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Each row wraps its RadioButton, so the button is looked up inside the row. Labels
            // must match exactly, case included.
            RadioButton item = items.getChildAt(i).findViewById(R.id.radio_button_filter_item);
            if (item.getText().toString().equals(label)) {
                item.performClick();
                AppRun.idle();
                return;
            }
        }
        // Reached when no row carries the label, for example choose("Johor") while the country
        // picker is still the latest dialog. The failure names the missing label.
        throw new AssertionError("no item " + label);
    }

    private static List<String> formTexts(Activity main) {
        // Collects the texts of whichever fragment is current, which is where the edit form shows
        // both its values and its error messages.
        return Screens.texts(AppRun.current(main).getView());
    }

    @Test
    public void profileShowsTheCachedMember() {
        View profile = profileView(AppRun.profile(server, "123456789"));
        List<String> texts = Screens.texts(profile);
        // The failure message prints every text found on the profile, so a missing seeded value
        // can be spotted in the test output.
        assertTrue(texts.toString(), texts.containsAll(List.of("Tan Mei Ling", "ID: 1001", "420 pts", "25")));
        // With the default seed the balance row and the tab strip both show; the next test checks
        // the opposite with show_topup turned off.
        assertTrue(profile.findViewById(R.id.relative_layout_balance).isShown());
        assertTrue(profile.findViewById(R.id.sliding_tab_layout).isShown());
        assertTrue(texts.containsAll(List.of("Points", "Cash value")));
    }

    @Test
    public void withoutTopUpTheBalanceAndCashTabAreHidden() throws Exception {
        // The running server is stopped first so that a new one can start from a rewritten seed.
        server.stop();
        File seed = File.createTempFile("seed", ".json");
        // Copies the seed with only the show_topup flag turned off. The replace needs the exact
        // text "show_topup": true with one space; otherwise the copy is unchanged and the hidden
        // checks fail.
        Files.writeString(seed.toPath(), Files.readString(Paths.get("stubs/server/seed.json"))
                .replace("\"show_topup\": true", "\"show_topup\": false"), StandardCharsets.UTF_8);
        // Set only around AppRun.serve, so only this server gets the copied seed. The finally
        // block clears the property even if serving throws, which keeps later tests on the default
        // seed.
        System.setProperty("stubserver.seed", seed.getPath());
        try {
            server = AppRun.serve();
        } finally {
            System.clearProperty("stubserver.seed");
        }
        View profile = profileView(AppRun.profile(server, "123456789"));
        assertTrue(Screens.texts(profile).contains("420 pts"));
        assertFalse(profile.findViewById(R.id.relative_layout_balance).isShown());
        assertFalse(profile.findViewById(R.id.sliding_tab_layout).isShown());
        // Without top-up the view pager holds a single page, which matches the hidden tab strip.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) profile.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void editedProfileIsSavedAndTheFormReloads() {
        Activity main = AppRun.profile(server, "123456789");
        // The edit icon replaces the profile with UpdateProfileFragment, as the next assertion
        // checks.
        profileView(main).findViewById(R.id.icon_text_view_edit).performClick();
        AppRun.idle();
        assertTrue(AppRun.current(main) instanceof UpdateProfileFragment);
        // The email is looked for among all visible texts, and the form's own texts are checked
        // after that.
        assertTrue(Screens.visibleTexts().contains("meiling@mail.example"));
        assertTrue(formTexts(main).toString(), formTexts(main).containsAll(List.of("Tan Mei Ling", "meiling@mail.example",
                "01/01/1990", "Buddhism", "3 Jalan Ampang", "Kuala Lumpur", "50450", "Malaysia")));
        assertTrue(((RadioButton) AppRun.view(main, R.id.radio_button_female)).isChecked());

        type(main, R.id.edit_text_name, "Tan Mei Mei");
        tap(main, R.id.edit_text_dob);
        // The date picker is a support fragment found by its "DatePickerDialog" tag, so the
        // activity must be a FragmentActivity.
        DatePickerDialog picker = (DatePickerDialog) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("DatePickerDialog");
        // The month is zero-based here: (1991, 6, 15) is read back below as 15/07/1991.
        picker.onDayOfMonthSelected(1991, 6, 15);
        // The chosen day is applied through the dialog's OK button, as a user's tap would apply
        // it.
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        tap(main, R.id.edit_text_state);
        choose("Selangor");
        AppRun.view(main, R.id.text_view_button_action).performClick();

        // Waits for the success message because the save goes through the stub server; the
        // assertions that follow read the form after it has reloaded.
        AppRun.waitFor("the saved profile", () -> Screens.visibleTexts().contains("Profile updated"));
        assertEquals("Tan Mei Mei", text(main, R.id.edit_text_name));
        assertEquals("15/07/1991", text(main, R.id.edit_text_dob));
        assertEquals("Selangor", text(main, R.id.edit_text_state));
        // Gender was never touched, so it must still be female after the reload.
        assertTrue(((RadioButton) AppRun.view(main, R.id.radio_button_female)).isChecked());
        // Going back must show the new name on the profile tab, which proves the tab reads the
        // saved member rather than the one loaded at the start.
        main.onBackPressed();
        AppRun.waitFor("the profile tab", () -> Screens.texts(profileView(main)).contains("Tan Mei Mei"));
    }

    @Test
    public void profileFormChecksShowTheirMessages() {
        Activity main = AppRun.profile(server, "123456789");
        // Tapping the name also opens the edit form, the same as the edit icon.
        profileView(main).findViewById(R.id.text_view_name).performClick();
        AppRun.idle();
        // Required fields are emptied and the email loses its @, so that every check below has a
        // message to show.
        type(main, R.id.edit_text_name, "");
        type(main, R.id.edit_text_email, "meiling.mail.example");
        type(main, R.id.edit_text_nric, "");
        type(main, R.id.edit_text_address_1, "");
        type(main, R.id.edit_text_city, "");
        type(main, R.id.edit_text_postcode, "");
        tap(main, R.id.edit_text_religion);
        // Others reveals the other-religion field; left empty, it triggers the religion message.
        choose("Others");
        assertTrue(AppRun.view(main, R.id.edit_text_other_religion).isShown());
        // Another country than Malaysia: the state is typed, and the picked one is cleared.
        tap(main, R.id.edit_text_country);
        choose("Singapore");
        assertEquals("", text(main, R.id.edit_text_state));
        // With a country other than Malaysia, the state field opens no picker, so the latest
        // dialog is the country picker, which has already closed.
        tap(main, R.id.edit_text_state);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AppRun.view(main, R.id.text_view_button_action).performClick();
        AppRun.idle();

        assertTrue(formTexts(main).toString(), formTexts(main).containsAll(List.of("Please enter your name",
                "Invalid email", "Please enter your NRIC", "Please enter your religion", "Please enter your address",
                "Please enter your city", "Please enter your postcode", "Please enter your state")));
        // Any failed check must stop the form from being saved.
        assertFalse(Screens.visibleTexts().contains("Profile updated"));

        // Back in Malaysia the state comes from the picker again.
        tap(main, R.id.edit_text_country);
        choose("Malaysia");
        tap(main, R.id.edit_text_state);
        // With Malaysia chosen again, the state tap opens a picker once more.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        choose("Johor");
        assertEquals("Johor", text(main, R.id.edit_text_state));
    }

    private static File png(Activity main) throws Exception {
        // Uses the same file name on every call, so a second call overwrites the first file.
        File file = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real 40x30 PNG so the app has a file it can decode. The quality value of
            // 100 has no effect because PNG is lossless.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the photo and answers the picker's system chooser with that result. */
    private static void pick(Activity main, int resultCode, Uri picked) {
        // Both permissions are granted before the tap, so the photo tap leads straight to the
        // picker.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.view(main, R.id.image_view_profile_img).performClick();
        // The picker runs as its own activity, so the chooser intent is read from that activity's
        // log of results it asked for, not from the main activity's log.
        Activity picker = AppRun.follow(main);
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The app asks the system chooser for a file, so the test answers the way that chooser
        // would.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A null Uri sends no data intent, as when the user backs out; otherwise the Uri becomes
        // the result intent's data.
        shadowOf(picker).receiveResult(chooser, resultCode, picked == null ? null : new Intent().setData(picked));
    }

    @Test
    public void pickedPhotoIsCompressedAndUploaded() throws Exception {
        Activity main = AppRun.profile(server, "123456789");
        profileView(main).findViewById(R.id.image_view_profile_img).performClick();
        AppRun.idle();
        ImageView photo = AppRun.view(main, R.id.image_view_profile_img);
        // The image holds no BitmapDrawable before the pick, so the final wait proves that a new
        // bitmap was set.
        assertFalse(photo.getDrawable() instanceof BitmapDrawable);

        pick(main, Activity.RESULT_OK, Uri.fromFile(png(main)));
        AppRun.waitFor("the uploaded photo", () -> Screens.visibleTexts().contains("Profile updated"));
        String url = com.zensatia.hongyangmbr.common.app.AppPresenter_.getInstance_(main).getUserInfo().getProfileImg();
        // The URL comes from the app's stored member info. It must sit under img/profile/1001- and
        // end in .jpg, so a PNG pick ends up stored as a JPEG; the part between the dash and .jpg
        // is not checked.
        assertTrue(url, url.startsWith(server.baseUrl() + "img/profile/1001-") && url.endsWith(".jpg"));
        AppRun.waitFor("the new photo", () -> photo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void pickAndCompressFailuresShowTheirMessages() throws Exception {
        Activity main = AppRun.profile(server, "123456789");
        profileView(main).findViewById(R.id.image_view_profile_img).performClick();
        AppRun.idle();

        // RESULT_CANCELED with no data is the case where no file was picked.
        pick(main, Activity.RESULT_CANCELED, null);
        AppRun.waitFor("the pick failure", () -> Screens.visibleTexts().contains("Unable to find the selected file"));
        // The error dialog is dismissed so that the next pick starts with no dialog open.
        ShadowDialog.getLatestDialog().dismiss();

        // As on a device, text does not decode as an image.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The pick itself succeeds with this file, so the failure can only come from decoding it.
        File notAnImage = new File(main.getCacheDir(), "notes.txt");
        Files.writeString(notAnImage.toPath(), "not an image");
        pick(main, Activity.RESULT_OK, Uri.fromFile(notAnImage));
        AppRun.waitFor("the compress failure", () -> Screens.visibleTexts().contains("Unable to process the image"));
        // A failed compress must not lead to an upload.
        assertFalse(Screens.visibleTexts().contains("Profile updated"));
    }
}
