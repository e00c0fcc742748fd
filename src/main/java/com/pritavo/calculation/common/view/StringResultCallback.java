/*
 * Single-method callback that passes one string result to its implementer.
 */
package com.pritavo.calculation.common.view;

public interface StringResultCallback {
    public void onResult(String content);
}
