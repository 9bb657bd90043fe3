/*
 * Thin front over one edp created from the context. It passes the ad unit id, request, listeners,
 * flags and the Bundle getter straight through to it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.reward.a;
import com.google.android.gms.ads.reward.d;
import com.google.android.gms.internal.ads.dzu;
import com.google.android.gms.internal.ads.edp;

public final class j {
    private final edp a;

    public j(Context context) {
        this.a = new edp(context);
        com.google.android.gms.common.internal.i.a(context, "Context cannot be null");
    }

    public final void a() {
        this.a.b();
    }

    /**
     * The listener always goes to edp's a(b_2). It also goes in as dzu when it implements that
     * type, and a null listener clears the dzu slot as well. A non-null listener that is not a dzu
     * leaves that slot untouched.
     */
    public final void a(b_2 listener) {
        this.a.a(listener);
        if (listener != null && (listener instanceof dzu)) {
            this.a.a((dzu) listener);
        } else if (listener == null) {
            this.a.a((dzu) null);
        }
    }

    public final void a(d_2 request) {
        this.a.a(request.a());
    }

    public final void a(a callback) {
        this.a.a(callback);
    }

    public final void a(d listener) {
        this.a.a(listener);
    }

    public final void a(String adUnitId) {
        this.a.a(adUnitId);
    }

    public final void a(boolean enabled) {
        this.a.a(enabled);
    }

    public final Bundle b() {
        return this.a.a();
    }

    public final void b(boolean enabled) {
        this.a.b(enabled);
    }
}
