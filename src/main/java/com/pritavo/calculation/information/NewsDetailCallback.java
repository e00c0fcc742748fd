/*
 * Connects request status to the detail screen, switching its loading view and writing the
 * received bean into the activity's detailBean before asking it to render.
 */
package com.pritavo.calculation.information;

import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.data.bean.information.NewsDetailBean;

class NewsDetailCallback implements RequestStatusListener {

    final NewsDetailActivity activity;

    NewsDetailCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object o) {

        activity.loadingView.setState(0);
    }

    @Override
    public void onSuccess(Object o) {

        activity.detailBean = (NewsDetailBean) o;
        activity.loadingView.setState(3);
        activity.showContent();
    }

    @Override
    public void onFailure(Object o) {
        // A failure keeps an already shown article: state 2 appears only when nothing was loaded
        // yet, and otherwise the view returns to state 3 as on success.
        if (activity.detailBean == null) {

            activity.loadingView.setState(2);

        } else {
            activity.loadingView.setState(3);
        }

    }
}
