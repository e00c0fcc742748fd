/*
 * Runs register, login and password reset from the Mine header against the server that
 * AppDriver.server starts. SMS codes are read through StandInServer.smsCode. start, header and
 * signUp are public so UserInfoTest can build a logged-in account. Each test starts the app logged
 * out; signUpThenLogOut fills the main and login fields for the tests that need an existing
 * account.
 */
package com.pritavo.calculation.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.AppDriver;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.user.UserInfoActivity;
import com.pritavo.calculation.user.login.api.UserAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Account jobs from the Mine header: register by SMS code, log in, reset the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /** Starts the app (a fresh install: logged out) and opens the Mine tab. */
    public static MainActivity start() throws Exception {
        // The server is started before the app launches, so the app's first requests reach it.
        AppDriver.server();
        MainActivity main = AppDriver.launch(MainActivity.class);
        main.findViewById(R.id.rl_bottom_mine).performClick();
        // After the tab switch, waits until the header view exists.
        AppDriver.waitFor("the Mine header", () -> header(main) != null);
        return main;
    }

    public static TextView header(MainActivity main) {
        return (TextView) main.findViewById(R.id.text_nickName);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String newPhone() {
        // 10000000 + (int)(random·89999999) lies in 10000000..99999998, always eight digits, so
        // each phone has 11 digits.
        return "139" + (10000000 + (int) (Math.random() * 89999999));
    }

    static UserLoginActivity openLogin(MainActivity main) {
        // While logged out, tapping the avatar opens the login screen.
        click(main, R.id.view_avatar);
        return AppDriver.next(main, UserLoginActivity.class);
    }

    /** Asks for the SMS code on a register or reset screen and returns the code the phone got. */
    static String requestCode(Activity a, String phone) {
        click(a, R.id.btn_identify);
        // Waits for both the server's record of the code and the button's countdown, so the
        // request has finished on both sides.
        AppDriver.waitFor("the SMS code", () -> StandInServer.smsCode(phone) != null && text(a, R.id.btn_identify).contains("秒"));
        return StandInServer.smsCode(phone);
    }

    /** Registers a new phone from the Mine header (logged out) and returns it; the app is then logged in. */
    public static String signUp(MainActivity main, String password) {
        UserLoginActivity login = openLogin(main);
        click(login, R.id.text_register);
        UserRegisterActivity reg = AppDriver.next(login, UserRegisterActivity.class);
        String phone = newPhone();
        type(reg, R.id.et_phone, phone);
        type(reg, R.id.et_password, password);
        // The phone is typed before requestCode, because the code is sent for whatever the phone
        // field holds.
        type(reg, R.id.et_identify_code, requestCode(reg, phone));
        click(reg, R.id.btn_register);
        // Register success closes the register screen and the login screen under it.
        AppDriver.waitFor("register and login screens closed", () -> reg.isFinishing() && login.isFinishing());
        return phone;
    }

    /**
     * Set only by signUpThenLogOut; JUnit makes a new instance per test, so tests that skip it
     * leave these null.
     */
    MainActivity main;
    UserLoginActivity login;

    /** Starts the app, registers a new phone with the password, logs out and opens the login screen; returns the phone. */
    String signUpThenLogOut(String password) throws Exception {
        main = start();
        String phone = signUp(main, password);
        // Logs out through UserAccount directly, not the UI, leaving the app logged out with the
        // account still on the server.
        UserAccount.logout(main);
        login = openLogin(main);
        return phone;
    }

    /** Logged out the header asks to log in; register by SMS code logs in and the header names the user. */
    @Test
    public void registerBySmsCodeLogsInAndHeaderShowsUser() throws Exception {
        MainActivity main = start();
        assertEquals("请先登录", header(main).getText().toString());
        UserLoginActivity login = openLogin(main);
        click(login, R.id.text_register);
        UserRegisterActivity reg = AppDriver.next(login, UserRegisterActivity.class);
        // The button stays unclickable while the fields are empty.
        assertFalse(reg.registerButton.isClickable());
        String phone = newPhone();
        // typed the way a user copies it: country code and spaces, which the screen strips
        type(reg, R.id.et_phone, "+86 " + phone.substring(0, 3) + " " + phone.substring(3));
        // The code is looked up under the bare phone, so it arrives only if the screen stripped
        // the country code and spaces.
        String code = requestCode(reg, phone);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_password, "pass1");
        click(reg, R.id.text_show_psw);
        // The first tap switches to a visible-password input type and the second switches back,
        // with the label changing each time.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, reg.passwordInput.getInputType());
        assertEquals("隐藏", text(reg, R.id.text_show_psw));
        click(reg, R.id.text_show_psw);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, reg.passwordInput.getInputType());
        assertEquals("显示", text(reg, R.id.text_show_psw));
        type(reg, R.id.et_identify_code, code);
        // The button becomes clickable only once phone, password and code are all filled.
        assertTrue(reg.registerButton.isClickable());
        click(reg, R.id.btn_register);
        AppDriver.waitFor("register and login screens closed", () -> reg.isFinishing() && login.isFinishing());
        assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("用户" + phone.substring(7), header(main).getText().toString());
        click(main, R.id.ll_info);
        // Logged in, ll_info opens the profile.
        AppDriver.next(main, UserInfoActivity.class);
    }

    /** Register refuses a wrong SMS code and a phone already taken, and asks no code for an invalid phone. */
    @Test
    public void registerRefusesWrongCodeTakenPhoneAndInvalidPhone() throws Exception {
        String taken = signUpThenLogOut("pass1");
        click(login, R.id.text_register);
        UserRegisterActivity reg = AppDriver.next(login, UserRegisterActivity.class);
        // Seven digits is not a valid phone: the field gets an error and no code is sent.
        type(reg, R.id.et_phone, "1391234");
        click(reg, R.id.btn_identify);
        assertEquals("手机号不正确", reg.phoneInput.getError().toString());
        assertNull(StandInServer.smsCode("1391234"));

        String phone = newPhone();
        type(reg, R.id.et_phone, phone);
        String code = requestCode(reg, phone);
        type(reg, R.id.et_password, "pass2");
        // Adds 1 mod 10 to the first digit, so "4821" becomes "5821" and a leading 9 becomes 0;
        // the code is always wrong.
        type(reg, R.id.et_identify_code, (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1));
        click(reg, R.id.btn_register);
        AppDriver.waitFor("the refusal", () -> "注册失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));

        // The taken phone gets a real code, so the only reason left to refuse is that the phone is
        // taken.
        type(reg, R.id.et_phone, taken);
        type(reg, R.id.et_identify_code, requestCode(reg, taken));
        click(reg, R.id.btn_register);
        AppDriver.waitFor("the refusal", () -> "此手机号已经被注册!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        assertFalse(UserAccount.isLoggedIn(main));
        assertEquals("请先登录", header(main).getText().toString());
    }

    /** Login is enabled once both fields are filled, checks the phone, refuses a wrong password. */
    @Test
    public void loginChecksFieldsAndPassword() throws Exception {
        String phone = signUpThenLogOut("right1");
        assertFalse(login.loginButton.isClickable());
        type(login, R.id.et_phone, "12345");
        assertFalse(login.loginButton.isClickable());
        // Lets the app run briefly before the clear icon's visibility is read.
        AppDriver.pass(10);
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_clear_name).getVisibility());
        type(login, R.id.et_password, "right1");
        assertTrue(login.loginButton.isClickable());
        click(login, R.id.btn_login);
        // "12345" makes the button clickable, but the login checks the phone and sets a field
        // error.
        assertEquals("手机号不正确", login.phoneInput.getError().toString());

        // Country code and spaces, which the login must strip to match the registered phone.
        type(login, R.id.et_phone, "+86 " + phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7));
        type(login, R.id.et_password, "wrong1");
        click(login, R.id.btn_login);
        AppDriver.waitFor("the refusal", () -> "登录失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserAccount.isLoggedIn(main));

        type(login, R.id.et_password, "right1");
        click(login, R.id.btn_login);
        AppDriver.waitFor("login screen closed", login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("用户" + phone.substring(7), header(main).getText().toString());
    }

    /** Forgot password: a new one set by SMS code replaces the old one at login. */
    @Test
    public void resetPasswordBySmsCodeThenLogInWithNewOne() throws Exception {
        String phone = signUpThenLogOut("old111");
        click(login, R.id.text_forget_password);
        UserResetPasswordActivity reset = AppDriver.next(login, UserResetPasswordActivity.class);
        type(reset, R.id.et_phone, phone);
        type(reset, R.id.et_password, "new222");
        // Phone and password alone leave the button unclickable until a code is typed.
        assertFalse(reset.resetButton.isClickable());
        type(reset, R.id.et_identify_code, requestCode(reset, phone));
        assertTrue(reset.resetButton.isClickable());
        click(reset, R.id.btn_reset_password);
        AppDriver.waitFor("reset screen closed", reset::isFinishing);
        assertEquals("重置密码成功，请用新密码登录！", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, phone);
        // After the reset, the old password must be refused.
        type(login, R.id.et_password, "old111");
        click(login, R.id.btn_login);
        AppDriver.waitFor("the refusal", () -> "登录失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_password, "new222");
        click(login, R.id.btn_login);
        AppDriver.waitFor("login screen closed", login::isFinishing);
        assertEquals("用户" + phone.substring(7), header(main).getText().toString());
    }
}
