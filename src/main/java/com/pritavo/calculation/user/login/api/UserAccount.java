/*
 * Keeps the signed-in user's state in UserAccountStore. login fetches the profile over the
 * network, and on success saveUserAndLogin copies each field into the store, posts a
 * LoginSuccessEvent and starts a formula sync. A user counts as logged in whenever a uid is
 * stored. logout clears the store locally, posts the same event type and clears local formula
 * data.
 */
package com.pritavo.calculation.user.login.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pritavo.calculation.common.prefs.UserAccountStore;
import com.pritavo.calculation.data.bean.user.UserDataBean;
import com.pritavo.calculation.main.FormulaSyncer;
import com.pritavo.calculation.user.event.LoginSuccessEvent;

import de.greenrobot.event.EventBus;

public class UserAccount
{
  public static void login(Activity activity)
  {
    UserApiClient client = new UserApiClient(activity);
    client.setCallback(new LoginResultCallback(activity));
    client.fetchUserInfo();
  }

  public static void saveUserAndLogin(Context context, UserDataBean userBean)
  {
    // All fields are stored before the event is posted and the sync started, so both run only
    // after the new account is in place.
    UserAccountStore store = UserAccountStore.getInstance(context);
    store.setUid(userBean.uid);
    store.setAvatar(userBean.avatar);
    store.setUserNick(userBean.nickname);
    store.setPhone(userBean.phone);
    store.setAuthToken(userBean.auth_token);
    store.setSex(userBean.sex);
    store.setEmail(userBean.email);
    store.setVipStatus(userBean.vip_status);
    store.setVipLevel(userBean.vip_level);
    store.setMajor(userBean.major);
    store.setJobPosition(userBean.jobPosition);
    store.setJobAddress(userBean.workUnit);

    // notify subscribers that the login state changed
    EventBus.getDefault().post(new LoginSuccessEvent());
    new FormulaSyncer(context).sync();
  }

  public static boolean isLoggedIn(Context context)
  {
    // A null or empty uid means logged out.
    return !TextUtils.isEmpty(UserAccountStore.getInstance(context).getUid());
  }

  public static void logout(Context context)
  {
    UserAccountStore store = UserAccountStore.getInstance(context);
    store.clear();
    EventBus.getDefault().post(new LoginSuccessEvent());
    new FormulaSyncer(context).clearLocal();
  }
}
