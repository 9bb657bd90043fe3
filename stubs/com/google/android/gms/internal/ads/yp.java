// Stand-in for the ad SDK (not part of this project): the ads log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class yp {

    public static void c(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
