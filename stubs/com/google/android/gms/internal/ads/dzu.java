// Stand-in for the ad SDK (not part of this project): the click listener type that an interstitial's listener may also be.
package com.google.android.gms.internal.ads;

public interface dzu {
}
