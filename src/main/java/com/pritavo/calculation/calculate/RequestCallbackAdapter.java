/*
 * Request status listener tied to a FormulaCalculateView. Each of its three callbacks has an empty
 * body, so request events change nothing.
 */
package com.pritavo.calculation.calculate;

import com.pritavo.calculation.common.http.api.RequestStatusListener;

class RequestCallbackAdapter implements RequestStatusListener {
    final FormulaCalculateView owner;

    RequestCallbackAdapter(FormulaCalculateView owner){
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object event) {

    }

    @Override
    public void onFailure(Object event) {

    }

    @Override
    public void onStart(Object event) {

    }
}
