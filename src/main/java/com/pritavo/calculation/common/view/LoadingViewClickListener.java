/*
 * Gates clicks on a LoadingView.
 */
package com.pritavo.calculation.common.view;

import android.view.View;

class LoadingViewClickListener implements View.OnClickListener {
    final LoadingView loadingView;

    LoadingViewClickListener(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onClick(View v) {

        // Clicks reach the external listener only while state is 1 or 2. In any other state, or
        // with no listener set, they are dropped.
        if (loadingView.state == 1
                || loadingView.state == 2) {
            if (loadingView.clickListener != null) {
                loadingView.clickListener.onClick(v);
            }
        }
    }
}
