// Stand-in for the sign-in SDK (not part of this project): an access token, and the current one.
package com.facebook;

public final class a_2 {
    private static a_2 current;

    private final String token;
    private final long expiresAtMillis;

    public a_2(String token, long expiresAtMillis) {
        this.token = token;
        this.expiresAtMillis = expiresAtMillis;
    }

    public static a_2 a() {
        return current;
    }

    public static void a(a_2 accessToken) {
        // Kept only in memory here; the SDK also persists it.
        current = accessToken;
    }

    /** Whether the token has expired. */
    public boolean o() {
        return System.currentTimeMillis() >= expiresAtMillis;
    }

    public String d() {
        return token;
    }
}
