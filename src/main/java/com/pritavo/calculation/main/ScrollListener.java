/*
 * Loads the next page of collects when scrolling stops with the last row in view.
 */
package com.pritavo.calculation.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

 class ScrollListener extends RecyclerView.OnScrollListener {
 final CollectFragment owner;

 ScrollListener(CollectFragment collectFragment) {
        owner = collectFragment;
        }

@Override
public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        // Checked only at rest; with 20 rows, last visible position 19 and hasMore set, page 2 is
        // loaded.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        if (owner.adapter != null && ((LinearLayoutManager)recyclerView.getLayoutManager())
        .findLastVisibleItemPosition() == owner.adapter.getItemCount() - 1) {
        if (owner.hasMore) {
        owner.page++;
        owner.loadPage(owner.page);
        }
        }
        }
        }
        }
