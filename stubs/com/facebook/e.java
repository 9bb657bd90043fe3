// Stand-in for the sign-in SDK (not part of this project): the callback manager. Each screen registers its callback under its request
// code; the screen's result, handed on by the Activity, goes to that callback: OK with an error
// extra to onError, OK otherwise to onSuccess, any other result code to onCancel.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class e {
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_EXPIRES_AT = "expires_at";
    public static final String EXTRA_ERROR = "error";

    private final Map<Integer, Registration<?>> registrations = new HashMap<>();

    /** Sends the results of requestCode to callback; onSuccess gets what success makes of them. */
    public <T> void register(int requestCode, g<T> callback, Function<Intent, T> success) {
        registrations.put(requestCode, new Registration<T>(callback, success));
    }

    /** Hands a screen's result to its callback; false when none is registered for requestCode. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        Registration<?> registration = registrations.get(requestCode);
        if (registration == null) {
            return false;
        }
        registration.deliver(resultCode, data == null ? new Intent() : data);
        return true;
    }

    private static final class Registration<T> {
        private final g<T> callback;
        private final Function<Intent, T> success;

        Registration(g<T> callback, Function<Intent, T> success) {
            this.callback = callback;
            this.success = success;
        }

        void deliver(int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else if (data.hasExtra(EXTRA_ERROR)) {
                callback.onError(new i(data.getStringExtra(EXTRA_ERROR)));
            } else {
                callback.onSuccess(success.apply(data));
            }
        }
    }

    public static class a {
        public static e a() {
            return new e();
        }
    }
}
