/*
 * Makes a Volley retry policy whose timeout is fixed at 60 seconds on every attempt; the retry
 * count still comes from the default constructor.
 */
package com.pritavo.calculation.common.http.api;

import com.android.volley.DefaultRetryPolicy;

import java.util.concurrent.TimeUnit;

final class ApiRetryPolicy extends DefaultRetryPolicy {
    @Override
    public int getCurrentTimeout() {
        return (int) TimeUnit.SECONDS.toMillis(60);
    }
}
