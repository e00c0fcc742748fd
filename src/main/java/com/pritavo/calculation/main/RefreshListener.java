/*
 * Handles a pull to refresh on the collect list: a logged-in user syncs with the server, otherwise
 * page 1 is reloaded from the local database.
 */
package com.pritavo.calculation.main;

import android.support.v4.widget.SwipeRefreshLayout;

import com.pritavo.calculation.user.login.api.UserAccount;

class RefreshListener
        implements SwipeRefreshLayout.OnRefreshListener {
    final CollectFragment owner;
    public RefreshListener(CollectFragment collectFragment) {
        owner = collectFragment;
    }

    @Override
    public void onRefresh() {
        boolean isLoggedIn = UserAccount.isLoggedIn(owner.activity);
        if (isLoggedIn) {
            owner.syncData();
        } else {
            owner.page = 1;
            owner.loadPage(owner.page);
        }
    }
}
