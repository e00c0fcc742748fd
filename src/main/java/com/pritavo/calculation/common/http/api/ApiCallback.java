/*
 * Defines the result callbacks for a request: onError is required, onSuccess receives the parsed
 * bean, and onResponse is optional with an empty default.
 */
package com.pritavo.calculation.common.http.api;

import com.android.volley.VolleyError;
import com.pritavo.calculation.data.bean.RespStatusResultBean;

/**
 * http请求回调
 */
public abstract class ApiCallback<T extends RespStatusResultBean> {
    public abstract void onError(VolleyError e);

    public void onResponse(T t) {
    }

    public abstract void onSuccess(T t);
}
