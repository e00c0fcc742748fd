/*
 * Passes the formula-info response to the loader's listener: status 1000 is forwarded as success
 * with the whole bean, and any other status or a network error is reported as onFailure(null).
 */
package com.pritavo.calculation.calculate.result;

import com.android.volley.VolleyError;
import com.pritavo.calculation.common.http.api.ApiCallback;
import com.pritavo.calculation.data.bean.syn.FormulaInfoBean;

class FormulaInfoCallback extends ApiCallback<FormulaInfoBean> {

    final FormulaRemoteLoader loader;
    FormulaInfoCallback(FormulaRemoteLoader loader) {
        this.loader = loader;
    }
    @Override
    public void onError(VolleyError error) {
        // The error detail is not passed on, and the listener receives null.
        loader.callback.onFailure(null);
    }

    @Override
    public void onSuccess(FormulaInfoBean response) {

    }

    @Override
    public void onResponse(FormulaInfoBean response) {
        super.onResponse(response);
        // With FormulaInfoSyncListener as the listener, this is what saves the page and may
        // request the next one.
        if(response.status==1000){
            loader.callback.onSuccess(response);
        }else{
            loader.callback.onFailure(null);
        }
    }
}
