/*
 * Adapts Volley's response listener to ApiCallback.onResponse. GsonRequest.deliverResponse calls
 * it with the parsed bean; with a null callback it does nothing.
 */
package com.pritavo.calculation.common.http.api;

import com.android.volley.Response;
import com.pritavo.calculation.data.bean.RespStatusResultBean;

/**
 * http返回数据转发类
 */
final class ResponseForwarder implements Response.Listener<RespStatusResultBean> {
    final ApiCallback callback;

    ResponseForwarder(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(RespStatusResultBean response) {
        if (callback != null) {
            callback.onResponse(response);
        }
    }
}
