/*
 * Handles the empty view's retry by showing the refresh spinner and reloading the current page
 * from the database; loadFormulas stops the spinner afterwards.
 */
package com.pritavo.calculation.main;

import com.pritavo.calculation.common.view.RetryListener;

/**
 * 重试监听
 */

class FormulaRetryListener implements RetryListener {
    final FormulaLibraryFragment fragment;

    FormulaRetryListener(FormulaLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        //开始刷新
        fragment.swipeRefreshLayout.setRefreshing(true);
        fragment.loadFormulas(fragment.page);
    }
}
