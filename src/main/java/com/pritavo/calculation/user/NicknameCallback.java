/*
 * Confirm handler for the nickname dialog. Non-empty input becomes pendingNickname and is
 * submitted; empty input is ignored, so the nickname cannot be cleared here.
 */
package com.pritavo.calculation.user;

import android.text.TextUtils;

import com.pritavo.calculation.common.view.InputConfirmListener;

class NicknameCallback implements InputConfirmListener {
    final UserInfoActivity activity;

    NicknameCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String input) {
        if (!TextUtils.isEmpty(input)) {
            activity.pendingNickname = input;
            activity.submitUserInfo();
        }

    }
}
