// Stand-in for the ad SDK (not part of this project): what a loaded ad tells of the adapter that served it.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public final class ecy {

    /** The mediation adapter's class name: this stand-in serves every ad itself. */
    public final String a() throws RemoteException {
        return getClass().getName();
    }
}
