/*
 * Runs one page of the paged formula-set sync. A page with formulas is saved, and the last
 * formula's update_time becomes the timestamp that the next list fetch sends. A page of 20 or more
 * formulas requests the next page, and a shorter one posts FormulaUpdateEvent. Unlike the info
 * sync, no date is stored. onStart and onFailure are empty, so a failed page ends the chain
 * silently.
 */
package com.pritavo.calculation.calculate.result;

import android.app.Activity;

import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.common.prefs.EngineerPreferenceStore;
import com.pritavo.calculation.data.bean.syn.FormulaSetSynBean;
import com.pritavo.calculation.event.FormulaUpdateEvent;

import de.greenrobot.event.EventBus;

/**
 * 分页同步公式集，最后一页后发送同步完成事件
 */
final class FormulaSetSyncListener implements RequestStatusListener {
    final int page;
    final Activity activity;

    FormulaSetSyncListener(int page, Activity activity) {

        this.page = page;
        this.activity = activity;
    }

    @Override
    public void onStart(Object response) {
    }

    @Override
    public void onSuccess(Object response) {
        FormulaSetSynBean responseBean=(FormulaSetSynBean)response;
        // Only the formulas count decides the paging. A page holding coefficients but no formulas
        // is treated as empty and its coefficients are not saved.
        if (responseBean!=null&&responseBean.data!=null&&responseBean.data.formulas!=null&&responseBean.data.formulas.size()>0){
            FormulaSync.saveFormulaSets(activity, responseBean);
            // The next request moves forward through this timestamp, not through the page number.
            EngineerPreferenceStore.getInstance(activity).setFormulaSyncTime(responseBean.data.formulas.get(responseBean.data.formulas.size() - 1).update_time);
            // For example, 20 formulas request page+1, while 12 formulas end the sync.
            if(responseBean.data.formulas.size()>=20){
                FormulaSync.syncFormulaSets(activity,page+1);
            }else{
                EventBus.getDefault().post(new FormulaUpdateEvent());
            }
        } else {
            // An empty first page posts nothing. An empty later page follows a full page and ends
            // the sync with the event.
            if(page>0) {
                EventBus.getDefault().post(new FormulaUpdateEvent());
            }
        }
    }

    @Override
    public void onFailure(Object response) {
    }

}
