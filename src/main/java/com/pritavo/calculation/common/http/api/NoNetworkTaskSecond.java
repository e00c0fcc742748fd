package com.pritavo.calculation.common.http.api;

import com.android.volley.VolleyError;

/**
 *  http没有网络错误回调转发类
 *
 */
final class NoNetworkTaskSecond implements Runnable {
    final ApiCallback<?> callback;

    NoNetworkTaskSecond(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Relies on the caller posting this only when callback is non-null.
        callback.onError(new VolleyError("No NetWork"));
    }
}
