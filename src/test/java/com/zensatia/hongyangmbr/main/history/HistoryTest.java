/*
 * Covers the profile's history tabs. Points history rows open a redemption receipt and its detail,
 * cash value rows open a receipt only when completed, and the points list keeps paging until an
 * empty page ends it with a footer. AppRun.profile logs in and opens the profile, and history()
 * finds a tab page by its ARG_TYPE argument and waits for its rows. A StubServer is started before
 * and stopped after each test.
 */
package com.zensatia.hongyangmbr.main.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.widget.recyclerviewbase.RecyclerViewItemLastView;
import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.Screens;
import com.zensatia.hongyangmbr.main.history.fragment.PointsHistoryDetailFragment;
import com.zensatia.hongyangmbr.main.merchant.fragment.MerchantTransactionSuccessFragment;
import com.zensatia.hongyangmbr.main.profile.fragment.ProfileFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.serve();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list of the profile's history tab of that type (1 points, 2 cash value), once filled. */
    private static RecyclerView history(Activity main, int type) {
        ProfileFragment profile = AppRun.fragment(main, ProfileFragment.class);
        for (Fragment page : profile.getChildFragmentManager().getFragments()) {
            // Pages whose view is not created yet are skipped. If no page matches, the
            // AssertionError below fails the test instead of returning null.
            if (page.getArguments().getInt("ARG_TYPE") == type && page.getView() != null) {
                RecyclerView list = page.getView().findViewById(R.id.recycler_view_listing);
                AppRun.waitFor("history type " + type, () -> list.getChildCount() > 0);
                return list;
            }
        }
        throw new AssertionError("no history page of type " + type);
    }


    @Test
    public void redemptionRowOpensItsReceiptAndDetail() {
        Activity main = AppRun.profile(server, "123456789");
        RecyclerView points = history(main, 1);
        // Row texts in order are reference, timestamp, signed amount and ">", which appears on
        // rows that open.
        assertEquals(List.of("Redemption ref: EX000001", "2024-05-04 15:30:00", "-150pts", ">"), Screens.texts(points.getChildAt(0)));
        assertEquals(List.of("Receipt ref: RC000011", "2024-05-02 18:40:00", "+56pts", ">"), Screens.texts(points.getChildAt(1)));

        points.getChildAt(0).performClick();
        AppRun.idle();
        // A redemption row opens the merchant transaction receipt, whose amounts 570.00, 420.00
        // and -150.00 agree: 570 − 150 = 420.
        assertTrue(AppRun.current(main) instanceof MerchantTransactionSuccessFragment);
        assertTrue(Screens.visibleTexts().contains("EX000001"));
        List<String> receipt = Screens.texts(AppRun.current(main).getView());
        assertTrue(receipt.toString(), receipt.containsAll(List.of("Points deducted", "EX000001", "Georgetown Counter", "1001",
                "MB001001", "570.00", "420.00", "-150.00", "View redemption details")));

        // Only the points receipt has the link to the redemption detail, which loads
        // asynchronously until "Tote Bag" shows.
        AppRun.view(main, R.id.text_view_view_redemption_detail).performClick();
        AppRun.idle();
        assertTrue(AppRun.current(main) instanceof PointsHistoryDetailFragment);
        AppRun.waitFor("the redemption detail", () -> Screens.visibleTexts().contains("Tote Bag"));
        assertTrue(Screens.visibleTexts().containsAll(List.of("EX000001", "x 1 PC", "150 pts")));
    }

    @Test
    public void cashValueRowsOpenOnlyWhenCompleted() {
        Activity main = AppRun.profile(server, "123456789");
        // The tab strip's first child holds the tab views, and index 1 selects the cash value
        // page, type 2.
        View tabs = AppRun.fragment(main, ProfileFragment.class).getView().findViewById(R.id.sliding_tab_layout);
        ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(1).performClick();
        RecyclerView cash = history(main, 2);
        assertEquals(List.of("Ref: CD000001", "2024-04-20 10:15:00", "-RM27", "Successful", ">"), Screens.texts(cash.getChildAt(0)));
        // A failed row has no ">", and tapping it must not open a receipt. Row 2, which is
        // completed, does.
        assertEquals(List.of("Ref: TU000002", "2024-03-12 20:15:00", "+RM105", "Failed"), Screens.texts(cash.getChildAt(1)));

        cash.getChildAt(1).performClick();
        AppRun.idle();
        assertFalse(AppRun.current(main) instanceof MerchantTransactionSuccessFragment);

        cash.getChildAt(2).performClick();
        AppRun.idle();
        assertTrue(AppRun.current(main) instanceof MerchantTransactionSuccessFragment);
        List<String> receipt = Screens.texts(AppRun.current(main).getView());
        assertTrue(receipt.toString(), receipt.containsAll(List.of("Cash value added", "TU000001", "2024-02-10 09:30:00",
                "RM 0.00", "RM 52.00", "RM 50.00", "ONLINE")));
        // The cash value receipt has no redemption link, unlike the points receipt.
        assertFalse(receipt.contains("View redemption details"));
    }

    @Test
    public void pointsHistoryPagesToItsEnd() {
        Activity main = AppRun.profile(server, "123456789");
        RecyclerView points = history(main, 1);
        // Page 2 follows page 1 on its own, as the first rows fill the list.
        AppRun.waitFor("page 2", () -> points.getAdapter().getItemCount() == 12);
        points.scrollBy(0, 10_000);
        // Page 3 is empty: the list ends with its footer and asks for no more.
        AppRun.waitFor("the end of the list", () -> {
            points.scrollBy(0, 10_000);
            // After the 12 data rows, position 12 is the footer, so the final count is 12 + 1 =
            // 13. Scrolling inside the wait keeps pulling the list to its end.
            return points.getLayoutManager().findViewByPosition(12) instanceof RecyclerViewItemLastView;
        });
        assertEquals(List.of("Receipt ref: RC000001", "2024-01-06 11:20:00", "+45pts", ">"),
                Screens.texts(points.getLayoutManager().findViewByPosition(11)));
        assertEquals(13, points.getAdapter().getItemCount());
    }
}
