/*
 * Forwards verification-code request events to the reset activity's handler as messages 1000, 1004
 * and 1005, in the same way as the register screen's code callback.
 */
package com.pritavo.calculation.user.login;

import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.data.bean.RespStatusResultBean;

class ResetPasswordCodeCallback implements RequestStatusListener
{
  final UserResetPasswordActivity activity;

  ResetPasswordCodeCallback(UserResetPasswordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onStart(Object callobj)
  {
    this.activity.handler.sendEmptyMessage(1000);
  }

  @Override
  public void onSuccess(Object callobj)
  {
    this.activity.handler.obtainMessage(1004, callobj).sendToTarget();
  }

  @Override
  public void onFailure(Object callobj)
  {
    // A null object, which the client sends on a network error, leaves desc as the empty string
    // instead of failing.
    RespStatusResultBean bean = (RespStatusResultBean)callobj;
    String desc = "";
    if (bean != null) {
      desc = bean.desc;
    }
    this.activity.handler.obtainMessage(1005, desc).sendToTarget();
  }
}
