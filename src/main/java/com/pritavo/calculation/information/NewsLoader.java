/*
 * Sends the news API requests and routes their results. loadDetail reports through the listener
 * passed with each call. loadList needs setListBean and setCallback first and returns silently if
 * either is null, because its response listener writes into listBean and notifies callback. Each
 * request is sent with the tracker's tag and registered through addRequest.
 */
package com.pritavo.calculation.information;

import android.content.Context;

import com.android.volley.Request;
import com.pritavo.calculation.common.http.api.HttpRequests;
import com.pritavo.calculation.common.http.api.LifecycleListener;
import com.pritavo.calculation.common.http.api.RequestTracker;
import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.data.bean.information.NewsDetailBean;
import com.pritavo.calculation.data.bean.information.NewsListBean;

import java.util.HashMap;

public class NewsLoader extends RequestTracker {

    LifecycleListener callback;

    NewsListBean listBean;

    public void loadDetail(Context context, int id, RequestStatusListener listener) {
        // With a null listener nothing is sent and no onStart is reported.
        if (listener == null) {

            return;
        }

        // onStart runs before the request is created, so the caller's loading state is set first.
        listener.onStart(null);

        addRequest(HttpRequests.sendRequest(tag,
                context,
                Request.Method.GET,
                String.format("http://www.newsapi.example/engineer/api/news/%1$s", "" + id),
                null,
                NewsDetailBean.class,
                new NewsDetailResponseListener(this, listener)
        ));
    }


    public void loadList(final Context context, final long startTime, final long endTime) {

        if (listBean == null || callback == null) {

            return;
        }

        callback.onStart(null);

        HashMap<String, String> params = new HashMap<>();
        // The start time is always sent as "timestamp", 0 for a refresh. "incrby_timestamp" is
        // added only for a positive endTime: refreshing a list whose first item has timestamp 1500
        // sends both values.
        params.put("timestamp", "" + startTime);

        if (endTime > 0) {
            params.put("incrby_timestamp", "" + endTime);
        }

        // Only startTime reaches the response listener, which tells a refresh from a load-more by
        // whether that value is 0.
        addRequest(HttpRequests.sendRequest(tag,
                context,
                Request.Method.GET,
                "http://www.newsapi.example/engineer/api/news/list",
                params,
                NewsListBean.class,
                new NewsListResponseListener(this, startTime)
        ));
    }

    public void setCallback(LifecycleListener callback) {
        this.callback = callback;
    }

    public void setListBean(NewsListBean listBean) {
        this.listBean = listBean;
    }
}
