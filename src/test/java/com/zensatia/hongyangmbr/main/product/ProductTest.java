/*
 * Exercises product browsing under Robolectric with PlayServices installed as a shadow. setUp
 * switches Play services off before each test, so link sharing takes the path without them unless
 * a test turns them on. The tests open the product grid from the landing and page through it,
 * retrying a page while the StubServer is stopped. They also search and filter by category, choose
 * a pickup and add to cart, keep quantities within stock, preview images, and share a product link
 * as a QR code. openProducts, openProduct and footer are shared navigation helpers, and each one
 * waits for or asserts the screen it leads to.
 */
package com.zensatia.hongyangmbr.main.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lib.base.BaseConstants;
import com.lib.widget.recyclerviewbase.RecyclerViewItemLastView;
import com.lib.widget.recyclerviewbase.RecyclerViewItemRetryView;
import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.PlayServices;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.Screens;
import com.zensatia.hongyangmbr.bundle.fragment.ImagePreviewFragment;
import com.zensatia.hongyangmbr.main.cart.fragment.CartFragment;
import com.zensatia.hongyangmbr.main.landing.fragment.LandingFragment;
import com.zensatia.hongyangmbr.main.product.fragment.ProductDetailFragment;
import com.zensatia.hongyangmbr.main.product.fragment.ProductListFragment;
import com.zensatia.hongyangmbr.main.qr.fragment.QrCodeFragment;
import com.zensatia.hongyangmbr.main.timeslot.fragment.LocationTimeslotFragment;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServices.class)
public class ProductTest {

    private StubServer server;

    @Before
    public void setUp() {
        // Reset before every test, since linkThatCannotBeMadeLeavesNothingToSaveOrShare turns it
        // on partway through.
        PlayServices.present(false);
        server = AppRun.serve();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void gridLoadsPageByPageToTheLastAndRetriesAFailedPage() {
        Activity main = openProducts(AppRun.start(), R.id.linear_layout_products);
        RecyclerView grid = AppRun.view(main, R.id.recycler_view_listing);
        // Page 1 holds ten products.
        AppRun.waitForFrames("page 1", () -> AppRun.productNames(grid).size() == 10);

        // Page 2 fails while the server is away: the grid ends in a retry row.
        int port = server.port();
        // The port is kept so that the server can reopen at the same address after the failed
        // request.
        server.stop();
        // Scrolling far past the end requests the next page, which fails while the server is
        // stopped.
        grid.scrollBy(0, 10000);
        AppRun.waitForFrames("the retry row", () -> footer(grid) instanceof RecyclerViewItemRetryView);
        // Reopened before the retry row is tapped, so the retried page 2 succeeds and adds four
        // products: 10 + 4 = 14.
        server.open(port);
        footer(grid).performClick();
        AppRun.waitForFrames("page 2", () -> AppRun.productNames(grid).size() == 14);

        // Page 3 is empty: the grid ends there.
        grid.scrollBy(0, 10000);
        // An empty page 3 turns the footer into the last-row view, and the count stays at 14.
        AppRun.waitForFrames("the last row", () -> footer(grid) instanceof RecyclerViewItemLastView);
        assertEquals(14, AppRun.productNames(grid).size());
    }

    @Test
    public void searchAsYouTypeAndCategoryNarrowTheGrid() {
        Activity main = openProducts(AppRun.start(), R.id.icon_text_view_search);
        RecyclerView grid = AppRun.view(main, R.id.recycler_view_listing);
        AppRun.waitForFrames("page 1", () -> AppRun.productNames(grid).size() == 10);
        // The clear icon is hidden while the search box is empty.
        assertEquals(View.GONE, AppRun.view(main, R.id.icon_text_view_clear).getVisibility());
        ((EditText) AppRun.view(main, R.id.edit_text_search)).setText("water");
        // Typing alone narrows the grid, with no submit; both matches contain water in their
        // names.
        AppRun.waitForFrames("the search", () -> AppRun.productNames(grid).equals(List.of("Watermelon", "Coconut Water")));

        // The category picker hands the tapped category back to the grid, and marks it when opened again.
        AppRun.view(main, R.id.relative_layout_category).performClick();
        AppRun.frames();
        RecyclerView categories = AppRun.view(main, R.id.recycler_view_listing);
        assertEquals(List.of("All", "Fruits", "Vegetables", "Drinks", "Snacks"), Screens.texts(categories));
        categories.getChildAt(3).performClick();
        AppRun.frames();
        assertEquals("Drinks", AppRun.text(main, R.id.text_view_category));
        // The water search combined with Drinks leaves only Coconut Water.
        AppRun.waitForFrames("the drinks", () -> AppRun.productNames(grid).equals(List.of("Coconut Water")));
        AppRun.view(main, R.id.relative_layout_category).performClick();
        AppRun.frames();
        categories = AppRun.view(main, R.id.recycler_view_listing);
        // When the picker reopens, the chosen category's indicator is visible.
        assertEquals(View.VISIBLE, categories.getChildAt(3).findViewById(R.id.view_indicator).getVisibility());
        AppRun.view(main, R.id.icon_text_view_back).performClick();
        AppRun.frames();
        // Back from the picker, then clearing the search keeps Drinks and lists every drink.
        AppRun.view(main, R.id.icon_text_view_clear).performClick();
        AppRun.waitForFrames("all drinks", () -> AppRun.productNames(grid).equals(List.of("Soy Milk 1L", "Green Tea 500ml", "Coconut Water")));
    }

    @Test
    public void memberChoosesAPickupThenAddsToCart() {
        Activity main = AppRun.login(AppRun.start(), server, "123456789");
        // An empty search matches the first product, since every name contains the empty string.
        openProduct(main, "");
        // No pickup chosen yet: the buy row asks for one first.
        AppRun.waitForFrames("the stock", () -> AppRun.view(main, R.id.frame_layout_location_empty).isShown());
        // The pickup is chosen on LocationTimeslotFragment; after choosePickup the detail screen
        // shows that pickup's stock.
        AppRun.view(main, R.id.frame_layout_location_empty).performClick();
        AppRun.frames();
        assertTrue(AppRun.current(main) instanceof LocationTimeslotFragment);
        AppRun.choosePickup(main);
        View detail = AppRun.current(main).getView();
        AppRun.waitForFrames("the pickup's stock", () -> Screens.texts(detail).contains("In stock: 20"));

        // The add-to-cart toast is the signal that the add finished; the cart badge is read only
        // after it appears.
        AppRun.view(main, R.id.icon_text_view_qty_inc).performClick();
        AppRun.view(main, R.id.text_view_add_to_cart).performClick();
        AppRun.waitForFrames("the cart", () -> "Added to cart".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", AppRun.text(main, R.id.text_view_cart_count));
        AppRun.view(main, R.id.frame_layout_cart).performClick();
        AppRun.frames();
        assertTrue(AppRun.current(main) instanceof CartFragment);
        main.onBackPressed();
        AppRun.frames();

        // Back in the grid: its badge, and "available only" now that a pickup is chosen.
        main.onBackPressed();
        // This second back leaves the detail for the grid; the first one only closed the cart.
        AppRun.frames();
        assertEquals("1", AppRun.text(main, R.id.text_view_cart_count));
        RecyclerView grid = AppRun.view(main, R.id.recycler_view_listing);
        ((EditText) AppRun.view(main, R.id.edit_text_search)).setText("water");
        // water matches two products; the check box then keeps only the one available at the
        // chosen pickup.
        AppRun.waitForFrames("the search", () -> AppRun.productNames(grid).size() == 2);
        AppRun.view(main, R.id.check_box_show_available_items).performClick();
        AppRun.waitForFrames("the available ones", () -> AppRun.productNames(grid).equals(List.of("Coconut Water")));

        // The dashboard's cart badge and the landing's pickup card.
        main.onBackPressed();
        // Back once more to the dashboard: the bottom navigation's cart badge and the landing's
        // pickup card both reflect the choice.
        AppRun.frames();
        assertTrue(Screens.texts(AppRun.view(main, R.id.bottom_navigation)).contains("1"));
        View card = AppRun.fragment(main, LandingFragment.class).getView().findViewById(R.id.card_view_location_timeslot);
        assertTrue(card.isShown() && Screens.texts(card).contains("Pick up at Bukit Bintang"));
        card.performClick();
        AppRun.frames();
        assertTrue(AppRun.current(main) instanceof LocationTimeslotFragment);
    }

    @Test
    public void quantityStaysBetweenOneAndTheStock() {
        Activity main = AppRun.login(AppRun.start(), server, "123456789");
        openProduct(main, "mango");
        AppRun.waitForFrames("the stock", () -> AppRun.view(main, R.id.linear_layout_qty_editor).isShown());
        // Decrementing at 1 changes nothing; the floor is 1.
        AppRun.view(main, R.id.icon_text_view_qty_dec).performClick();
        assertEquals("1", AppRun.text(main, R.id.text_view_qty));
        // Ten taps from 1 would reach 11, but the count stops at the stock.
        for (int i = 0; i < 10; i++) {
            AppRun.view(main, R.id.icon_text_view_qty_inc).performClick();
        }
        // Dried Mango: 3 + 3 + 1 in stock over the three shops.
        assertEquals("7", AppRun.text(main, R.id.text_view_qty));

        // None in stock: no quantity and no buy row.
        main.onBackPressed();
        // Back to the grid so that openProduct reuses it for the next search.
        AppRun.frames();
        openProduct(main, "watermelon");
        // Nothing new appears for a product out of stock, so a fixed settle lets pending work
        // finish before the check that both rows stay hidden.
        AppRun.settle(500);
        AppRun.frames();
        assertEquals(View.GONE, AppRun.view(main, R.id.linear_layout_qty_editor).getVisibility());
        assertEquals(View.GONE, AppRun.view(main, R.id.relative_layout_bottom_section).getVisibility());
    }

    @Test
    public void imagesOpenFullScreenAtTheTappedPage() {
        Activity main = AppRun.openPromoted(0);
        ViewPager images = AppRun.view(main, R.id.view_pager_product_images);
        // The image pager must be on screen, not just attached, for its pages to take taps.
        assertTrue(images.getGlobalVisibleRect(new android.graphics.Rect()));
        assertEquals(2, images.getAdapter().getCount());
        // Page index 1 is the second image; the preview counter is one-based, so it reads 2/2.
        images.setCurrentItem(1);
        AppRun.frames();
        images.getChildAt(1).performClick();
        AppRun.frames();
        assertTrue(AppRun.current(main) instanceof ImagePreviewFragment);
        assertEquals("2/2", AppRun.text(main, R.id.text_view_page_count));
        AppRun.view(main, R.id.icon_text_view_back).performClick();
        AppRun.frames();
        assertTrue(AppRun.current(main) instanceof ProductDetailFragment);
    }

    @Test
    public void productLinkIsShownAsQrCopiedSavedAndShared() throws Exception {
        Activity main = AppRun.openPromoted(0);
        AppRun.view(main, R.id.icon_text_view_share).performClick();
        AppRun.frames();
        assertTrue(AppRun.current(main) instanceof QrCodeFragment);

        // Without Play services the short link comes from App Linking; the QR holds it.
        String link = AppRun.text(main, R.id.text_view_qr_code);
        // The text view shows the short link, and the QR image decodes back to exactly that text.
        assertTrue(link, link.startsWith("https://memberapp.agconnect.link/"));
        assertEquals(link, AppRun.qrText(AppRun.view(main, R.id.image_view_qr_code)));

        // Tapping the link text copies it to the clipboard.
        AppRun.view(main, R.id.text_view_qr_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Saving needs storage permission; exactly one file is expected afterwards, so the QrCode
        // directory must hold no file before this test.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.view(main, R.id.icon_text_view_download).performClick();
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(BaseConstants.ROOT_DIR, "QrCode").listFiles();
        assertTrue(saved.length == 1 && saved[0].length() > 0);

        // Share starts a chooser whose EXTRA_INTENT is an ACTION_SEND carrying the link as text
        // and the QR image as a stream.
        AppRun.view(main, R.id.icon_text_view_share).performClick();
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        AppRun.view(main, R.id.icon_text_view_close).performClick();
        AppRun.frames();
        assertTrue(AppRun.current(main) instanceof ProductDetailFragment);
    }

    @Test
    public void linkThatCannotBeMadeLeavesNothingToSaveOrShare() {
        Activity main = AppRun.openPromoted(0);
        // With Play services the link comes from Firebase, whose service can't be reached here.
        PlayServices.present(true);
        // Turned on after the product opens and before share, so only link creation takes the Play
        // services path.
        AppRun.view(main, R.id.icon_text_view_share).performClick();
        AppRun.waitFor("the link's error", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(AppRun.dialogTexts().contains("Unable to create the link. Please try again."));
        AppRun.okDialog();

        File saved = new File(BaseConstants.ROOT_DIR, "QrCode");
        // Counts files already saved, treating a missing directory as zero, so the later
        // comparison only detects new files.
        int before = saved.exists() ? saved.list().length : 0;
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With no link, save and share do nothing: no new file, no started activity, and the QR
        // screen stays.
        AppRun.view(main, R.id.icon_text_view_download).performClick();
        AppRun.view(main, R.id.icon_text_view_share).performClick();
        AppRun.frames();
        assertTrue(AppRun.current(main) instanceof QrCodeFragment);
        assertEquals(before, saved.exists() ? saved.list().length : 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static Activity openProducts(Activity main, int tile) {
        // tile is an id on the landing; both the products tile and the search icon lead to the
        // grid.
        AppRun.fragment(main, LandingFragment.class).getView().findViewById(tile).performClick();
        AppRun.frames();
        assertTrue(AppRun.current(main) instanceof ProductListFragment);
        return main;
    }

    /** The products tile, a search, then the first product found. */
    private static void openProduct(Activity main, String search) {
        // Reuses the grid if it is already showing. search must be lower case, since only the
        // product name is lowered before the contains check.
        if (!(AppRun.current(main) instanceof ProductListFragment)) openProducts(main, R.id.linear_layout_products);
        ((EditText) AppRun.view(main, R.id.edit_text_search)).setText(search);
        RecyclerView grid = AppRun.view(main, R.id.recycler_view_listing);
        AppRun.waitForFrames("the grid", () -> grid.getChildCount() > 0
                && AppRun.productNames(grid).get(0).toLowerCase().contains(search));
        // Child 0 is the first product found.
        grid.getChildAt(0).performClick();
        AppRun.frames();
        assertTrue(AppRun.current(main) instanceof ProductDetailFragment);
    }

    /** The grid's last row, scrolled into view. */
    private static View footer(RecyclerView grid) {
        // The adapter's last item is the footer row; it is scrolled into view first, because
        // findViewByPosition returns null for rows that are not laid out.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        AppRun.frames();
        return grid.getLayoutManager().findViewByPosition(grid.getAdapter().getItemCount() - 1);
    }
}
