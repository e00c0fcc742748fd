/*
 * Counts down on the password reset screen, keeping the identify button disabled with the
 * remaining seconds as its label, then re-enabling it and the reset button when the countdown
 * ends.
 */
package com.pritavo.calculation.user.login;

import android.os.CountDownTimer;

import com.byengineering.calculation.R;

class ResetPasswordCountDownTimer extends CountDownTimer
{
  final UserResetPasswordActivity activity;

  public ResetPasswordCountDownTimer(UserResetPasswordActivity activity, long millisInFuture, long countDownInterval)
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
    this.activity.resetButton.setEnabled(true);
  }

  @Override
  public void onTick(long millisUntilFinished)
  {
    this.activity.identifyButton.setClickable(false);
    this.activity.identifyButton.setEnabled(false);
    // Seconds are truncated, so 1999 ms left shows as 1.
    this.activity.identifyButton.setText(millisUntilFinished / 1000L + this.activity.getString(R.string.re_jihuoma));
  }
}
