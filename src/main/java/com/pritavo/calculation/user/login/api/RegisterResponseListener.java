/*
 * Handles the reply to the register POST, parsed as a UserRegisterBean, and reports it to the
 * listener the client holds when the reply arrives.
 */
package com.pritavo.calculation.user.login.api;

import com.android.volley.VolleyError;
import com.pritavo.calculation.common.http.api.ApiCallback;
import com.pritavo.calculation.data.bean.user.UserRegisterBean;

/**
 * Unlike login, a non-1000 status forwards the response to onFailure, so its description can be
 * shown.
 */
class RegisterResponseListener extends ApiCallback<UserRegisterBean>
{
  final UserApiClient client;

  RegisterResponseListener(UserApiClient client)
  {
    this.client = client;
  }

  @Override
  public void onResponse(UserRegisterBean resp)
  {
    super.onResponse(resp);
    if (resp.status == 1000)
    {
      this.client.callback.onSuccess(resp);
    }
    else {
      this.client.callback.onFailure(resp);
    }
  }

  @Override
  public void onSuccess(UserRegisterBean resp)
  {
  }

  @Override
  public void onError(VolleyError error)
  {
    // A network error has no response, so the listener receives null and must handle that case as
    // well as a bean with a failed status.
    this.client.callback.onFailure(null);
  }
}
