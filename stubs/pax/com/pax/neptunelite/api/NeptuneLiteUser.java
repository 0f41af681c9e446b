// Stand-in for com.pax.neptunelite.api.NeptuneLiteUser (PAX NeptuneLite): hands out the terminal's
// DAL. The DAL is served by the PAX terminal's system service; this stand-in carries no terminal
// driver, so getDal fails, naming the device it ran on.
package com.pax.neptunelite.api;

import android.content.Context;
import android.os.Build;

import com.pax.dal.IDAL;

public class NeptuneLiteUser {
    private static final NeptuneLiteUser INSTANCE = new NeptuneLiteUser();

    public static NeptuneLiteUser getInstance() { return INSTANCE; }

    public IDAL getDal(Context context) throws Exception {
        if (!"PAX".equalsIgnoreCase(Build.MANUFACTURER)) {
            throw new Exception("NeptuneLite: " + Build.MANUFACTURER + " " + Build.MODEL + " is not a PAX terminal");
        }
        throw new Exception("NeptuneLite: no PAX DAL service available in this build");
    }
}
