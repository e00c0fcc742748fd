/*
 * Reloads the inquiry list when the user pulls to refresh; InquireCallback stops the spinner once
 * the request finishes.
 */
package com.pritavo.calculation.inquire;

import android.support.v4.widget.SwipeRefreshLayout;

class InquireRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final InquireFragment fragment;

    public InquireRefreshListener(InquireFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData();
    }
}
