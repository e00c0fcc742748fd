/*
 * Relays the feedback request's progress to FeedBackActivity. The loading view appears at start.
 * On success or failure a toast is shown and the loading view is hidden, and success also leaves
 * the screen.
 */
package com.pritavo.calculation.mine;

import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.common.message.ToastUtils;

class FeedBackCallback implements RequestStatusListener {
    final FeedBackActivity activity;

    FeedBackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object result) {
        activity.loadingView.showLoading();
    }

    @Override
    public void onSuccess(Object result) {
        // Skips the UI work when the activity reference is null or finishing, because the reply
        // can come after the user has left.
        if (activity.activity != null && !activity.activity.isFinishing()) {
            ToastUtils.showToast(activity.activity, "发送成功");
            activity.loadingView.hide();
            activity.exit();
        }
    }

    @Override
    public void onFailure(Object result) {
        if (activity.activity != null && !activity.activity.isFinishing()) {
            ToastUtils.showToast(activity.activity, "发送失败");
            activity.loadingView.hide();
        }
    }
}
