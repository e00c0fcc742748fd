/*
 * Confirm handler for the work unit dialog. Non-empty input becomes pendingWorkUnit and is
 * submitted; empty input is ignored, so nothing is sent.
 */
package com.pritavo.calculation.user;

import android.text.TextUtils;

import com.pritavo.calculation.common.view.InputConfirmListener;

class WorkUnitCallback implements InputConfirmListener {
    final UserInfoActivity activity;

    WorkUnitCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String input) {
        if (!TextUtils.isEmpty(input)) {
            activity.pendingWorkUnit = input;
            activity.submitUserInfo();
        }

    }
}
