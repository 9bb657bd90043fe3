// Stand-in for the sign-in SDK (not part of this project): the callback of a sign-in or share screen.
package com.facebook;

public interface g<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(i error);
}
