/*
 * Handles the reply to the user-info GET and reports to the client's current listener, which
 * UserAccount.login sets to a callback that saves the profile.
 */
package com.pritavo.calculation.user.login.api;

import com.android.volley.VolleyError;
import com.pritavo.calculation.common.http.api.ApiCallback;
import com.pritavo.calculation.data.bean.user.UserLoginBean;

/**
 * Status 1000 forwards the profile to onSuccess; any other outcome sends null to onFailure.
 */
class UserInfoResponseListener extends ApiCallback<UserLoginBean>
{
  final UserApiClient client;

  UserInfoResponseListener(UserApiClient client)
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
      // The non-1000 response is dropped, so a listener cannot tell a rejected request from a
      // network error.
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
