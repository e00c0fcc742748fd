/*
 * Stores the fetched profile through UserAccount.saveUserAndLogin when a user-info request
 * succeeds; start and failure are ignored, so a failed fetch leaves the saved account unchanged.
 */
package com.pritavo.calculation.user.login.api;

import android.app.Activity;

import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.data.bean.user.UserLoginBean;

final class LoginResultCallback implements RequestStatusListener
{
  final Activity activity;

  LoginResultCallback(Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onStart(Object callobj)
  {
  }

  @Override
  public void onSuccess(Object callobj)
  {
    UserLoginBean bean = (UserLoginBean)callobj;
    // A success without data is skipped rather than saving empty fields.
    if ((bean != null) && (bean.data != null))
    {
      UserAccount.saveUserAndLogin(this.activity, bean.data);
    }
  }

  @Override
  public void onFailure(Object callobj)
  {
  }
}
