// Stand-in for the ad SDK (not part of this project): a reward listener type that an interstitial takes.
package com.google.android.gms.ads.reward;

public interface a {
}
