/*
 * Handles the reply to the profile-modify PUT for UserApiClient and reports to the listener the
 * client holds when the reply arrives.
 */
package com.pritavo.calculation.user.login.api;

import com.android.volley.VolleyError;
import com.pritavo.calculation.common.http.api.ApiCallback;
import com.pritavo.calculation.data.bean.user.UserLoginBean;

/**
 * Status 1000 forwards the response through onSuccess; other statuses and errors send null to
 * onFailure.
 */
class ModifyInfoResponseListener extends ApiCallback<UserLoginBean>
{
  final UserApiClient client;

  ModifyInfoResponseListener(UserApiClient client)
  {
    this.client = client;
  }

  @Override
  public void onResponse(UserLoginBean resp)
  {
    super.onResponse(resp);
    if (resp.status == 1000)
    {
      this.client.callback.onSuccess(resp);
    }
    else {
      // Passing null rather than the response means the listener gets no status or description for
      // a rejected change.
      this.client.callback.onFailure(null);
    }
  }

  @Override
  public void onSuccess(UserLoginBean resp)
  {
  }

  @Override
  public void onError(VolleyError error)
  {
    this.client.callback.onFailure(null);
  }
}
