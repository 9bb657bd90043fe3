// Stand-in for the ad SDK (not part of this project): the rewarded ad behind com.google.android.gms.ads.g.b. A load succeeds for a
// well-formed unit id (ca-app-pub-<digits>/<digits>) and fails with code 1 (invalid request) for
// any other; a shown ad opens, grants its reward, closes and is used up. Callbacks come on the
// main thread.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.g.c;
import com.google.android.gms.ads.g.d;
import com.google.android.gms.ads.p;

public final class sn {
    static final int ERROR_INVALID_REQUEST = 1;
    static final int ERROR_NOT_READY = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private ecy response;

    public sn(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    static boolean isWellFormed(String adUnitId) {
        return adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+");
    }

    public final void a(d_2 request, final d callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isWellFormed(adUnitId)) {
                    response = new ecy();
                    callback.onRewardedAdLoaded();
                } else {
                    callback.onRewardedAdFailedToLoad(ERROR_INVALID_REQUEST);
                }
            }
        });
    }

    public final boolean a() {
        return response != null;
    }

    public final p b() {
        return p.a(response);
    }

    public final void a(Activity activity, final c callback) {
        final boolean loaded = a();
        response = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    callback.onRewardedAdFailedToShow(ERROR_NOT_READY);
                    return;
                }
                callback.onRewardedAdOpened();
                callback.onUserEarnedReward(new com.google.android.gms.ads.g.a() {
                });
                callback.onRewardedAdClosed();
            }
        });
    }
}
