package com.pritavo.calculation.common.http.api;

import com.pritavo.calculation.common.http.volley.ResponseCallback;
import com.pritavo.calculation.data.bean.RespStatusResultBean;

/**
 * http成功回调转发类
 *
 */
final class SuccessForwarderAlt implements ResponseCallback<RespStatusResultBean> {
    final ApiCallback callback;

    SuccessForwarderAlt(ApiCallback callback) {
        this.callback = callback;
    }

    public void onSuccess(RespStatusResultBean tRespStatusResultBean) {
        // Called on the network thread ahead of the listener's onResponse.
        if (callback != null) {
            callback.onSuccess(tRespStatusResultBean);
        }
    }
}
