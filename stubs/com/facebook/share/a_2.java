// Stand-in for the sign-in SDK (not part of this project): what a share returns.
package com.facebook.share;

public final class a_2 {
    public static final class a {
    }
}
