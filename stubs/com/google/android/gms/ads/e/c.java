// Stand-in for the ad SDK (not part of this project): hears that the ads initialization is complete.
package com.google.android.gms.ads.e;

public interface c {
    void onInitializationComplete(b status);
}
