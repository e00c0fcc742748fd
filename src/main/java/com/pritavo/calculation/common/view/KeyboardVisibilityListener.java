/*
 * Measures the soft keyboard once. When the visible window frame ends more than a quarter of the
 * root height above the bottom, it stores that gap as the keyboard height and stops listening. It
 * then redraws the layout and notifies its height listener.
 */
package com.pritavo.calculation.common.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final CustomKeyboardRelativeLayout keyboardLayout;
	final View rootView;

	KeyboardVisibilityListener (CustomKeyboardRelativeLayout keyboardLayout, View rootView) {
		this.keyboardLayout = keyboardLayout;
		this.rootView = rootView;
	}

	@Override
	public void onGlobalLayout() {
		if (keyboardLayout.keyboardEnabled) {
			int heightDiff;
			Rect r = new Rect();
			rootView.getWindowVisibleDisplayFrame(r);
			int screenHeight = rootView.getRootView().getHeight();
			heightDiff = (screenHeight - (r.bottom));
			// Example: a root 1920 px tall with visible bottom 1100 gives 820, above the 480
			// threshold; smaller gaps are ignored.
			if (heightDiff > screenHeight/4) {
				// Clearing the flag and removing the listener makes this a one-shot measurement.
				keyboardLayout.keyboardEnabled = false;
				rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				keyboardLayout.keyboardHeight = heightDiff;
				keyboardLayout.postInvalidate();
				if (keyboardLayout.listener != null) {
					keyboardLayout.listener.onKeyboardHeightChanged (keyboardLayout.keyboardHeight, screenHeight);
				}
			}
		}
	}
}
