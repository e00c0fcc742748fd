/*
 * Callback given a MotionEvent that returns a boolean result for it.
 */
package com.pritavo.calculation.common.view;

import android.view.MotionEvent;

public interface TouchEventListener {
    public boolean onTouchEvent(MotionEvent event);
}
