/*
 * Forwards the register request's start, success and failure to UserRegisterActivity's handler as
 * messages 1000, 1002 and 1003, carrying the reply object as obj on both outcomes.
 */
package com.pritavo.calculation.user.login;

import android.os.Message;

import com.pritavo.calculation.common.http.api.RequestStatusListener;

class RegisterCallback implements RequestStatusListener {
    final UserRegisterActivity activity;

    RegisterCallback(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object data) {
//        通知协议等待
        activity.handler.sendEmptyMessage(1000);
    }

    @Override
    public void onSuccess(Object data) {
//        协议等到数据
        Message msg = activity.handler.obtainMessage(1002, data);
        msg.sendToTarget();
    }

    @Override
    public void onFailure(Object data) {
//        协议通知错误，附带返回数据
        Message msg = activity.handler.obtainMessage(1003, data);
        msg.sendToTarget();
    }
}
