/*
 * Passes the collect-list result to the loader's current listener: status 1000 from onResponse
 * becomes onSuccess with the full bean, and any other status or a network error becomes
 * onFailure(null).
 */
package com.pritavo.calculation.calculate.result;

import com.android.volley.VolleyError;
import com.pritavo.calculation.common.http.api.ApiCallback;
import com.pritavo.calculation.data.bean.syn.FormulaCollectListBean;

class CollectListCallback extends ApiCallback<FormulaCollectListBean> {

    final FormulaRemoteLoader loader;
    CollectListCallback(FormulaRemoteLoader loader) {
        this.loader = loader;
    }
    @Override
    public void onError(VolleyError error) {
        // The VolleyError is dropped, so the listener can't tell a network error from a bad
        // status.
        loader.callback.onFailure(null);
    }

    @Override
    public void onSuccess(FormulaCollectListBean response) {

    }

    @Override
    public void onResponse(FormulaCollectListBean response) {
        super.onResponse(response);
        // 1000 is the only status treated as success.
        if(response.status==1000){
            loader.callback.onSuccess(response);
        }else{
            loader.callback.onFailure(null);
        }
    }
}
