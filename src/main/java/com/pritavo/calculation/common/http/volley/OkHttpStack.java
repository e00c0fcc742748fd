/*
 * Routes Volley's HurlStack through OkHttp: each connection HurlStack would open is created by an
 * OkUrlFactory around the given client, so that client's timeouts and settings apply. The
 * constructor throws NullPointerException for a null client.
 */
package com.pritavo.calculation.common.http.volley;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Volley下层开启OkHttp请求支持
 */
public class OkHttpStack extends HurlStack {
    private final OkUrlFactory okUrlFactory;

    public OkHttpStack() {
        this(new OkHttpClient());
    }

    public OkHttpStack(OkHttpClient client) {
        if (client == null) {
            throw new NullPointerException("Client must not be null.");
        }

        okUrlFactory = new OkUrlFactory(client);
    }

    @Override
    protected HttpURLConnection createConnection(URL url) {
        return okUrlFactory.open(url);
    }
}
