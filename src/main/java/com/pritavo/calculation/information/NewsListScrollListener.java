/*
 * Requests the next page when scrolling stops near the end of the list while listBean.hasNext is
 * true.
 */
package com.pritavo.calculation.information;

import android.support.v7.widget.RecyclerView;

class NewsListScrollListener extends RecyclerView.OnScrollListener {

    final NewsListFragment fragment;

    NewsListScrollListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {

        if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.listBean.hasNext) {

            if (rv.getAdapter() == null) {

                return;
            }

            // load the next page once the list is within four items of its end
            int lastVisibleItem = fragment.getLastVisiblePosition(fragment.layoutManager);
            // The item count includes the footer view. With 10 items plus the footer, the count is
            // 11, so a last visible position of 7 or more triggers loading.
            if (lastVisibleItem >= (rv.getAdapter().getItemCount() - 4)) {

                // A non-zero start time marks this as a load-more request and keeps the refresh
                // spinner hidden.
                fragment.loadList(fragment.listBean.data.list.get(fragment.listBean.data.list.size() - 1).timestamp, 0);

            }
        }
    }
}
