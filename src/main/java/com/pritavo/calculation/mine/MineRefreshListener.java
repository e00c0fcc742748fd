/*
 * Handles pull-to-refresh on the personal page by updating the usage section, starting a login and
 * then clearing the spinner.
 */
package com.pritavo.calculation.mine;

import android.support.v4.widget.SwipeRefreshLayout;

import com.pritavo.calculation.user.login.api.UserAccount;

class MineRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        final MineFragment fragment;

        MineRefreshListener(MineFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh(){
            if(fragment.footerView!=null){
                fragment.footerView.updateUsage();
            }
            UserAccount.login(fragment.activity);
            // The spinner is cleared as soon as UserAccount.login returns.
            fragment.refreshLayout.setRefreshing(false);
        }
    }
