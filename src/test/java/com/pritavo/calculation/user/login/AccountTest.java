package com.pritavo.calculation.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.common.prefs.UserAccountStore;
import com.pritavo.calculation.common.view.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static TextView nick(MainActivity main) {
        return (TextView) main.findViewById(R.id.text_nickName);
    }

    @Test
    public void explore() throws Exception {
        MainActivity main = Driver.launch(MainActivity.class);
        UserAccountStore.getInstance(main).clear();
        click(main, R.id.rl_bottom_mine);
        Driver.waitFor("mine header", () -> nick(main) != null);
        System.out.println("XX header " + nick(main).getText());
        click(main, R.id.view_avatar);
        UserLoginActivity login = Driver.next(main, UserLoginActivity.class);
        click(login, R.id.text_register);
        UserRegisterActivity reg = Driver.next(login, UserRegisterActivity.class);
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        type(reg, R.id.et_phone, "+86 " + phone);
        click(reg, R.id.btn_identify);
        Driver.waitFor("code", () -> StandInServer.smsCode(phone) != null);
        Driver.pass(1500);
        System.out.println("XX toast " + ShadowToast.getTextOfLatestToast() + " btn " + reg.identifyButton.getText());
        type(reg, R.id.et_password, "secret1");
        type(reg, R.id.et_identify_code, StandInServer.smsCode(phone));
        click(reg, R.id.btn_register);
        Driver.waitFor("registered", () -> reg.isFinishing());
        Driver.pass(100);
        System.out.println("XX toast " + ShadowToast.getTextOfLatestToast() + " login finishing " + login.isFinishing() + " header " + nick(main).getText());
    }
}
