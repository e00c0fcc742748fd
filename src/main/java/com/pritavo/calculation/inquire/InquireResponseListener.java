/*
 * Turns the network result into the loader's callback calls: a response whose status is 1000
 * counts as success, while any other status or a network error is reported as failure with null
 * data.
 */
package com.pritavo.calculation.inquire;

import com.android.volley.VolleyError;
import com.pritavo.calculation.common.http.api.ApiCallback;
import com.pritavo.calculation.data.bean.InquireListBean;

class InquireResponseListener extends ApiCallback<InquireListBean> {

    final InquireLoader loader;

    public InquireResponseListener(InquireLoader loader) {
        this.loader = loader;
    }

    /**
     * Left empty; results are handled in onResponse.
     */
    @Override
    public void onSuccess(InquireListBean response) {
    }

    @Override
    public void onResponse(InquireListBean response) {
        if (response.status == 1000) {
            loader.callback.onSuccess(response);
        } else {
            loader.callback.onFailure(null);
        }
    }

    @Override
    public void onError(VolleyError error) {
        loader.callback.onFailure(null);
    }
}
