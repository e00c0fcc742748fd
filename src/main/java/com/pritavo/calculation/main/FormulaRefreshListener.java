/*
 * Starts a formula set sync on pull-to-refresh. The spinner is stopped 500 ms after the sync call
 * returns, through a task posted on the fragment's handler.
 */
package com.pritavo.calculation.main;

import android.support.v4.widget.SwipeRefreshLayout;

import com.pritavo.calculation.calculate.result.FormulaSync;

/**
 * 公式下拉刷新监听
 */

class FormulaRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FormulaLibraryFragment fragment;

    FormulaRefreshListener(FormulaLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        //同步最新的公式
        FormulaSync.syncFormulaSets(fragment.activity, 0);
        fragment.handler.postDelayed(new RefreshDoneTask(this), 500);
    }
}
