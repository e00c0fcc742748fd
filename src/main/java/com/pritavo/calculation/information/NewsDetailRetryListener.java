/*
 * Click handler on the detail screen's loading view that fetches the article again through the
 * activity's loadDetail.
 */
package com.pritavo.calculation.information;

import android.view.View;

class NewsDetailRetryListener implements View.OnClickListener {

    final NewsDetailActivity activity;

    NewsDetailRetryListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.loadDetail();
    }
}
