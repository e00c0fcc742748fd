/*
 * Retry tap on the list's loading view: it hides the view and reloads the first page with no end
 * bound, which also shows the refresh spinner.
 */
package com.pritavo.calculation.information;

import android.view.View;

class NewsListRetryListener implements View.OnClickListener {

    final NewsListFragment fragment;

    NewsListRetryListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.loadingView.hide();
        fragment.loadList(0, 0);
    }
}
