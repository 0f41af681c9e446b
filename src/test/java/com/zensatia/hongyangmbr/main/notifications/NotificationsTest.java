/*
 * Checks the notification inbox for a logged-in member against the StubServer. The landing badge
 * counts unread items, and the inbox lists them. Opening an item marks it read and follows where
 * it points, and a launch carrying a notification id goes straight to that item's detail.
 */
package com.zensatia.hongyangmbr.main.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.Screens;
import com.zensatia.hongyangmbr.bundle.fragment.ImagePreviewFragment;
import com.zensatia.hongyangmbr.common.activity.SplashActivity_;
import com.zensatia.hongyangmbr.main.notifications.fragment.GeneralInfoFragment;
import com.zensatia.hongyangmbr.main.product.fragment.ProductListFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.serve();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Job 24: the inbox lists the news, a tap marks it read, lowers the badge and opens what it points at. */
    @Test
    public void inboxOpensTheNewsAndTheProductList() {
        // The member starts with two unread items, so the badge reads 2.
        Activity main = AppRun.login(AppRun.start(), server, "123456789");
        TextView badge = main.findViewById(R.id.text_view_notification_count);
        assertEquals("2", badge.getText().toString());
        main.findViewById(R.id.icon_text_view_notification).performClick();
        AppRun.idle();
        RecyclerView list = AppRun.view(main, R.id.recycler_view_listing);
        // Waits for both rows; each row yields its date, title and body in that order, with the
        // newer item first.
        AppRun.waitFor("the notifications", () -> list.getChildCount() >= 2);
        assertEquals(List.of("2024-05-06 08:30:00", "Weekly Deals", "New prices on fruits and snacks this week.",
                "2024-05-01 09:00:00", "Welcome", "Collect points on every order."), Screens.texts(list));

        // Position 1 is Welcome; opening it reads it, and the badge drops from 2 to 1 once the
        // read mark is processed.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.idle();
        assertTrue(AppRun.current(main) instanceof GeneralInfoFragment);
        assertEquals("Welcome", ((TextView) AppRun.view(main, R.id.text_view_title)).getText().toString());
        AppRun.waitFor("the read mark", () -> "1".equals(badge.getText().toString()));
        // The item's image opens a preview with a single page.
        AppRun.view(main, R.id.image_view_info).performClick();
        AppRun.idle();
        assertTrue(AppRun.current(main) instanceof ImagePreviewFragment);
        assertEquals(1, ((ViewPager) AppRun.view(main, R.id.view_pager_image_preview)).getAdapter().getCount());

        // Two backs: preview to detail, then detail to inbox, where Welcome no longer shows its
        // unread dot.
        main.onBackPressed();
        main.onBackPressed();
        AppRun.idle();
        RecyclerView back = AppRun.view(main, R.id.recycler_view_listing);
        assertEquals(View.GONE, back.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_read_stat).getVisibility());
        // Position 0, Weekly Deals, points at a product list rather than an info page; after
        // reading it nothing is unread, and the badge hides instead of showing 0.
        back.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRun.idle();
        assertTrue(AppRun.current(main) instanceof ProductListFragment);
        assertEquals("Weekly Deals", ((TextView) AppRun.view(main, R.id.text_view_toolbar_title)).getText().toString());
        AppRun.waitFor("the badge to go", () -> badge.getVisibility() == View.GONE);
    }

    /** Job 25: a news item opened by its id (a notification tap) loads its detail from the server. */
    @Test
    public void newsOpenedByIdLoadsItsDetail() {
        // The first launch only logs in; the second goes through the splash activity with the id
        // extra, as a notification tap would, and lands on the detail screen.
        AppRun.login(AppRun.start(), server, "123456789");
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), SplashActivity_.class);
        tap.putExtra("ARG_NOTIFICATION_ID", "1");
        Activity main = AppRun.start(tap);
        assertTrue(AppRun.current(main) instanceof GeneralInfoFragment);
        TextView title = AppRun.view(main, R.id.text_view_title);
        // The title stays blank until the detail arrives from the server.
        AppRun.waitFor("the detail", () -> title.getText().length() > 0);
        assertEquals("Welcome", title.getText().toString());
        // Only the start of the body is checked, up to and past its first line break.
        assertTrue(((TextView) AppRun.view(main, R.id.text_view_sub_title)).getText().toString()
                .startsWith("Collect one point for every ringgit spent.\nRedeem points"));
    }
}
