// Stand-in for the sign-in SDK (not part of this project): the error of a Graph request.
package com.facebook;

public final class l {
    private final int httpStatus;
    private final String message;

    /** httpStatus is -1 when no answer came. */
    public l(int httpStatus, String message) {
        this.httpStatus = httpStatus;
        this.message = message;
    }

    @Override
    public String toString() {
        // The SDK's text adds code and type.
        return "{HttpStatus: " + httpStatus + ", errorMessage: " + message + "}";
    }
}
