/*
 * Confirm handler for the email dialog. Non-empty input becomes pendingEmail and triggers
 * submitUserInfo; empty input is ignored and nothing is sent.
 */
package com.pritavo.calculation.user;

import android.text.TextUtils;

import com.pritavo.calculation.common.view.InputConfirmListener;

class EmailCallback implements InputConfirmListener {
    final UserInfoActivity activity;

    EmailCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String input) {
        if (!TextUtils.isEmpty(input)) {
            activity.pendingEmail = input;
            activity.submitUserInfo();
        }

    }
}
