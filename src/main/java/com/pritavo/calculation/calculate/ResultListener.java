/*
 * Callback that receives the ValueItemView a result is reported for.
 */
package com.pritavo.calculation.calculate;

/**
 * @description 结果回调
 **/
public interface ResultListener {
    void onResult(ValueItemView valueItemView);
}
