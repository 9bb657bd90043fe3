// Stand-in for the sign-in SDK (not part of this project): the login manager. a(Activity, permissions) starts the sign-in screen for a
// result; the host answers it, OK with the token in the extra e.EXTRA_ACCESS_TOKEN (and its expiry
// in e.EXTRA_EXPIRES_AT, else it never expires) or with e.EXTRA_ERROR.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.a_2;
import com.facebook.e;
import com.facebook.g;

import java.util.ArrayList;
import java.util.Collection;

public final class m {
    public static final String ACTION_SIGN_IN = "com.facebook.login.SIGN_IN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    /**
     * The SDK signs in under its own login request code, not this one.
     */
    public static final int REQUEST_CODE = 1101;

    private static m instance;

    public static m a() {
        if (instance == null) {
            instance = new m();
        }
        return instance;
    }

    public void a(e callbackManager, g<o> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> new o(new a_2(
                data.getStringExtra(e.EXTRA_ACCESS_TOKEN), data.getLongExtra(e.EXTRA_EXPIRES_AT, Long.MAX_VALUE))));
    }

    public void a(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_SIGN_IN)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Signs out: there is no current token any more. */
    public void b() {
        // The SDK's sign-out also clears the current profile.
        a_2.a(null);
    }
}
