// Stand-in for the ad SDK (not part of this project): the status of the ads initialization.
package com.google.android.gms.ads.e;

public interface b {
}
