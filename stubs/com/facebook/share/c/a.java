// Stand-in for the sign-in SDK (not part of this project): the Messenger share: opens Messenger with the link.
package com.facebook.share.c;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.b.f;

public final class a {
    public static final String MESSENGER_PACKAGE = "com.facebook.orca";

    public static void a(Activity activity, f content) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(MESSENGER_PACKAGE).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, String.valueOf(content.getLink()));
        activity.startActivity(intent);
    }
}
