/*
 * Load callback with no-op defaults; subclasses override only what they need.
 */
package com.google.android.gms.ads.g;

public class d {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
