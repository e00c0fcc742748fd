/*
 * Receives a selection's type_str and the chosen value or multi-select total.
 */
package com.pritavo.calculation.calculate;

/**
 * @description 选择回调
 **/
public interface SelectCallback {
    void onSelected(String type, String value);
}
