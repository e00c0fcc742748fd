package com.pritavo.calculation.common.http.api;

import com.pritavo.calculation.common.http.volley.ResponseCallback;
import com.pritavo.calculation.data.bean.RespStatusResultBean;

/**
 * http成功回调转发类
 *
 */
final class SuccessForwarderSecond implements ResponseCallback<RespStatusResultBean> {
    final ApiCallback callback;

    SuccessForwarderSecond(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(RespStatusResultBean tRespStatusResultBean) {
        // Invoked from parseNetworkResponse on the worker thread, before delivery.
        if (callback != null) {
            callback.onSuccess(tRespStatusResultBean);
        }
    }
}
