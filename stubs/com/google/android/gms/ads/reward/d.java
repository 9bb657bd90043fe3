// Stand-in for the ad SDK (not part of this project): a rewarded-video listener type that an interstitial takes.
package com.google.android.gms.ads.reward;

public interface d {
}
