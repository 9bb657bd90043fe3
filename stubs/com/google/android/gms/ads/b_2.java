// Stand-in for the ad SDK (not part of this project): the listener of an interstitial ad.
package com.google.android.gms.ads;

public abstract class b_2 {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
