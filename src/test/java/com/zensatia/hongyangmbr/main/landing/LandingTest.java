package com.zensatia.hongyangmbr.main.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zensatia.hongyangmbr.AppRun;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.Screens;
import com.zensatia.hongyangmbr.main.landing.fragment.LandingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LandingTest {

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
    public void landingIsFilledFromTheServer() {
        Activity activity = AppRun.start();
        View landing = AppRun.fragment(activity, LandingFragment.class).getView();
        ViewPager banners = landing.findViewById(R.id.view_pager_banner_images);
        RecyclerView promotions = landing.findViewById(R.id.recycler_view_listing);
        AppRun.waitFor("the landing", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
        assertEquals(2, promotions.getAdapter().getItemCount());
        assertTrue(Screens.texts(promotions).contains("Weekly Deals"));
    }
}
