package com.pritavo.calculation.user.login;

import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.data.bean.RespStatusResultBean;

/**
 * Bridges request status events to the activity's handler, which does the UI work; start, success
 * and failure map to messages 1000, 1004 and 1005.
 */
class RegisterCodeCallback implements RequestStatusListener
{
  final UserRegisterActivity activity;

  RegisterCodeCallback(UserRegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onStart(Object callobj)
  {
    // No payload is sent; the handler only needs to know the request started.
    this.activity.handler.sendEmptyMessage(1000);
  }

  @Override
  public void onSuccess(Object callobj)
  {
    // The raw result travels unchanged as the message's obj.
    this.activity.handler.obtainMessage(1004, callobj).sendToTarget();
  }

  @Override
  public void onFailure(Object callobj)
  {
    // A null result still posts 1005, with an empty description instead of null.
    RespStatusResultBean bean = (RespStatusResultBean)callobj;
    // Starts as "" so the message never carries null.
    String desc = "";
    if (bean != null) {
      desc = bean.desc;
    }
    this.activity.handler.obtainMessage(1005, desc).sendToTarget();
  }
}
