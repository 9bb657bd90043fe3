/*
 * Wraps an ecy so callers can read the mediation adapter class name without handling
 * RemoteException; a failure is logged and returns null.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.ecy;
import com.google.android.gms.internal.ads.yp;

public final class p {
    private final ecy a;

    private p(ecy mediationResponseMetadata) {
        this.a = mediationResponseMetadata;
    }

    /**
     * A null input gives a null result, so callers must check before calling a().
     */
    public static p a(ecy responseInfo) {
        if (responseInfo != null) {
            return new p(responseInfo);
        }
        return null;
    }

    public final String a() {
        try {
            return this.a.a();
        } catch (RemoteException e) {
            yp.c("Could not forward getMediationAdapterClassName to ResponseInfo.", e);
            return null;
        }
    }
}
