/*
 * Shows a loading dialog while a remote collect or uncollect request for one formula set runs,
 * then reports the result. The bean's collect flag keeps its old value until onSuccess flips it,
 * so each message is chosen from the state before the toggle.
 */
package com.pritavo.calculation.main;

import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.common.message.ToastUtils;
import com.pritavo.calculation.data.bean.FormulaSetBean;
import com.pritavo.calculation.reserved.CollectChangedEvent;

import de.greenrobot.event.EventBus;

/**
 * 公式收藏/取消收藏的函数回调
 */

class FormulaCollectCallback implements RequestStatusListener {
    final FormulaLibraryFragment fragment;
    final FormulaSetBean collectedBean;

    FormulaCollectCallback(FormulaLibraryFragment fragment, FormulaSetBean collectedBean) {
        this.fragment = fragment;
        this.collectedBean = collectedBean;
    }

    @Override
    public void onStart(Object data) {
        // collect 0 means the set is not yet collected, so this request is a collect.
        if (collectedBean.collect == 0) {
            fragment.loadingDialog.setMessage("正在收藏");
        } else {
            fragment.loadingDialog.setMessage("正在取消收藏");
        }
        fragment.loadingDialog.showLoading();
    }

    @Override
    public void onSuccess(Object data) {
        fragment.loadingDialog.dismiss();
        if (collectedBean.collect == 0) {
            collectedBean.collect = 1;
        } else {
            collectedBean.collect = 0;
        }

        // The flipped state is stored locally with a sync value of 0 and broadcast, so the
        // fragment's event handler can update the row with the same id.
        fragment.formulaDao.updateCollect(collectedBean.id, collectedBean.collect, 0);
        EventBus.getDefault().post(new CollectChangedEvent(collectedBean.id, collectedBean.collect, 0));
    }

    @Override
    public void onFailure(Object data) {
        fragment.loadingDialog.dismiss();
        if (collectedBean.collect == 0) {
            ToastUtils.showToast(fragment.activity, "收藏失败");
        } else {
            ToastUtils.showToast(fragment.activity, "取消收藏失败");
        }
    }
}
