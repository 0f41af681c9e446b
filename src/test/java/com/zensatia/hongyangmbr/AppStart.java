package com.zensatia.hongyangmbr;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;

/**
 * The start command (README): App and the launcher SplashActivity_ under Robolectric, on into
 * the screen it leads to, against the server stand-in; prints the visible texts and saves a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = AppRun.serve();
        System.out.println("Server stand-in: " + server.baseUrl());
        Activity activity = AppRun.start();
        AppRun.waitFor("the first screen's answers", () -> false == activity.isFinishing() && settled());
        File png = Screens.savePng(activity, activity.getClass().getSimpleName());
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " / "
                + AppRun.current(activity).getClass().getSimpleName());
        for (String text : Screens.visibleTexts()) {
            System.out.println("  " + text);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static long since = System.currentTimeMillis();

    /** Gives the first requests a moment to come back. */
    private static boolean settled() {
        return System.currentTimeMillis() - since > 3000;
    }
}
