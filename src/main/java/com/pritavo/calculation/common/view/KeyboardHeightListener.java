package com.pritavo.calculation.common.view;

/**
 * Receives the keyboard height that KeyboardVisibilityListener measures once.
 */
public interface KeyboardHeightListener {
  
    /**
     * Called when the keyboard height has been measured.
     *
     * @param height  The height of the keyboard in pixels
     * @param screenHeight The height of the root view in pixels
     */
    public void onKeyboardHeightChanged(int height, int screenHeight);
}
