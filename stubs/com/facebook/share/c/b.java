// Stand-in for the sign-in SDK (not part of this project): the share screen. a(f) starts it for a result with the link in
// Intent.EXTRA_TEXT; the host answers it, OK (with e.EXTRA_ERROR when it failed) or cancelled.
package com.facebook.share.c;

import android.app.Activity;
import android.content.Intent;

import com.facebook.e;
import com.facebook.g;
import com.facebook.share.b.f;

public final class b {
    public static final String ACTION_SHARE = "com.facebook.share.SHARE";
    public static final int REQUEST_CODE = 1102;

    private final Activity activity;

    public b(Activity activity) {
        this.activity = activity;
    }

    /** Whether the screen can show that content: it shows links. */
    public static boolean a(Class<?> contentType) {
        return f.class.isAssignableFrom(contentType);
    }

    public void a(e callbackManager, g<com.facebook.share.a_2.a> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> new com.facebook.share.a_2.a());
    }

    public void a(f content) {
        Intent intent = new Intent(ACTION_SHARE).putExtra(Intent.EXTRA_TEXT, String.valueOf(content.getLink()));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
