/*
 * Stops the collect list's pull-to-refresh spinner when a sync ends; it does nothing before the
 * layout exists.
 */
package com.pritavo.calculation.main;

class RefreshDoneCallback implements OnDoneListener {
    final CollectFragment owner;

    public RefreshDoneCallback(CollectFragment collectFragment) {
        owner = collectFragment;
    }

    @Override
    public void onDone() {
        if (owner.refreshLayout != null) {
            owner.refreshLayout.setRefreshing(false);
        }
    }
}
