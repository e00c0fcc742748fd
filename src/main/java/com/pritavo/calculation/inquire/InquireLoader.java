/*
 * Starts the inquiry-list request. It tells the callback that loading has begun, then sends a GET
 * whose response is parsed into InquireListBean. The response goes to InquireResponseListener,
 * which forwards success or failure to the same callback.
 */
package com.pritavo.calculation.inquire;

import android.content.Context;

import com.android.volley.Request;
import com.pritavo.calculation.common.http.api.HttpRequests;
import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.common.http.api.RequestTracker;
import com.pritavo.calculation.data.bean.InquireListBean;

/**
 * 数据加载类
 */
public class InquireLoader extends RequestTracker {

    RequestStatusListener callback;

    public InquireLoader(RequestStatusListener callback) {
        this.callback = callback;
    }

    public void load(Context context) {
        // Without a callback no request is sent, because the response listener would have nowhere
        // to report.
        if (callback == null)
            return;
        callback.onStart(null);
        // This loader is handed to the listener so that the result reaches the callback field.
        HttpRequests.sendRequest("InquireNetUnit", context,
                Request.Method.GET, "https://www.calc-service.example/engineer/api/inquire/list", null, InquireListBean.class,
                new InquireResponseListener(this));
    }

}
