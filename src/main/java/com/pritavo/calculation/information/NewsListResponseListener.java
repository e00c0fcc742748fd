/*
 * Handles one list response for NewsLoader. The timestamp field holds the request's start time: 0
 * means a refresh and anything else a load-more, which decides the callback fired. Successful data
 * is merged into the loader's shared listBean before the fragment is called back.
 */
package com.pritavo.calculation.information;

import com.android.volley.VolleyError;
import com.pritavo.calculation.common.http.api.ApiCallback;
import com.pritavo.calculation.data.bean.information.NewsItemBean;
import com.pritavo.calculation.data.bean.information.NewsListBean;
import com.pritavo.calculation.common.CommonUtils;

class NewsListResponseListener extends ApiCallback<NewsListBean> {

    final NewsLoader loader;
    final long timestamp;

    NewsListResponseListener(NewsLoader loader, long timestamp) {
        this.loader = loader;
        this.timestamp = timestamp;
    }

    @Override
    public void onError(VolleyError error) {
        // Transport errors go to the failure callback that matches the kind of request.
        if (timestamp == 0) {
            loader.callback.onRefreshFailed(null);

        } else {
            loader.callback.onLoadMoreFailed(null);
        }
    }

    @Override
    public void onSuccess(NewsListBean data) {

        formatItemTimes(data);
    }

    @Override
    public void onResponse(NewsListBean data) {

        handleListResponse(data);
    }

    public void formatItemTimes(NewsListBean newsListBean) {

        // Display times are filled only for status 1000 with a non-null list, formatting each
        // item's timestamp into timeStr.
        if (newsListBean.status == 1000) {
            if (newsListBean.data != null && newsListBean.data.list != null) {
                for (NewsItemBean itemBean : newsListBean.data.list) {

                    itemBean.timeStr = CommonUtils.formatTimestamp(itemBean.timestamp);
                }

            }
        }
    }

    public void handleListResponse(NewsListBean bean) {

        if (bean.status == 1000) {

            if (bean.data != null && bean.data.list != null && bean.data.list.size() > 0) {

                // A full page is taken as 20 items: 20 or more returned sets hasNext true, while 7
                // returned sets it false.
                loader.listBean.hasNext = bean.data.list.size() >= 20;

                if (timestamp == 0) {

                    // A refresh clears and refills the existing list object instead of replacing
                    // it, because the adapter reads from the same listBean. incry_count is copied
                    // only on refresh.
                    loader.listBean.data.list.clear();
                    loader.listBean.data.list.addAll(bean.data.list);
                    loader.listBean.data.incry_count = bean.data.incry_count;
                    loader.callback.onRefreshSuccess(null);
                } else {

                    loader.listBean.data.list.addAll(bean.data.list);
                    loader.callback.onLoadMoreSuccess(null);
                }
            } else {
                // An empty or missing list ends paging, so the scroll listener stops asking for
                // more.
                loader.listBean.hasNext = false;

                if (timestamp == 0) {
                    loader.callback.onRefreshEmpty(null);

                } else {
                    loader.callback.onLoadMoreEmpty(null);

                }
            }
        } else {

            // Any status other than 1000 is a failure of the matching kind, and the list and
            // hasNext are left unchanged.
            if (timestamp == 0) {
                loader.callback.onRefreshFailed(null);

            } else {
                loader.callback.onLoadMoreFailed(null);
            }
        }

    }

}
