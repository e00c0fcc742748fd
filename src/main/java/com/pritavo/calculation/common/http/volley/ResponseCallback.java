/*
 * Single-method callback that GsonRequest calls with each non-null parsed response.
 */
package com.pritavo.calculation.common.http.volley;

public interface ResponseCallback<T> {
    void onSuccess(T obj);
}
