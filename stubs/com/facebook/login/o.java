// Stand-in for the sign-in SDK (not part of this project): the result of a sign-in.
package com.facebook.login;

import com.facebook.a_2;

public final class o {
    /**
     * Holds only the token; the SDK's result also holds the permissions just granted and denied.
     */
    private final a_2 accessToken;

    public o(a_2 accessToken) {
        this.accessToken = accessToken;
    }

    public a_2 a() {
        return accessToken;
    }
}
