/*
 * Drives the landing screen end to end under Robolectric. Each test launches the app through
 * AppRun, taps real views and advances the main looper until the expected text or screen appears.
 * setUp creates the StubServer and tearDown stops it. The tests check that banners rotate and that
 * promotion rows and cards open their products, what a logged-in member sees on the landing and
 * where its shortcut tiles lead, and that the help dialog copies a contact to the clipboard.
 */
package com.zensatia.hongyangmbr.main.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.Screens;
import com.zensatia.hongyangmbr.main.exchange.fragment.ExchangeListFragment;
import com.zensatia.hongyangmbr.main.landing.fragment.LandingFragment;
import com.zensatia.hongyangmbr.main.location.fragment.ShopLocationHmsFragment;
import com.zensatia.hongyangmbr.main.notifications.fragment.NotificationsFragment;
import com.zensatia.hongyangmbr.main.product.fragment.ProductDetailFragment;
import com.zensatia.hongyangmbr.main.topup.fragment.TopUpFragment;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LandingScreenTest {

    /**
     * Set before every test and stopped after it; each test uses the instance AppRun.serve
     * returned for it.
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

    @Test
    public void bannersTurnAndPromotionRowsOpenTheirProducts() {
        Activity main = AppRun.start();
        View landing = AppRun.fragment(main, LandingFragment.class).getView();
        ViewPager banners = landing.findViewById(R.id.view_pager_banner_images);
        // Waits until the adapter reports both banners before checking the indicator, which holds
        // one dot per banner, so two children.
        AppRun.waitForFrames("the landing", () -> banners.getAdapter().getCount() == 2);
        assertEquals(2, ((ViewGroup) landing.findViewById(R.id.linear_layout_banner_images_indicator)).getChildCount());
        assertEquals(0, banners.getCurrentItem());
        // Ten seconds of virtual main-looper time moves the pager from index 0 to 1, and another
        // ten wraps from the last banner back to 0, so rotation cycles instead of stopping at the
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, banners.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, banners.getCurrentItem());

        // A row's "More" lists that promotion's products.
        RecyclerView rows = landing.findViewById(R.id.recycler_view_listing);
        // findViewByPosition returns null for a row that is not laid out, so only a visible row
        // can be tapped this way; the click goes to the title bar inside the first row.
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.relative_layout_title).performClick();
        AppRun.frames();
        // Looked up again after navigating, because the promotion's screen shows its own list
        // under the same id as the landing's rows.
        RecyclerView grid = AppRun.view(main, R.id.recycler_view_listing);
        AppRun.waitForFrames("the promotion's products", () -> grid.getChildCount() > 0);
        assertTrue(Screens.texts(AppRun.current(main).getView()).contains("Weekly Deals"));
        assertEquals(List.of("Red Apple", "Mandarin Orange", "Spinach", "Coconut Water", "Dried Mango"), AppRun.productNames(grid));
        // Back returns to the landing so that the next tap reaches its cards.
        main.onBackPressed();
        AppRun.frames();

        // A card opens its product.
        AppRun.promotedCard(main, 0, 1).performClick();
        // Card (0, 1) is the second card of the first promotion, matching the second name in the
        // promotion's list above.
        AppRun.frames();
        assertTrue(AppRun.current(main) instanceof ProductDetailFragment);
        assertEquals("Mandarin Orange", AppRun.text(main, R.id.text_view_title));
    }

    @Test
    public void memberSeesPointsInboxCountAndMembershipCard() {
        // Logs in first, because the points, the inbox count and the membership card all come from
        // the member's account.
        Activity main = AppRun.login(AppRun.start(), server, "123456789");
        View landing = AppRun.fragment(main, LandingFragment.class).getView();
        AppRun.waitForFrames("the landing", () -> Screens.texts(landing).contains("420 pts"));
        assertTrue(Screens.texts(landing.findViewById(R.id.text_view_notification_count)).contains("2"));
        // With no pickup chosen the pickup card stays gone; ProductTest shows it once a pickup has
        // been chosen.
        assertEquals(View.GONE, landing.findViewById(R.id.card_view_location_timeslot).getVisibility());

        landing.findViewById(R.id.icon_text_view_barcode).performClick();
        AppRun.frames();
        // The barcode tap opens a dialog, so the card's texts are read from that dialog's decor
        // view rather than from the landing.
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> texts = Screens.texts(card);
        // Each expected string must appear somewhere in the card; the failure message prints the
        // whole text list.
        for (String shown : new String[]{"Tan Mei Ling", "Valid until 2030-12-31", "800000001001", "420", "25"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        ImageView barcode = card.findViewById(R.id.image_view_barcode);
        assertNotNull(((BitmapDrawable) barcode.getDrawable()).getBitmap());
        // The barcode bitmap is drawn at the image view's laid-out width, not at a fixed size.
        assertEquals(barcode.getWidth(), ((BitmapDrawable) barcode.getDrawable()).getBitmap().getWidth());
        card.findViewById(R.id.icon_text_view_close).performClick();
        AppRun.frames();
        // Close dismisses the dialog rather than replacing it: the latest dialog is still the
        // card, and it is no longer showing.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // The member's shortcut tiles.
        int[] tiles = {R.id.linear_layout_exchange, R.id.linear_layout_top_up, R.id.linear_layout_location,
                R.id.icon_text_view_notification};
        // tiles and screens are parallel arrays: the tile at index i must open the screen at index
        // i, so both arrays must change together.
        Class<?>[] screens = {ExchangeListFragment.class, TopUpFragment.class, ShopLocationHmsFragment.class,
                NotificationsFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            landing.findViewById(tiles[i]).performClick();
            AppRun.frames();
            assertTrue(screens[i].isInstance(AppRun.current(main)));
            // Back after every tile, so the next findViewById runs against the landing again.
            main.onBackPressed();
            AppRun.frames();
        }
    }

    @Test
    public void helpDialogCopiesTheTappedContact() {
        Activity main = AppRun.start();
        AppRun.fragment(main, LandingFragment.class).getView().findViewById(R.id.linear_layout_help).performClick();
        AppRun.frames();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup contacts = dialog.getWindow().getDecorView().findViewById(R.id.linear_layout_help_contact_content);
        // Two contact rows; the first is the phone line whose text is expected on the clipboard.
        assertEquals(2, contacts.getChildCount());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying happens within the click: the clipboard and the toast are checked without
        // advancing frames.
        contacts.getChildAt(0).performClick();
        assertEquals("+60 3-2110 0000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        // OK dismisses the dialog directly; no frames are needed before checking.
        dialog.getWindow().getDecorView().findViewById(R.id.text_view_ok).performClick();
        assertTrue(!dialog.isShowing());
    }
}
