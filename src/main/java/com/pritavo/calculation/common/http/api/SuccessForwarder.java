/*
 * Adapts ResponseCallback to ApiCallback.onSuccess. GsonRequest calls it inside
 * parseNetworkResponse, so onSuccess runs on a Volley dispatcher thread before onResponse is
 * delivered. A null callback is ignored.
 */
package com.pritavo.calculation.common.http.api;

import com.pritavo.calculation.common.http.volley.ResponseCallback;
import com.pritavo.calculation.data.bean.RespStatusResultBean;

/**
 * http成功回调转发类
 */
final class SuccessForwarder implements ResponseCallback<RespStatusResultBean> {
    final ApiCallback callback;

    SuccessForwarder(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(RespStatusResultBean tRespStatusResultBean) {
        if (callback != null) {
            callback.onSuccess(tRespStatusResultBean);
        }
    }
}
