package com.pritavo.calculation.user.login.api;

import com.android.volley.VolleyError;
import com.pritavo.calculation.common.http.api.ApiCallback;
import com.pritavo.calculation.data.bean.RespStatusResultBean;

/**
 * Non-1000 statuses pass the response to onEventC; the activity callbacks read its desc or use an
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
  public void onSuccess(RespStatusResultBean resp)
  {
    super.onSuccess(resp);
    if (resp.status == 1000)
    {
      this.client.callback.onEventB(resp);
    }
    else {
      this.client.callback.onEventC(resp);
    }
  }

  @Override
  public void onParsed(RespStatusResultBean resp)
  {
  }

  @Override
  public void onError(VolleyError error)
  {
    // Callers treat null as an empty description.
    this.client.callback.onEventC(null);
  }
}
