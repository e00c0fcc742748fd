/*
 * Single-method callback through which the gesture view reports a swipe starting, being cancelled
 * or closing the view.
 */
package com.pritavo.calculation.common.view;

public interface ScrollEventListener {
	public void onScrollEvent(ScrollEvent event);
}
