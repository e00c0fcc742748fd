/*
 * Runnable posted to the main looper while offline; it reports a VolleyError "No NetWork" to
 * onError. The callback is not null-checked here, so callers check it before posting.
 */
package com.pritavo.calculation.common.http.api;

import com.android.volley.VolleyError;

/**
 *  http没有网络错误回调转发类
 *
 */
final class NoNetworkTask implements Runnable {
    final ApiCallback callback;

    NoNetworkTask(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onError(new VolleyError("No NetWork"));
    }
}
