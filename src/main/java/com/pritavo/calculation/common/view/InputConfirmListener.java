/*
 * Callback that receives the dialog text once OK-button validation passes.
 */
package com.pritavo.calculation.common.view;

public interface InputConfirmListener {
    public void onConfirm(String inputText);
}
