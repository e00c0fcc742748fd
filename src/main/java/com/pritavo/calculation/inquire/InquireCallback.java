/*
 * Receives the result of the inquiry-list request from InquireLoader and applies it to
 * InquireFragment. On success it stores the list, pushes it to the adapter and stops the refresh
 * spinner; on failure it shows a network-error toast and stops the spinner. onStart takes no
 * action.
 */
package com.pritavo.calculation.inquire;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.common.message.ToastUtils;
import com.pritavo.calculation.data.bean.InquireListBean;

class InquireCallback implements RequestStatusListener {

    final InquireFragment fragment;

    InquireCallback(InquireFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Object data) {
        // 开始网络请求
    }

    @Override
    public void onSuccess(Object data) {
        // 网络请求成功返回数据
        fragment.inquireList = (InquireListBean) data;
        fragment.showData();
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(Object data) {
        // 网络请求错误或返回状态异常
        ToastUtils.showToast(fragment.activity, R.string.net_error);
        // The spinner is stopped on both outcomes, so a failed pull-to-refresh does not keep
        // spinning.
        fragment.refreshLayout.setRefreshing(false);
    }
}
