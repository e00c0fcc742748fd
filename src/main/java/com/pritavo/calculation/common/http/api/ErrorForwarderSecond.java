package com.pritavo.calculation.common.http.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * http错误回调转发类
 *
 */
final class ErrorForwarderSecond implements Response.ErrorListener {
    final ApiCallback callback;

    ErrorForwarderSecond(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError ex) {
        // A null callback means the failure is dropped.
        if (callback != null) {
            callback.onError(ex);
        }
    }
}
