// Stand-in for the sign-in SDK (not part of this project): initializes the SDK.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class m {
    public static void a(Context context) {
        // Only logs; the SDK also reads the app id from the manifest.
        Log.d("SignInSdk", "initialized for " + context.getPackageName());
    }
}
