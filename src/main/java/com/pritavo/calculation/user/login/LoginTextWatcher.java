/*
 * Keeps the login form's controls in step with its inputs: after any edit it shows or hides the
 * clear-phone icon through handler messages 4002/4001, and it makes the login button usable only
 * when both phone and password hold text.
 */
package com.pritavo.calculation.user.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.nineoldandroids.view.ViewHelper;

class LoginTextWatcher implements TextWatcher {
    final UserLoginActivity activity;

    LoginTextWatcher(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // One watcher instance is attached to both inputs, so both are re-read whichever one
        // changed. Trimming means a phone of only spaces counts as empty and sends 4001.
        String phone = activity.phoneInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            activity.handler.sendEmptyMessage(4002);
        } else {
            activity.handler.sendEmptyMessage(4001);
        }
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            activity.loginButton.setClickable(true);
            // The 1 versus 0.3 alpha, set through ViewHelper, makes the button look as usable as
            // setClickable makes it.
            ViewHelper.setAlpha(activity.loginButton, 1f);
        } else {
            activity.loginButton.setClickable(false);
            ViewHelper.setAlpha(activity.loginButton, 0.3f);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
