/*
 * Runs one page of the paged formula-info sync. Each non-empty page is saved, and its last
 * record's update_time becomes the stored timestamp that the next fetch sends. A page of 20 or
 * more records requests another page, and a shorter page ends the sync with a FormulaUpdateEvent
 * and today's date. onStart and onFailure are empty, so a failed page stops the chain without an
 * event or a date.
 */
package com.pritavo.calculation.calculate.result;

import android.app.Activity;

import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.common.prefs.EngineerPreferenceStore;
import com.pritavo.calculation.data.bean.syn.FormulaInfoBean;
import com.pritavo.calculation.event.FormulaUpdateEvent;

import de.greenrobot.event.EventBus;

/**
 * 分页同步公式信息，最后一页后记录当天日期并发送同步完成事件
 */
final class FormulaInfoSyncListener implements RequestStatusListener {
    final int page;
    final Activity activity;

    FormulaInfoSyncListener(int page, Activity activity) {

        this.page = page;
        this.activity = activity;
    }

    @Override
    public void onStart(Object response) {
    }

    @Override
    public void onSuccess(Object response) {
        FormulaInfoBean responseBean=(FormulaInfoBean)response;
        // The null checks allow a missing bean or missing data to fall through to the end-of-sync
        // branch below.
        if (responseBean!=null&&responseBean.data!=null&&responseBean.data.size()>0){
            FormulaSync.saveFormulaInfo(activity, responseBean);
            // The page number is not sent to the server. The next request moves forward only
            // because this stored timestamp changes.
            EngineerPreferenceStore.getInstance(activity).setFormulaInfoTime(responseBean.data.get(responseBean.data.size()-1).update_time);
            // For example, 20 records request page+1, while 7 records end the sync here.
            if(responseBean.data.size()>=20){
                FormulaSync.syncFormulaInfo(activity,page+1);
            }else{
                EventBus.getDefault().post(new FormulaUpdateEvent());
                // Once the sync ends, today's date is recorded, for example "20240305", so the
                // info sync runs at most once a day.
                EngineerPreferenceStore.getInstance(activity).setFormulaInfoDate(FormulaSync.todayDate());
            }
        } else {
            // An empty page 0 means nothing changed, so no event is posted and no date is stored.
            // An empty later page means the previous page had 20 or more records and was the last,
            // so the sync is finished.
            if(page>0) {
                EventBus.getDefault().post(new FormulaUpdateEvent());
                EngineerPreferenceStore.getInstance(activity).setFormulaInfoDate(FormulaSync.todayDate());
            }
        }
    }

    @Override
    public void onFailure(Object response) {
    }
}
