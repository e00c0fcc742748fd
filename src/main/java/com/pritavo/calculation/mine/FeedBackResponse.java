/*
 * Turns the server reply into listener calls. A network error or any status other than 1000
 * reports failure, and status 1000 reports success.
 */
package com.pritavo.calculation.mine;

import com.android.volley.VolleyError;
import com.pritavo.calculation.common.http.api.ApiCallback;
import com.pritavo.calculation.data.bean.RespStatusResultBean;

class FeedBackResponse extends ApiCallback<RespStatusResultBean> {
    final FeedBackRequest request;

    FeedBackResponse(FeedBackRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(RespStatusResultBean bean) {
    }

    @Override
    public void onError(VolleyError error) {
        // Relies on a listener being set, which holds because submitFeedback only sends when it
        // has one.
        request.listener.onFailure(null);
    }

    @Override
    public void onResponse(RespStatusResultBean bean) {
        if (bean.status == 1000) {
            request.listener.onSuccess(null);
        } else {
            request.listener.onFailure(null);
        }
    }
}
