/*
 * Relays retry button clicks to the EmptyView's RetryListener.
 */
package com.pritavo.calculation.common.view;

import android.view.View;

class EmptyViewClickListener implements View.OnClickListener {
    final EmptyView owner;

    EmptyViewClickListener(EmptyView emptyView) {
        owner = emptyView;
    }

    @Override
    public void onClick(View v) {
        // Only attached when a listener was supplied, so listener is non-null here.
        owner.listener.onRetry();

    }
}
