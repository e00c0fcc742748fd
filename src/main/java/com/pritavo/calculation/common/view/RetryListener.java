/*
 * Callback run when the empty view's retry button is pressed.
 */
package com.pritavo.calculation.common.view;

public interface RetryListener {
    public void onRetry();

}
