/*
 * Updates the registration form after each edit of phone, password or code. It shows or hides the
 * clear-phone icon through handler messages 4002/4001, and it enables the register button only
 * when all three fields are filled.
 */
package com.pritavo.calculation.user.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.nineoldandroids.view.ViewHelper;

class RegisterTextWatcher implements TextWatcher {
    final UserRegisterActivity activity;

    RegisterTextWatcher(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

        String phone = activity.phoneInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString().trim();
        // The code is not trimmed here, so a code of only spaces still enables the button. onClick
        // trims it and then reports it as empty.
        String iCode = activity.identifyCodeInput.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            activity.handler.sendEmptyMessage(4002);
        } else {
            activity.handler.sendEmptyMessage(4001);
        }
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(iCode)) {
            activity.registerButton.setClickable(true);
            // Alpha 1 or 0.3 goes through ViewHelper, together with setClickable, so the button's
            // look follows its state.
            ViewHelper.setAlpha(activity.registerButton, 1f);
        } else {
            activity.registerButton.setClickable(false);
            ViewHelper.setAlpha(activity.registerButton, 0.3f);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
