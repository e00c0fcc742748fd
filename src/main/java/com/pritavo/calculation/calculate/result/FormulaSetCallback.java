/*
 * Passes the formula-set list response to the loader's listener: status 1000 is forwarded with the
 * full bean, and any other status or a network error becomes onFailure(null).
 */
package com.pritavo.calculation.calculate.result;

import com.android.volley.VolleyError;
import com.pritavo.calculation.common.http.api.ApiCallback;
import com.pritavo.calculation.data.bean.syn.FormulaSetSynBean;

class FormulaSetCallback extends ApiCallback<FormulaSetSynBean> {

    final FormulaRemoteLoader loader;
    FormulaSetCallback(FormulaRemoteLoader loader) {
        this.loader = loader;
    }
    @Override
    public void onError(VolleyError error) {
        // The VolleyError is dropped, and the listener only receives null.
        loader.callback.onFailure(null);
    }

    @Override
    public void onSuccess(FormulaSetSynBean response) {

    }

    @Override
    public void onResponse(FormulaSetSynBean response) {
        super.onResponse(response);
        // With FormulaSetSyncListener as the listener, this success leads to saving and possibly
        // paging.
        if(response.status==1000){
            loader.callback.onSuccess(response);
        }else{
            loader.callback.onFailure(null);
        }
    }
}
