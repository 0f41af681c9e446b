package com.zensatia.hongyangmbr;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Test shadow for Google Play services' availability, which Robolectric answers as absent (9):
 * a test with {@code @Config(shadows = PlayServices.class)} may call {@link #present(boolean)}.
 */
@Implements(GoogleApiAvailability.class)
public class PlayServices {

    private static boolean present;

    public static void present(boolean value) {
        present = value;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return present ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_INVALID;
    }

    @Resetter
    public static void reset() {
        present = false;
    }
}
