/*
 * Callback that the sync code calls when its work has ended, on success or failure.
 */
package com.pritavo.calculation.main;

public interface OnDoneListener {

    void onDone();
}
