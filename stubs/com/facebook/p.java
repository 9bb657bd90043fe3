// Stand-in for the sign-in SDK (not part of this project): a Graph request. It goes over HTTP to the base URL in the system property
// facebook.graph.url, with the token and params as query parameters; j() sends it off the main
// thread and calls back on the main thread. An HTTP error status or an I/O failure gives the
// response an error.
package com.facebook;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class p {
    public static final String GRAPH_URL_PROPERTY = "facebook.graph.url";
    private static final String DEFAULT_GRAPH_URL = "https://graph.facebook.com";

    public interface b {
        void onCompleted(s response);
    }

    private final a_2 accessToken;
    private final String path;
    private final Bundle params;
    private final t method;
    private final b callback;

    public p(a_2 accessToken, String path, Bundle params, t method, b callback) {
        this.accessToken = accessToken;
        this.path = path;
        this.params = params;
        this.method = method;
        this.callback = callback;
    }

    /** A request that deletes the object with that id. */
    public static p a(a_2 accessToken, String id, b callback) {
        return new p(accessToken, id, null, t.DELETE, callback);
    }

    /** A request that gets path. */
    public static p b(a_2 accessToken, String path, b callback) {
        return new p(accessToken, path, null, t.GET, callback);
    }

    public void j() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final s response = send();
            mainHandler.post(() -> callback.onCompleted(response));
        }).start();
    }

    private s send() {
        // The SDK builds its URLs from its own Graph host and an API version path, not from a
        // system property.
        Uri.Builder url = Uri.parse(System.getProperty(GRAPH_URL_PROPERTY, DEFAULT_GRAPH_URL))
                .buildUpon().appendEncodedPath(path);
        if (accessToken != null) {
            url.appendQueryParameter("access_token", accessToken.d());
        }
        // Every method, POST included, sends the params in the query string here; the SDK sends a
        // POST's params in the request body.
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value != null) {
                    url.appendQueryParameter(key, value.toString());
                }
            }
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.build().toString()).openConnection();
            connection.setRequestMethod(method.name());
            int status = connection.getResponseCode();
            boolean ok = status < 400;
            String body = read(ok ? connection.getInputStream() : connection.getErrorStream());
            return new s(body, ok ? null : new l(status, body));
        } catch (IOException e) {
            return new s(null, new l(-1, e.toString()));
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
