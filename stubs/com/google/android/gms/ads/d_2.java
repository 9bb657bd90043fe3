// Stand-in for the ad SDK (not part of this project): an ad request, made by its builder d_2.a.
package com.google.android.gms.ads;

public final class d_2 {

    private d_2() {
    }

    /** What the ads that load take: this stand-in passes the request itself. */
    public final d_2 a() {
        return this;
    }

    public static final class a {
        public final d_2 a() {
            return new d_2();
        }
    }
}
