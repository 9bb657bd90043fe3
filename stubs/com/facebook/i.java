// Stand-in for the sign-in SDK (not part of this project): the SDK's unchecked exception.
package com.facebook;

public class i extends RuntimeException {
    public i(String message) {
        super(message);
    }
}
