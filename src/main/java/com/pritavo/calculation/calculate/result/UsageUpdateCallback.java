/*
 * Passes the result of the usage-count PUT to the loader's listener: status 1000 is reported as
 * onSuccess with the response, and any other status or a network error as onFailure(null).
 */
package com.pritavo.calculation.calculate.result;

import com.android.volley.VolleyError;
import com.pritavo.calculation.common.http.api.ApiCallback;
import com.pritavo.calculation.data.bean.RespStatusResultBean;

class UsageUpdateCallback extends ApiCallback<RespStatusResultBean> {

    final FormulaRemoteLoader loader;
    UsageUpdateCallback(FormulaRemoteLoader loader) {
        this.loader = loader;
    }
    @Override
    public void onError(VolleyError error) {
        // The listener gets null, not the VolleyError.
        loader.callback.onFailure(null);
    }

    @Override
    public void onSuccess(RespStatusResultBean response) {

    }

    @Override
    public void onResponse(RespStatusResultBean response) {
        super.onResponse(response);
        // A status other than 1000 is treated the same as a network error.
        if(response.status==1000){
            loader.callback.onSuccess(response);
        }else{
            loader.callback.onFailure(null);
        }
    }
}
