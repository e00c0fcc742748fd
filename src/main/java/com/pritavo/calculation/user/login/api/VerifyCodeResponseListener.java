package com.pritavo.calculation.user.login.api;

import com.android.volley.VolleyError;
import com.pritavo.calculation.common.http.api.ApiCallback;
import com.pritavo.calculation.data.bean.RespStatusResultBean;

/**
 * Non-1000 statuses pass the response to onFailure; the activity callbacks read its desc or use an
 * empty string.
 */
class VerifyCodeResponseListener extends ApiCallback<RespStatusResultBean>
{
  final UserApiClient client;

  VerifyCodeResponseListener(UserApiClient client)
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
    // Callers treat null as an empty description.
    this.client.callback.onFailure(null);
  }
}
