/*
 * Builds and posts the feedback form. submitFeedback reports onStart to the listener, then fills a
 * parameter map with the message, the optional contact and device details. It sends the map as a
 * POST tagged with this tracker's tag, and the reply goes to a FeedBackResponse that calls back
 * into the same listener. setListener must be called first.
 */
package com.pritavo.calculation.mine;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.pritavo.calculation.common.CommonUtils;
import com.pritavo.calculation.common.file.HttpClient;
import com.pritavo.calculation.common.http.api.HttpRequests;
import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.common.http.api.RequestTracker;
import com.pritavo.calculation.common.util.DisplayInfo;
import com.pritavo.calculation.data.bean.RespStatusResultBean;

import java.util.HashMap;

public class FeedBackRequest extends RequestTracker{

    RequestStatusListener listener;

    public void submitFeedback(Context context, String description, String contact){
        // With no listener, nothing is sent, since the response would have nowhere to report.
        if(listener != null){
            listener.onStart(null);
            HashMap<String,String> params = new HashMap<>();
            params.put("message",description);
            if(!TextUtils.isEmpty(contact)){
                params.put("contactWay",contact);
            }
            // Screen size is sent as width*height, for example 1080*1920.
            params.put("resolution", DisplayInfo.screenWidth+"*"+DisplayInfo.screenHeight);
            params.put("deviceModel", Build.MODEL);
            params.put("cpu",CommonUtils.getHardware());
            params.put("access", HttpClient.getNetworkType(context));
            HttpRequests.sendRequest(tag, context, Request.Method.POST,
                    "http://www.calc-service.example/engineer/api/common/feedback",
                    params,RespStatusResultBean.class,new FeedBackResponse(this));
        }
    }

    public void setListener(RequestStatusListener listener) {
        this.listener = listener;
    }
}
