/*
 * Checks that a plain launch ends on MainActivity_ whose current fragment is a DashboardFragment
 * with a visible LandingFragment among its children. The loop ORs over every child, so the landing
 * may sit at any position in the child list.
 */
package com.zensatia.hongyangmbr;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.zensatia.hongyangmbr.common.activity.MainActivity_;
import com.zensatia.hongyangmbr.common.fragment.DashboardFragment;
import com.zensatia.hongyangmbr.main.landing.fragment.LandingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLeadsToTheDashboardWithTheLanding() {
        Activity activity = AppRun.start();
        assertTrue(activity instanceof MainActivity_);
        Fragment dashboard = AppRun.current(activity);
        assertTrue(dashboard instanceof DashboardFragment);
        boolean landingShown = false;
        for (Fragment child : dashboard.getChildFragmentManager().getFragments()) {
            landingShown |= child instanceof LandingFragment && child.isVisible();
        }
        assertTrue(landingShown);
    }
}
