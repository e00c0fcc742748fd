package com.pritavo.calculation.common.http.api;

import com.android.volley.Response;
import com.pritavo.calculation.data.bean.RespStatusResultBean;

/**
 * http返回数据转发类
 *
 */
final class ResponseForwarderSecond implements Response.Listener<RespStatusResultBean> {
    final ApiCallback callback;

    ResponseForwarderSecond(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(RespStatusResultBean response) {
        // Called after onSuccess, on the thread the queue delivers responses to.
        if (callback != null) {
            callback.onResponse(response);
        }
    }
}
