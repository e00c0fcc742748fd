/*
 * Receives list-load outcomes from NewsLoader and updates NewsListFragment's refresh spinner,
 * loading view and adapter. Each handler returns early when the fragment has no activity, its
 * activity is finishing or the fragment is detached, so views are not touched after the screen
 * goes away. Refresh outcomes stop the spinner, while load-more outcomes only redraw the list.
 */
package com.pritavo.calculation.information;

import com.pritavo.calculation.common.http.api.LifecycleListener;

class NewsListCallback implements LifecycleListener {


    final NewsListFragment fragment;

    NewsListCallback(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Object result) {

    }

    @Override
    public void onRefreshSuccess(Object result) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.isDetached()) {
            return;
        }

        // By this point NewsListResponseListener has already replaced listBean's items, so
        // refreshAdapter shows the new first page.
        fragment.refreshLayout.setRefreshing(false);
        fragment.loadingView.hide();
        fragment.refreshAdapter();
    }

    @Override
    public void onRefreshFailed(Object result) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.isDetached()) {
            return;
        }

        fragment.refreshLayout.setRefreshing(false);
        // The failure view appears only when the list has no items, so a failed refresh over
        // existing items keeps showing them.
        if (fragment.listBean.data.list.size() == 0) {

            fragment.loadingView.showFailed();

        }
    }

    @Override
    public void onRefreshEmpty(Object result) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.isDetached()) {
            return;
        }

        fragment.refreshLayout.setRefreshing(false);
        // As with failure, the empty view is shown only when there is nothing already listed.
        if (fragment.listBean.data.list.size() == 0) {

            fragment.loadingView.showEmpty();
        }
    }

    @Override
    public void onLoadMoreEmpty(Object result) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.isDetached()) {
            return;
        }

        // The redraw also updates the footer from listBean.hasNext, which was set to false just
        // before this empty callback.
        fragment.refreshAdapter();
    }

    @Override
    public void onLoadMoreSuccess(Object result) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.isDetached()) {
            return;
        }

        fragment.refreshAdapter();
    }

    @Override
    public void onLoadMoreFailed(Object result) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.isDetached()) {
            return;
        }

        // A failed load-more leaves hasNext unchanged, so the footer stays as it was and scrolling
        // can request the page again.
        fragment.refreshAdapter();

    }
}
