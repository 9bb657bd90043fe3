// Stand-in for the ad SDK (not part of this project): the reward a user earns from a rewarded ad.
package com.google.android.gms.ads.g;

public interface a {
}
