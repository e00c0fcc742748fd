/*
 * Re-evaluates the reset form after any edit. It tells the activity's handler whether the phone
 * field is empty (4001) or filled (4002). It also dims the reset button and blocks clicks until
 * the phone, password and code fields all have text. It reads every field rather than the edited
 * text, so the same check holds whichever field changed.
 */
package com.pritavo.calculation.user.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.nineoldandroids.view.ViewHelper;

class ResetPasswordWatcher implements TextWatcher
{
  final UserResetPasswordActivity activity;

  ResetPasswordWatcher(UserResetPasswordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    // Phone and password are trimmed, so spaces alone count as empty, but the code field is
    // checked untrimmed.
    String phone = this.activity.phoneInput.getText().toString().trim();
    if (!TextUtils.isEmpty(phone))
      this.activity.handler.sendEmptyMessage(4002);
    else {
      this.activity.handler.sendEmptyMessage(4001);
    }
    // the reset button is only fully visible and clickable once all fields are filled in
    if ((!TextUtils.isEmpty(phone)) && (!TextUtils.isEmpty(this.activity.passwordInput.getText().toString().trim())) && (!TextUtils.isEmpty(this.activity.identifyCodeInput.getText().toString()))) {
      this.activity.resetButton.setClickable(true);
      ViewHelper.setAlpha(this.activity.resetButton, 1.0F);
    } else {
      this.activity.resetButton.setClickable(false);
      ViewHelper.setAlpha(this.activity.resetButton, 0.3F);
    }
  }
}
