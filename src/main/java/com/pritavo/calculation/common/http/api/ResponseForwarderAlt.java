package com.pritavo.calculation.common.http.api;

import com.android.volley.Response;
import com.pritavo.calculation.data.bean.RespStatusResultBean;

/**
 * http返回数据转发类
 *
 */
final class ResponseForwarderAlt implements Response.Listener<RespStatusResultBean> {
    final ApiCallback callback;

    ResponseForwarderAlt(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(RespStatusResultBean response) {
        // Delivered after the success callback, on Volley's delivery thread.
        if (callback != null) {
            callback.onResponse(response);
        }
    }
}
