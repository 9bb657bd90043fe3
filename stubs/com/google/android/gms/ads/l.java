// Stand-in for the ad SDK (not part of this project): initializes ads, then tells the listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class l {

    public static void a(Context context, final com.google.android.gms.ads.e.c listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new com.google.android.gms.ads.e.b() {
                });
            }
        });
    }
}
