/*
 * Single-method callback for scroll changes, taking two int positions.
 */
package com.pritavo.calculation.common.view;

public interface ScrollChangeListener {
    public void onScrollChanged(int l, int t);
}
