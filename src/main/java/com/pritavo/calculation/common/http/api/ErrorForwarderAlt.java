package com.pritavo.calculation.common.http.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * http错误回调转发类
 *
 */
final class ErrorForwarderAlt implements Response.ErrorListener {
    final ApiCallback callback;

    ErrorForwarderAlt(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError ex) {
        // Ignores the error when no callback was given.
        if (callback != null) {
            callback.onError(ex);
        }
    }
}
