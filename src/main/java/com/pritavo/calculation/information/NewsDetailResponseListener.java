/*
 * Turns the network outcome of a detail request into RequestStatusListener calls. Transport errors
 * and any status other than 1000 become onFailure with a null argument, and only status 1000 hands
 * the parsed bean to onSuccess.
 */
package com.pritavo.calculation.information;

import com.android.volley.VolleyError;
import com.pritavo.calculation.common.http.api.ApiCallback;
import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.data.bean.information.NewsDetailBean;

class NewsDetailResponseListener extends ApiCallback<NewsDetailBean> {

    final NewsLoader loader;
    final RequestStatusListener callback;

    NewsDetailResponseListener(NewsLoader loader, RequestStatusListener callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onError(VolleyError error) {
        callback.onFailure(null);
    }

    @Override
    public void onSuccess(NewsDetailBean data) {
    }

    @Override
    public void onResponse(NewsDetailBean data) {
        if (data.status == 1000) {

            callback.onSuccess(data);
        } else {
            callback.onFailure(null);
        }
    }
}
