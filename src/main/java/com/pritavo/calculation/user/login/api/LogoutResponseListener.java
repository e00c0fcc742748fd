/*
 * Receives the reply to the logout PUT and does nothing beyond the base callback. It never touches
 * the client's callback, so UserApiClient.logout works even when no callback is set.
 */
package com.pritavo.calculation.user.login.api;

import com.android.volley.VolleyError;
import com.pritavo.calculation.common.http.api.ApiCallback;
import com.pritavo.calculation.data.bean.RespStatusResultBean;

class LogoutResponseListener extends ApiCallback<RespStatusResultBean>
{
  final UserApiClient client;

  LogoutResponseListener(UserApiClient client)
  {
    this.client = client;
  }

  @Override
  public void onResponse(RespStatusResultBean resp)
  {
    super.onResponse(resp);
  }

  @Override
  public void onSuccess(RespStatusResultBean resp)
  {
  }

  @Override
  public void onError(VolleyError error)
  {
  }
}
