/*
 * Scroll listener that InquireFragment registers on the inquiry list; it keeps a reference to the
 * fragment, and its state-change callback takes no action.
 */
package com.pritavo.calculation.inquire;

import android.support.v7.widget.RecyclerView;

/**
 * 列表滑动监听器
 */
class InquireScrollListener extends RecyclerView.OnScrollListener {

    final InquireFragment fragment;

    public InquireScrollListener(InquireFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
