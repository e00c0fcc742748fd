package com.pritavo.calculation.user.login.api;

import android.content.Context;

import com.android.volley.Request;
import com.pritavo.calculation.common.http.api.HttpRequests;
import com.pritavo.calculation.common.http.api.RequestTracker;
import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.common.prefs.UserAccountStore;
import com.pritavo.calculation.data.bean.RespStatusResultBean;
import com.pritavo.calculation.data.bean.user.UserLoginBean;
import com.pritavo.calculation.data.bean.user.UserRegisterBean;

import java.util.HashMap;

/**
 * Wraps the user endpoints. Each public method builds a URL and parameters and sends the request
 * through HttpRequests under the inherited tag. It attaches a response listener that reads this
 * client's callback field when the reply arrives. Every method except logout needs setCallback
 * first; without a callback it sends nothing and reports nothing. The callback gets onStart
 * synchronously before the request is sent, then onSuccess or onFailure from the listener.
 */
public class UserApiClient extends RequestTracker
{
  private Context context;
  /**
   * Package-private so the response listeners in this package can read it; replacing it while a
   * request is in flight sends that request's result to the new listener.
   */
  RequestStatusListener callback;

  public UserApiClient(Context context)
  {
    this.context = context;
  }

  public void fetchUserInfo()
  {
    if (this.callback != null)
    {
      this.callback.onStart(null);
      // The %1$s placeholder takes the stored uid as the final path segment, so uid 42 ends the
      // path in /userInfo/42; a null uid is formatted as the text null.
      String url = String.format("https://www.server.example/engineer/api/user/userInfo/%1$s", UserAccountStore.getInstance(this.context).getUid());
      HttpRequests.getRequest(this.tag, this.context, url, null, UserLoginBean.class, new UserInfoResponseListener(this));
    }
  }

  public void setCallback(RequestStatusListener callback) {
    this.callback = callback;
  }

  public void sendVerifyCode(String phone)
  {
    if (this.callback != null)
    {
      this.callback.onStart(null);
      // The phone is inserted into the path as given, without encoding.
      String url = String.format("https://www.server.example/engineer/api/sms/%1$s/verify_code", phone);
      HttpRequests.getRequest(this.tag, this.context, url, null, RespStatusResultBean.class, new VerifyCodeResponseListener(this));
    }
  }

  public void login(String userName, String password)
  {
    if (this.callback != null)
    {
      this.callback.onStart(null);
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("identifier", userName);
      params.put("password", password);
      // The identity type is fixed, so the user name is always sent as a phone number.
      params.put("identityType", "PHONE_NUMBER");
      String url = "https://www.server.example/engineer/api/user/login";
      HttpRequests.postRequest(this.tag, this.context, url, params, UserLoginBean.class, new LoginResponseListener(this));
    }
  }

  public void register(String phone, String password, String verifyCode)
  {
    if (this.callback != null)
    {
      this.callback.onStart(null);
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("identifier", phone);
      params.put("password", password);
      params.put("verify_code", verifyCode);
      String url = "https://www.server.example/engineer/api/user/register";
      HttpRequests.postRequest(this.tag, this.context, url, params, UserRegisterBean.class, new RegisterResponseListener(this));
    }
  }

  public void modifyUserInfo(HashMap<String, String> params)
  {
    if (this.callback != null)
    {
      this.callback.onStart(null);
      String url = "https://www.server.example/engineer/api/user/modify";
      // Sends a PUT through sendRequest, not getRequest or postRequest, with the same listener pattern.
      HttpRequests.sendRequest(this.tag, this.context, Request.Method.PUT, url, params, UserLoginBean.class, new ModifyInfoResponseListener(this));
    }
  }

  public void logout()
  {
    // There is no callback check or onStart here, and the listener ignores the reply, so logout
    // neither needs nor notifies a callback.
    String url = "https://www.server.example/engineer/api/user/logout";
    HttpRequests.sendRequest(this.tag, this.context, Request.Method.PUT, url, null, RespStatusResultBean.class, new LogoutResponseListener(this));
  }

  public void resetPassword(String phone, String password, String verifyCode)
  {
    if (this.callback != null)
    {
      this.callback.onStart(null);
      HashMap<String, String> params = new HashMap<String, String>();
      // Unlike register, which sends the phone as identifier, this endpoint takes it under the
      // phone key.
      params.put("phone", phone);
      params.put("password", password);
      params.put("verify_code", verifyCode);
      String url = "https://www.server.example/engineer/api/user/reset_password";
      HttpRequests.sendRequest(this.tag, this.context, Request.Method.PUT, url, params, RespStatusResultBean.class, new ResetPasswordResponseListener(this));
    }
  }
}
