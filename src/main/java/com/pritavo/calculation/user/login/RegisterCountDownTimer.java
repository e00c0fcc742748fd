/*
 * Counts down on the register screen, keeping the activity's identify button disabled with the
 * remaining seconds as its label, then re-enabling it and the register button when the countdown
 * ends.
 */
package com.pritavo.calculation.user.login;

import android.os.CountDownTimer;

import com.byengineering.calculation.R;

class RegisterCountDownTimer extends CountDownTimer
{
  final UserRegisterActivity activity;

  public RegisterCountDownTimer(UserRegisterActivity activity, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onFinish()
  {
    this.activity.identifyButton.setText(R.string.identify_again);
    this.activity.identifyButton.setClickable(true);
    this.activity.identifyButton.setEnabled(true);
    this.activity.registerButton.setEnabled(true);
  }

  @Override
  public void onTick(long millisUntilFinished)
  {
    this.activity.identifyButton.setClickable(false);
    this.activity.identifyButton.setEnabled(false);
    // Integer division truncates, so 59500 ms left shows as 59 followed by the string resource.
    this.activity.identifyButton.setText(millisUntilFinished / 1000L + this.activity.getString(R.string.re_jihuoma));
  }
}
