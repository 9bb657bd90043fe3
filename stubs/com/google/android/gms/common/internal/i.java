// Stand-in for the ad SDK (not part of this project): checks that a reference is given.
package com.google.android.gms.common.internal;

public final class i {

    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
