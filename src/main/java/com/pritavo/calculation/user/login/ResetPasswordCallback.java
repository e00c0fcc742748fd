/*
 * Turns status events from the password reset request into messages on the reset activity's
 * handler: 1000 on start, 1002 on success, and 1003 on failure with the raw callback object
 * attached.
 */
package com.pritavo.calculation.user.login;

import com.pritavo.calculation.common.http.api.RequestStatusListener;

class ResetPasswordCallback implements RequestStatusListener
{
  final UserResetPasswordActivity activity;

  ResetPasswordCallback(UserResetPasswordActivity activity)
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
    this.activity.handler.sendEmptyMessage(1002);
  }

  @Override
  public void onFailure(Object callobj)
  {
    this.activity.handler.obtainMessage(1003, callobj).sendToTarget();
  }
}
