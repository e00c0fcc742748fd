/*
 * Passes the result of the collect POST to the loader's current listener. In onResponse, status
 * 1000 is reported as success with the whole response, and any other status as failure with null.
 * onSuccess is left empty, so nothing is passed on through it.
 */
package com.pritavo.calculation.calculate.result;

import com.android.volley.VolleyError;
import com.pritavo.calculation.common.http.api.ApiCallback;
import com.pritavo.calculation.data.bean.RespStatusResultBean;

class CollectCallback extends ApiCallback<RespStatusResultBean> {

    final FormulaRemoteLoader loader;
    CollectCallback(FormulaRemoteLoader loader) {
        this.loader = loader;
    }
    @Override
    public void onError(VolleyError error) {
        // Network errors and non-1000 statuses both end up as onFailure(null).
        loader.callback.onFailure(null);
    }

    @Override
    public void onSuccess(RespStatusResultBean response) {

    }

    @Override
    public void onResponse(RespStatusResultBean response) {
        // The base class handles the response first, then the status check runs.
        super.onResponse(response);
        if(response.status==1000){
            // loader.callback is read when the response arrives, so the listener set at that
            // moment is the one called.
            loader.callback.onSuccess(response);
        }else{
            loader.callback.onFailure(null);
        }
    }
}
