/*
 * Runnable posted by the refresh listener that turns off the fragment's pull-to-refresh spinner
 * when it runs.
 */
package com.pritavo.calculation.main;

/**
 * 更新结束
 */

class RefreshDoneTask implements Runnable {
    final FormulaRefreshListener refreshListener;

    RefreshDoneTask(FormulaRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
