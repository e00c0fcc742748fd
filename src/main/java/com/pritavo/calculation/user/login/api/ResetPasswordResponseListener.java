/*
 * Handles the reply to the password-reset PUT and hands the outcome to the client's current
 * listener, such as the reset activity's callback.
 */
package com.pritavo.calculation.user.login.api;

import com.android.volley.VolleyError;
import com.pritavo.calculation.common.http.api.ApiCallback;
import com.pritavo.calculation.data.bean.RespStatusResultBean;

/**
 * Failure statuses forward the response to onFailure, which the reset activity posts as message
 * 1003.
 */
class ResetPasswordResponseListener extends ApiCallback<RespStatusResultBean>
{
  final UserApiClient client;

  ResetPasswordResponseListener(UserApiClient client)
  {
    this.client = client;
  }

  @Override
  public void onResponse(RespStatusResultBean resp)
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
  public void onSuccess(RespStatusResultBean resp)
  {
  }

  @Override
  public void onError(VolleyError error)
  {
    // Network errors send null, so the failure message can carry either a status bean or null.
    this.client.callback.onFailure(null);
  }
}
