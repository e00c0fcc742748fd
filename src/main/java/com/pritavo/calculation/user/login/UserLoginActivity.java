/*
 * Runs the phone-and-password login screen. LoginTextWatcher reads the package-visible inputs on
 * every edit and posts 4001/4002 to handler. A login tap validates and normalizes the phone, then
 * UserApiClient sends it with the password passed through DesUtil.encrypt. LoginCallback turns the
 * request's progress into messages 1000, 1002 and 1003, and onMessage shows the loading dialog,
 * saves the account on a valid reply and exits. The screen is registered with EventBus from
 * onCreate to onDestroy, so a posted LoginSuccessEvent also closes it.
 */
package com.pritavo.calculation.user.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.common.CommonUtils;
import com.pritavo.calculation.common.crypto.DesUtil;
import com.pritavo.calculation.common.message.ToastUtils;
import com.pritavo.calculation.common.util.DisplayInfo;
import com.pritavo.calculation.common.util.MessageListener;
import com.pritavo.calculation.common.util.WeakHandler;
import com.pritavo.calculation.common.view.LoadingDialog;
import com.pritavo.calculation.data.bean.user.UserLoginBean;
import com.pritavo.calculation.user.event.LoginSuccessEvent;
import com.pritavo.calculation.user.login.api.UserAccount;
import com.pritavo.calculation.user.login.api.UserApiClient;

import de.greenrobot.event.EventBus;

public class UserLoginActivity extends BaseActivity implements View.OnClickListener, MessageListener {

    private ImageView backButton;
    /**
     * phoneInput, passwordInput, loginButton and handler are package-private because
     * LoginTextWatcher and LoginCallback reach into them directly.
     */
    EditText phoneInput;
    EditText passwordInput;
    Button loginButton;
    private ImageView clearPhoneButton;
    /**
     * One watcher instance is shared by both inputs, so an edit in either one re-checks both.
     */
    private TextWatcher textWatcher = new LoginTextWatcher(this);
    private TextView registerText;
    private TextView forgetPasswordText;
    WeakHandler handler = new WeakHandler(this);
    private UserApiClient loginApi;
    private LoadingDialog loadingDialog;

    /**
     * Only the password is transformed with DesUtil.encrypt. The phone is sent exactly as onClick
     * normalized it.
     */
    private void login(String phone, String password) {
        loginApi.login(phone, DesUtil.encrypt(password));
    }

    private void initViews() {
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.rl_root);
        setupRootView(rootView);

        backButton = (ImageView) findViewById(R.id.image_back);
        backButton.setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.et_phone);
        phoneInput.addTextChangedListener(textWatcher);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);

        passwordInput = (EditText) findViewById(R.id.et_password);
        passwordInput.addTextChangedListener(textWatcher);

        clearPhoneButton = (ImageView) findViewById(R.id.iv_clear_name);
        clearPhoneButton.setOnClickListener(this);
        clearPhoneButton.setVisibility(View.INVISIBLE);

        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        // The button starts unclickable, and LoginTextWatcher enables it once both fields have
        // text. The faded 0.3 alpha is set only on Honeycomb or later, so older devices show the
        // button at full opacity until the first edit.
        loginButton.setClickable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            loginButton.setAlpha(0.3f);
        }

        registerText = (TextView) findViewById(R.id.text_register);
        registerText.setOnClickListener(this);

        CommonUtils.setRoundedBackground(loginButton, DisplayInfo.dpToPx(1.0F), getResources().getColor(R.color.color_icon),
                getResources().getColor(R.color.color_icon), DisplayInfo.dpToPx(1.0F));

        forgetPasswordText = (TextView) findViewById(R.id.text_forget_password);
        forgetPasswordText.setOnClickListener(this);

        // onMessage uses the dialog without a null check, so it must exist before any
        // 1000/1002/1003 message arrives. initApi follows, so the client is ready before the
        // button can be tapped.
        loadingDialog = new LoadingDialog(activity, true);
        initApi();
    }


    private void initApi() {
        loginApi = new UserApiClient(activity);
        loginApi.setCallback(new LoginCallback(this));

    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            case 1000:// 开始登录
                loadingDialog.showLoading();
                break;
            case 1002: // 登录成功
                loadingDialog.dismiss();
                UserLoginBean userInfoResultBean = (UserLoginBean) message.obj;
                // A reply counts as a login only when the bean, its data and a non-empty uid are
                // all present. Otherwise the dialog closes and the page stays open with a
                // server-error toast.
                if (userInfoResultBean != null && userInfoResultBean.data != null && !TextUtils.isEmpty(userInfoResultBean.data.uid)) {
                    ToastUtils.showToast(activity, "登录成功");
                    UserAccount.saveUserAndLogin(activity, userInfoResultBean.data);
                    exit();
                } else {
                    ToastUtils.showToast(activity, "服务器异常，请重试！");
                }
                break;
            case 1003: // 登录失败
                loadingDialog.dismiss();
                // LoginCallback attaches no data on failure, so only a generic message can be
                // shown.
                ToastUtils.showToast(activity, "登录失败，请重试！");
                break;
            case 4001:
                clearPhoneButton.setVisibility(View.INVISIBLE);
                break;
            case 4002:
                clearPhoneButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            // Spaces and every "+86" are stripped after trimming. For example, " +86 138 0000
            // 0000" becomes "13800000000" before the emptiness and isValidPhone checks.
            String phone = phoneInput.getText().toString().trim().replaceAll(" ", "").replaceAll("\\+86", "");
            String password = passwordInput.getText().toString().trim();
            // Checks run in the order: phone empty, password empty, phone invalid. The first
            // failure sets an error on that field, focuses it and sends nothing.
            if (TextUtils.isEmpty(phone)) {
                phoneInput.setError(CommonUtils.toBlackHtml(activity, "手机号不能为空"));
                phoneInput.requestFocus();
            } else if (TextUtils.isEmpty(password)) {
                passwordInput.setError(CommonUtils.toBlackHtml(activity, "密码不能为空"));
                passwordInput.requestFocus();
            } else {
                if (CommonUtils.isValidPhone(phone)) {
                    login(phone, password);
                } else {
                    phoneInput.setError(CommonUtils.toBlackHtml(activity, "手机号不正确"));
                    phoneInput.requestFocus();
                }
            }
        } else if (v == backButton) {
            exit();
        } else if (v == clearPhoneButton) {
            // Clearing the text also fires the watcher, which sends 4001. Hiding the icon here
            // makes the change immediate.
            phoneInput.setText("");
            clearPhoneButton.setVisibility(View.INVISIBLE);
        } else if (v == registerText) {
            Intent intent = new Intent(activity, UserRegisterActivity.class);
            activity.startActivity(intent);
        } else if (v == forgetPasswordText) {
            Intent intent = new Intent(activity, UserResetPasswordActivity.class);
            activity.startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        initViews();

        // Registration comes after initViews and is undone in onDestroy, so events only reach a
        // screen whose views exist.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


    public void onEvent(LoginSuccessEvent event) {
        // A null event is ignored, and any other LoginSuccessEvent leads to exit().
        if (event == null) {
            return;
        }
        exit();
    }
}
