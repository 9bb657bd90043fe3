// Stand-in for the sign-in SDK (not part of this project): the app-events logger. It logs what it would send.
package com.facebook.a;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public final class g_2 {
    public static final String TAG = "AppEvents";

    /** Activates app events for the application. */
    public static void a(Application application) {
        Log.d(TAG, "activated");
    }

    /** Deactivates app events while the app is away. */
    public static void a(Context context) {
        Log.d(TAG, "deactivated");
    }

    /** A logger for that context. */
    public static g_2 b(Context context) {
        return new g_2();
    }

    /** Records a purchase of amount in currency. */
    public void a(BigDecimal amount, Currency currency) {
        // Only logged here; the SDK queues the event and sends it to Facebook.
        Log.i(TAG, "purchase " + amount.toPlainString() + " " + currency.getCurrencyCode());
    }
}
