/*
 * Runs the registration screen: phone, password and a verification code sent to that phone. The
 * send-code button validates the phone and lazily creates a UserApiClient with
 * RegisterCodeCallback. The register button validates all three fields and lazily creates another
 * client with RegisterCallback, sending the password through DesUtil.encrypt. onMessage handles
 * request start (1000), register success or failure (1002/1003), code sent or failed (1004/1005),
 * and the clear-icon toggles (4001/4002) that RegisterTextWatcher posts. The fields that helper
 * reads are package-private.
 */
package com.pritavo.calculation.user.login;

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
import com.pritavo.calculation.data.bean.RespStatusResultBean;
import com.pritavo.calculation.data.bean.user.UserRegisterBean;
import com.pritavo.calculation.user.login.api.UserAccount;
import com.pritavo.calculation.user.login.api.UserApiClient;

public class UserRegisterActivity extends BaseActivity implements View.OnClickListener, MessageListener {

    private ImageView backButton;
    EditText phoneInput;
    EditText passwordInput;
    EditText identifyCodeInput;
    TextView identifyButton;
    private ImageView clearPhoneButton;
    private TextWatcher textWatcher = new RegisterTextWatcher(this);
    Button registerButton;
    private TextView oldLoginText;
    private TextView showPasswordText;
    /**
     * Starts true. Each tap on showPasswordText acts on the current value and then flips it, so
     * the first tap switches the field to visible text.
     */
    private boolean passwordVisible = true;
    WeakHandler handler = new WeakHandler(this);
    private UserApiClient registerApi;
    private LoadingDialog loadingDialog;
    /**
     * Kept apart from registerApi so each client keeps its own callback. Both are created on first
     * use and reused afterwards.
     */
    private UserApiClient sendCodeApi;

    private void sendCode(String phone) {
        if (sendCodeApi == null) {
            sendCodeApi = new UserApiClient(activity);
            sendCodeApi.setCallback(new RegisterCodeCallback(this));
        }
        sendCodeApi.sendVerifyCode(phone);
    }

    private void register(String phone, String password, String code) {
        if (registerApi == null) {
            registerApi = new UserApiClient(activity);
            registerApi.setCallback(new RegisterCallback(this));
        }
        registerApi.register(phone, DesUtil.encrypt(password), code);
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

        registerButton = (Button) findViewById(R.id.btn_register);
        registerButton.setOnClickListener(this);
        // Starts unclickable, and RegisterTextWatcher enables it once phone, password and code all
        // contain text. The faded 0.3 alpha is applied only on Honeycomb or later.
        registerButton.setClickable(false);

        showPasswordText = (TextView) findViewById(R.id.text_show_psw);
        showPasswordText.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            registerButton.setAlpha(0.3f);
        }

        oldLoginText = (TextView) findViewById(R.id.text_old_login);
        oldLoginText.setOnClickListener(this);

        CommonUtils.setRoundedBackground(registerButton, DisplayInfo.dpToPx(1.0F), getResources().getColor(R.color.color_icon),
                getResources().getColor(R.color.color_icon), DisplayInfo.dpToPx(1.0F));

        identifyCodeInput = (EditText) findViewById(R.id.et_identify_code);
        identifyCodeInput.setInputType(InputType.TYPE_CLASS_PHONE);
        // The code field shares the watcher, so typing a code also re-evaluates the register
        // button.
        identifyCodeInput.addTextChangedListener(textWatcher);

        identifyButton = (TextView) findViewById(R.id.btn_identify);
        identifyButton.setOnClickListener(this);

        // The dialog is created last in initViews but used without a null check by every request
        // message in onMessage, so initViews must run before any request.
        loadingDialog = new LoadingDialog(activity, true);

    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            case 1000:// 开始请求
                loadingDialog.showLoading();
                break;
            case 1002: // 注册成功
                loadingDialog.dismiss();
                UserRegisterBean userInfoResultBean = (UserRegisterBean) message.obj;
                // Success needs a non-null bean with data and a non-empty uid. The account is then
                // saved through UserAccount and the screen exits. Otherwise a server-error toast
                // is shown and the form stays.
                if (userInfoResultBean != null && userInfoResultBean.data != null && !TextUtils.isEmpty(userInfoResultBean.data.uid)) {
                    ToastUtils.showToast(activity, "注册成功!");
                    UserAccount.saveUserAndLogin(activity, userInfoResultBean.data);
                    exit();
                } else {
                    ToastUtils.showToast(activity, "服务器异常，请重试！");
                }
                break;
            case 1003: // 注册失败
                loadingDialog.dismiss();
                // message.obj must be null or a UserRegisterBean here, or the cast throws. Status
                // 1013 gets the "already registered" toast, and every other failure gets a generic
                // one.
                UserRegisterBean bean = (UserRegisterBean) message.obj;
                if (bean != null && bean.status == 1013) {
                    ToastUtils.showToast(activity, "此手机号已经被注册!");
                } else {
                    ToastUtils.showToast(activity, "注册失败，请重试！");
                }
                break;
            case 1004: // 发送验证码
                // A non-empty desc from the server is shown as is; otherwise a fixed "code sent"
                // toast appears.
                RespStatusResultBean respStatusResultBean = (RespStatusResultBean) message.obj;
                if (respStatusResultBean != null && !TextUtils.isEmpty(respStatusResultBean.desc)) {
                    ToastUtils.showToast(activity, respStatusResultBean.desc);
                } else {
                    ToastUtils.showToast(activity, "验证码发送成功");
                }
                loadingDialog.dismiss();
                // A new timer is started with this activity, 60 * 1000 = 60000 and 1000. The
                // identify button stays unclickable from its tap, and in this class only case 1005
                // makes it clickable again.
                new RegisterCountDownTimer(this, 60 * 1000, 1000).start();
                identifyCodeInput.requestFocus();
                break;
            case 1005: // 发送验证码失败
                loadingDialog.dismiss();
                // Unlike 1004, the payload here is read as a String, so 1005 must carry a String
                // or null.
                String desc = (String) message.obj;
                if (!TextUtils.isEmpty(desc)) {
                    ToastUtils.showToast(activity, desc);
                } else {
                    ToastUtils.showToast(activity, getString(R.string.server_error));
                }
                // Re-enabling the button and setting the retry label let the user request another
                // code after a failed send.
                identifyButton.setClickable(true);
                identifyButton.setText(R.string.identify_again);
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
        if (v == registerButton) {
            // Trim, drop spaces, drop every "+86". For example, "+86 139 1234 5678" becomes
            // "13912345678", the same form the send-code branch produces.
            String phone = phoneInput.getText().toString().trim().replaceAll(" ", "").replaceAll("\\+86", "");
            String password = passwordInput.getText().toString().trim();
            String iCode = identifyCodeInput.getText().toString().trim();
            // Checks go in the order: phone empty, password empty, code empty, then phone
            // validity. The first failing field gets an error and focus, and no request is sent.
            if (TextUtils.isEmpty(phone)) {
                phoneInput.setError(CommonUtils.toBlackHtml(activity, "手机号不能为空"));
                phoneInput.requestFocus();
            } else if (TextUtils.isEmpty(password)) {
                passwordInput.setError(CommonUtils.toBlackHtml(activity, "密码不能为空"));
                passwordInput.requestFocus();
            } else if (TextUtils.isEmpty(iCode)) {
                identifyCodeInput.setError(CommonUtils.toBlackHtml(activity, "验证码不能为空"));
                identifyCodeInput.requestFocus();
            } else {
                if (CommonUtils.isValidPhone(phone)) {
                    register(phone, password, iCode);
                } else {
                    phoneInput.setError(CommonUtils.toBlackHtml(activity, "手机号不正确"));
                    phoneInput.requestFocus();
                }
            }
        } else if (v == backButton) {
            exit();
        } else if (v == clearPhoneButton) {
            phoneInput.setText("");
            clearPhoneButton.setVisibility(View.INVISIBLE);
        } else if (v == oldLoginText) {
            // The old-login link closes this screen through the same exit() as the back button.
            exit();
        } else if (v == showPasswordText) {
            if (passwordVisible) {
                // The visible-password variation is combined with TYPE_CLASS_TEXT. setSelection
                // then puts the cursor at the trimmed text's length, which is the end unless the
                // text ends in spaces.
                passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                passwordInput.setSelection(passwordInput.getText().toString().trim().length());
                showPasswordText.setText(R.string.hide_pwd);
            } else {
                passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                passwordInput.setSelection(passwordInput.getText().toString().trim().length());
                showPasswordText.setText(R.string.show_pwd);
            }
            passwordVisible = !passwordVisible;
        } else if (v == identifyButton) {
            String phone = phoneInput.getText().toString().trim().replaceAll(" ", "").replaceAll("\\+86", "");
            if (CommonUtils.isValidPhone(phone)) {
                // Disabling and relabelling the button before the request keeps repeated taps from
                // sending more codes while one is pending.
                identifyButton.setClickable(false);
                identifyButton.setText(R.string.identify_ing);
                sendCode(phone);
            } else {
                phoneInput.setError(CommonUtils.toBlackHtml(activity, "手机号不正确"));
                phoneInput.requestFocus();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById lookups depend on it.
        setContentView(R.layout.activity_user_register);
        initViews();
    }


}
