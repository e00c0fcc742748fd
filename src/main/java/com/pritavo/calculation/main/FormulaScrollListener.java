/*
 * Loads the next page of formula sets when scrolling stops at the end of the list and the fragment
 * reports more data.
 */
package com.pritavo.calculation.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 公式列表滚动监听
 */

class FormulaScrollListener extends RecyclerView.OnScrollListener {
    final FormulaLibraryFragment fragment;

    FormulaScrollListener(FormulaLibraryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The last adapter position belongs to the feedback footer: 20 rows plus the footer give a
     * count of 21, so loading triggers when position 20 is visible.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        //滚动到最后一个
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == fragment.adapter.getItemCount() - 1) {
            if (fragment.hasMore) {
                //加载下一页
                fragment.page++;
                fragment.loadFormulas(fragment.page);
            }
        }
    }
}
