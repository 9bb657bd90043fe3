// Stand-in for the ad SDK (not part of this project): the interstitial ad behind com.google.android.gms.ads.j. It loads like sn, for
// the unit id set on it; a shown ad opens, closes and is used up. Callbacks come on the main
// thread.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;

public final class edp {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private b_2 listener;
    private String adUnitId;
    private boolean loaded;

    public edp(Context context) {
    }

    public final void a(b_2 listener) {
        this.listener = listener;
    }

    /** Clicks are never made on this stand-in's ads, so it keeps no click listener. */
    public final void a(dzu clickListener) {
    }

    public final void a(com.google.android.gms.ads.reward.a listener) {
    }

    public final void a(com.google.android.gms.ads.reward.d listener) {
    }

    public final void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void a(boolean immersiveMode) {
    }

    public final void b(boolean manualImpressions) {
    }

    public final Bundle a() {
        return new Bundle();
    }

    public final void a(d_2 request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = sn.isWellFormed(adUnitId);
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(sn.ERROR_INVALID_REQUEST);
                }
            }
        });
    }

    public final void b() {
        if (!loaded) {
            yp.c("The interstitial has not loaded.", null);
            return;
        }
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdOpened();
                    listener.onAdClosed();
                }
            }
        });
    }
}
