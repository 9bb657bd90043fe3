// Stand-in for the sign-in SDK (not part of this project): the response to a Graph request.
package com.facebook;

public final class s {
    private final String body;
    private final l error;

    s(String body, l error) {
        this.body = body;
        this.error = error;
    }

    /** The error, or null when the request succeeded. */
    public l a() {
        return error;
    }

    /** The raw body of the answer. */
    public String c() {
        return body;
    }
}
