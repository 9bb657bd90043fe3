/*
 * Holds one sn made from a context and ad unit id and forwards show, load, ready check and
 * response info to it. Load passes on request.a() rather than the d_2 itself, and both null checks
 * run before sn is built.
 */
package com.google.android.gms.ads.g;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.p;
import com.google.android.gms.common.internal.i;
import com.google.android.gms.internal.ads.sn;

public final class b {

    private final sn a;

    public b(Context context, String adUnitId) {
        i.a(context, "context cannot be null");
        i.a(adUnitId, "adUnitID cannot be null");
        a = new sn(context, adUnitId);
    }

    public final void a(Activity activity, c callback) {
        a.a(activity, callback);
    }

    public final void a(d_2 request, d callback) {
        a.a(request.a(), callback);
    }

    public final boolean a() {
        return a.a();
    }

    public final p b() {
        return a.b();
    }
}
