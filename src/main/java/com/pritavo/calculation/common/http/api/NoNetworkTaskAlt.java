package com.pritavo.calculation.common.http.api;

import com.android.volley.VolleyError;

/**
 *  http没有网络错误回调转发类
 *
 */
final class NoNetworkTaskAlt implements Runnable {
    final ApiCallback callback;

    NoNetworkTaskAlt(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Only posted for a non-null callback; run would throw on null.
        callback.onError(new VolleyError("No NetWork"));
    }
}
