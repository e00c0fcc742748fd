/*
 * Pull-to-refresh handler that requests the first page. It passes the current first item's
 * timestamp as the end bound when the list has items, or 0 when it is empty, in which case no end
 * bound is sent.
 */
package com.pritavo.calculation.information;

import android.support.v4.widget.SwipeRefreshLayout;

class NewsListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final NewsListFragment fragment;

    NewsListRefreshListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

        if (fragment.listBean.data.list.size() > 0) {
            fragment.loadList(0, fragment.listBean.data.list.get(0).timestamp);
        } else {
            fragment.loadList(0, 0);
        }
    }
}
