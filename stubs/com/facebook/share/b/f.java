// Stand-in for the sign-in SDK (not part of this project): the content of a shared link, made by its builder f.a.
package com.facebook.share.b;

import android.net.Uri;

public final class f {
    private final Uri link;

    private f(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }

    public static final class a {
        private Uri link;

        public a a(Uri link) {
            this.link = link;
            return this;
        }

        public f a() {
            return new f(link);
        }
    }
}
