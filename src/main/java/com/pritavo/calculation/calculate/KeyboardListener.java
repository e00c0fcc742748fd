/*
 * Receives NumberKeyboardView presses: digits and "." as text, other keys as codes 0–4.
 */
package com.pritavo.calculation.calculate;

/**
 * @description 数字键盘监听
 **/
public interface KeyboardListener {
    void onFunctionKey(int code);

    void onTextKey(String text);
}
