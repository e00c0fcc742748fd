/*
 * Applies the server's list of collected formula ids to the local database after a fetch started
 * by FormulaSyncer, then tells the owner's listener it is done; a failed fetch only calls the
 * listener.
 */
package com.pritavo.calculation.main;

import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.data.bean.syn.FormulaCollectListBean;
import com.pritavo.calculation.data.database.FormulaDatabase;
import com.pritavo.calculation.reserved.CollectSyncEvent;

import de.greenrobot.event.EventBus;

class FetchCallback implements RequestStatusListener {
    final FormulaSyncer owner;

    FetchCallback(FormulaSyncer syncer) {
        owner = syncer;
    }

    @Override
    public void onStart(Object msg) {


    }

    @Override
    public void onSuccess(Object msg) {
        // Local collect marks are reset first, so the server list replaces them; with an empty or
        // missing list nothing is marked again.
        owner.clearLocal();

        FormulaCollectListBean collectListBean = (FormulaCollectListBean) msg;
        if (collectListBean != null && collectListBean.data != null
                && collectListBean.data.size() > 0) {

            FormulaDatabase database = FormulaDatabase.getInstance(owner.context);
            for (int i = 0; i < collectListBean.data.size(); i++) {
                // Each id is stored as collected with sync 0, as it already matches the server.
                database.updateCollect(collectListBean.data.get(i).intValue(), 1, 0);
            }
        }
        EventBus.getDefault().post(new CollectSyncEvent());
        if (owner.listener != null) {
            owner.listener.onDone();
        }
    }

    @Override
    public void onFailure(Object object) {
        if (owner.listener != null) {
            owner.listener.onDone();
        }
    }
}
