/*
 * Follows one remote collect or uncollect request for a single formula. It shows the fragment's
 * progress dialog, and on success flips the bean's collect flag, stores it, announces it and
 * redraws the list, while a failure dismisses the dialog and shows a toast.
 */
package com.pritavo.calculation.main;

import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.common.message.ToastUtils;
import com.pritavo.calculation.data.bean.FormulaSetBean;
import com.pritavo.calculation.data.database.FormulaDatabase;
import com.pritavo.calculation.reserved.CollectChangedEvent;

import de.greenrobot.event.EventBus;

class CollectCallback implements RequestStatusListener {
    final CollectFragment owner;
    final FormulaSetBean bean;

    CollectCallback(CollectFragment collectFragment, FormulaSetBean formulaSetBean) {
        owner = collectFragment;
        bean = formulaSetBean;
    }

    @Override
    public void onStart(Object msg) {

        // The bean still holds its old state here, so 0 means the request is collecting it.
        if (bean.collect == 0) {
            owner.progressDialog.setMessage("正在收藏");
        } else {
            owner.progressDialog.setMessage("正在取消收藏");
        }
        owner.progressDialog.showLoading();
    }

    @Override
    public void onSuccess(Object msg) {

        owner.progressDialog.dismiss();
        int sync = 0;
        if (bean.collect == 0) {
            bean.collect = 1;
        } else {
            bean.collect = 0;
        }

        // Sync is 0 because the server already took this change.
        FormulaDatabase.getInstance(owner.activity).updateCollect(bean.id, bean.collect, sync);
        EventBus.getDefault().post(new CollectChangedEvent(bean.id,bean.collect,1));
        owner.refreshAdapter();
    }

    @Override
    public void onFailure(Object object) {

        owner.progressDialog.dismiss();
        // The bean is never flipped on failure, so its flag still tells which action failed.
        if (bean.collect == 0) {
            ToastUtils.showToast(owner.activity, "收藏失败");
        } else {
            ToastUtils.showToast(owner.activity, "取消收藏失败");
        }
    }
}
