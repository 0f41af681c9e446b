/*
 * Initialises process-wide state at startup: the static application context, the lazily fetched
 * device access layer, and a printer probe whose outcome sets AppConstants.IS_NON_A920_PRINTER.
 */
package com.zensatia.hongyangmbr.common.app;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.base.appbase.AppBaseApplication;
import com.zensatia.hongyangmbr.main.dal.PrinterTester;
import com.pax.dal.IDAL;
import com.pax.neptunelite.api.NeptuneLiteUser;

import org.androidannotations.annotations.EApplication;

@EApplication
public class App extends AppBaseApplication {
    public static Context appContext;

    private static IDAL dal;

    static {
        // Runs once when the class loads, before onCreate, so AppCompat can inflate vector
        // drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
        dal = getDal();

        try {
            // An Exception or LinkageError from init or getStatus sets the flag true instead of
            // stopping startup.
            PrinterTester.getInstance().init();
            PrinterTester.getInstance().getStatus();
            AppConstants.IS_NON_A920_PRINTER = false;
        } catch (Exception | LinkageError e) {
            e.printStackTrace();
            AppConstants.IS_NON_A920_PRINTER = true;
        }
    }

    public static IDAL getDal() {
        // Fetched on first use; if fetching throws, dal stays null and the next call tries again.
        // appContext must already be set, which onCreate does before calling this.
        if (dal == null) {
            try {
                dal = NeptuneLiteUser.getInstance().getDal(appContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dal;
    }
}
