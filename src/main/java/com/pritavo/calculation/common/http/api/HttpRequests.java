/*
 * Builds signed Volley requests and adds them to the shared queue from RequestQueueHolder. Each
 * entry point first checks connectivity. When offline it builds nothing, posts NoNetworkTask to
 * the main thread so onError runs later, and returns null. Otherwise it merges HttpClient's common
 * parameters, adds an app_sign unless one is present, wraps the one ApiCallback in the error,
 * response and success forwarders, sets a fresh 60-second retry policy and enqueues the request.
 * The entry points differ in where the parameters go: the URL query, a JSON body or a form body.
 */
package com.pritavo.calculation.common.http.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.pritavo.calculation.common.AppLog;
import com.pritavo.calculation.common.CommonUtils;
import com.pritavo.calculation.common.file.HttpClient;
import com.pritavo.calculation.common.http.volley.GsonRequest;
import com.pritavo.calculation.common.http.volley.RequestQueueHolder;
import com.pritavo.calculation.data.bean.RespStatusResultBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

/**
 * http请求具体执行类
 *
 */
public class HttpRequests {

    /**
     * 发起http请求   有数据缓存
     * @param tag 请求TAG
     * @param context Context
     * @param method    请求方法
     *                  {@link Request.Method#GET}
     *                  {@link Request.Method#POST}
     *                  {@link Request.Method#PUT}
     *                  {@link Request.Method#DELETE}
     * @param url       请求URL
     * @param params    请求参数
     * @param respClass 返回参数类型
     * @param callback  请求callback
     */
    public static <T extends RespStatusResultBean> Request<T> sendRequest(String tag, Context context, int method, String url, HashMap<String, String> params, Class<T> respClass, ApiCallback<T> callback) {
        // Delegates with caching requested; only GET keeps it, because the switch below turns
        // caching off for every other method.
        return sendRequestWithCache(tag, context, method, url, params, true, respClass, callback);
    }

    /**
     * 发起http请求
     * @param tag 请求TAG
     * @param context Context
     * @param method    请求方法
     *                  {@link Request.Method#GET}
     *                  {@link Request.Method#POST}
     *                  {@link Request.Method#PUT}
     *                  {@link Request.Method#DELETE}
     * @param url       请求URL
     * @param params    请求参数
     * @param respClass 返回参数类型
     * @param callback 请求callback
     */
    public static <T extends RespStatusResultBean> Request<T> sendRequestWithCache(String tag, Context context, int method, String url, HashMap<String, String> params, boolean isCache, Class<T> respClass, ApiCallback<T> callback) {
        context = context.getApplicationContext();
        GsonRequest request = null;
        // When offline the method returns null, so callers must not assume a Request. The error
        // reaches the callback later on the main looper, and with a null callback nothing is
        // reported.
        if (!HttpClient.isNetworkAvailable(context)) {
            // 网络不可用
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new NoNetworkTask(callback));
            }
        } else {
            // allParams feeds only the query string. For GET and DELETE the caller's entries are
            // copied in; for POST and PUT they stay out of the URL and go in the JSON body, so
            // there the signature covers only the common parameters.
            HashMap<String, String> allParams = new HashMap<>();
            if (params == null) {
                params = new HashMap<>();
            }
            if (method == Request.Method.GET || method == Request.Method.DELETE) {
                allParams.putAll(params);
            }
            // 获取公共参数并且进行签名
            HttpClient.addCommonParams(context, allParams);
            //签名
            if (!allParams.containsKey("app_sign")) {
                // Signing must come after addCommonParams so the common values are part of the
                // signed set; an app_sign already in the map is left as is.
                allParams.put("app_sign", CommonUtils.signParams(allParams));
            }

            // Adds the right separator, e.g. "/api/x" becomes "/api/x?" and "/api/x?a=1" becomes
            // "/api/x?a=1&"; a URL already ending in "?" or "&" is unchanged.
            if (!url.contains("?")) { // 说明没有ｇｅｔ参数
                url += "?";
            } else { // 已经有参数了
                if (!url.endsWith("?") && !url.endsWith("&")) { // 末尾不是分隔符
                    url += "&";
                }
            }

            // allParams always holds at least app_sign, and buildQuery ends each pair with "&", so
            // the final URL always ends with "&".
            url += HttpRequests.buildQuery(allParams);
            // 打印请求的url,同时包含公共参数
            logRequestUrl(method, url);

            HashMap<String, String> headers = new HashMap<>();
            int httpMethod;
            // Only GET, POST, PUT and DELETE are accepted; any other value throws after the URL
            // has been logged. Every method but GET forces isCache to false.
            switch (method) {
                case Request.Method.GET:
                    httpMethod = Request.Method.GET;
                    break;
                case Request.Method.POST:
                    isCache = false;
                    httpMethod = Request.Method.POST;
                    break;
                case Request.Method.PUT:
                    isCache = false;
                    httpMethod = Request.Method.PUT;
                    break;
                case Request.Method.DELETE:
                    isCache = false;
                    httpMethod = Request.Method.DELETE;
                    break;
                default:
                    throw new RuntimeException("Http Method Error! ");
            }

            // The headers map is passed even when empty, so GsonRequest returns it instead of
            // Volley's default headers.
            if (!isCache) {
                headers.put("Cache-Control", "no-cache");
            }

            request = new GsonRequest(httpMethod, headers, url, respClass, params, new ResponseForwarder(callback), new ErrorForwarder(callback), new SuccessForwarder(callback));

            if (!TextUtils.isEmpty(tag)) {
                request.setTag(tag);
            }
            request.setJsonBody(true);
            // Lets Volley's disk cache store and serve the response; this is true only for a GET
            // called with isCache.
            request.setShouldCache(isCache);
            request.setRetryPolicy(createRetryPolicy());
            RequestQueueHolder.getInstance(context).getRequestQueue().add(request);            // 发起请求
        }
        return request;
    }


    /**
     * 执行GET请求 有数据缓存
     * @param params    请求参数
     * @param respClass 返回参数
     * @param callback  请求callback
     * @param <T>       返回参数类型
     */
    public static <T extends RespStatusResultBean> Request<T> getRequest(String tag, Context context, String url, HashMap<String, String> params, Class<T> respClass, ApiCallback<T> callback) {
        return getRequestWithCache(tag, context, url, params, true, respClass, callback);
    }

    /**
     * 执行GET请求
     * @param params    请求参数
     * @param isCache   是否进行磁盘缓存
     * @param respClass 返回参数
     * @param callback  请求callback
     * @param <T>       返回参数类型
     */
    public static <T extends RespStatusResultBean> Request<T> getRequestWithCache(String tag, Context context, String url, HashMap<String, String> params, boolean isCache, Class<T> respClass, ApiCallback<T> callback) {
        context = context.getApplicationContext();
        GsonRequest request = null;
        if (!HttpClient.isNetworkAvailable(context)) {
            // 网络不可用
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new NoNetworkTask(callback));
            }
        } else {
            // Unlike sendRequestWithCache, the common parameters and app_sign are written into the
            // caller's own map. A map reused for a later call still holds the earlier app_sign,
            // which the containsKey check then keeps.
            if (params == null) {
                params = new HashMap<>();
            }
            HttpClient.addCommonParams(context, params);
            //签名
            if (!params.containsKey("app_sign")) {
                params.put("app_sign", CommonUtils.signParams(params));
            }
            // 拼接URL
            if (!url.contains("?")) {
                url += "?";
            } else {
                if (!url.endsWith("?") && !url.endsWith("&")) {
                    url += "&";
                }
            }
            url += HttpRequests.buildQuery(params);
            AppLog.info(url);

            HashMap<String, String> header = new HashMap<>();
            if (!isCache) {
                header.put("Cache-Control", "no-cache");
            }
            // The seven-argument constructor passes null params, so all data goes in the query
            // string and no body is built.
            request = new GsonRequest(Request.Method.GET, header, url, respClass, new ResponseForwarder(callback), new ErrorForwarder(callback), new SuccessForwarder(callback));

            if (!TextUtils.isEmpty(tag)) {
                request.setTag(tag);
            }
            request.setShouldCache(isCache);
            request.setJsonBody(false);
            request.setRetryPolicy(createRetryPolicy());
            RequestQueueHolder.getInstance(context).getRequestQueue().add(request);            // 发起请求
        }
        return request;
    }

    /**
     * 建立http请求重试策略
     */
    public static RetryPolicy createRetryPolicy() {
        // Creates a new policy on each call because Volley retry policies count attempts per
        // request.
        return new ApiRetryPolicy();
    }

    /**
     * URL encoder
     */
    public static String buildQuery(HashMap<String,String> map) {
        // Keys come in HashMap order, so the pair order is not fixed. Only values are URL-encoded.
        // For example, {q: "a b"} gives "q=a+b&", and an empty map gives "".
        Iterator<String> iSet = map.keySet().iterator();
        StringBuffer url = new StringBuffer();
        try {
            while (iSet.hasNext()) {
                String key = iSet.next();
                String value = map.get(key);
                url.append(key).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url.toString();
    }

    /**
     * 打印请求的url,同时包含公共参数
     * @param method    methode
     * @param url       请求地址
     */
    private static void logRequestUrl(int method, String url) {
        switch (method) {
            case Request.Method.GET:
                AppLog.debug("API GET request_url：" + url);
                break;
            case Request.Method.POST:
                AppLog.debug("API POST request_url：" + url);
                break;
            case Request.Method.PUT:
                AppLog.debug("API PUT request_url：" + url);
                break;
            case Request.Method.DELETE:
                AppLog.debug("API DEL request_url：" + url);
                break;
        }
    }


    /**
     * 执行POST请求
     */
    public static <T extends RespStatusResultBean> Request<T> postRequest(String tag, Context context, String url, HashMap<String, String> params, Class<T> respClass, ApiCallback<T> callback) {
        return postRequestLegacy(tag, context, url, params, false, respClass, callback);
    }

    /**
     * 执行POST请求：不推荐
     */
    @Deprecated
    public static <T extends RespStatusResultBean> Request<T> postRequestLegacy(String tag, Context context, String url, HashMap<String, String> params, boolean isCache, Class<T> respClass, ApiCallback<T> callback) {
        context = context.getApplicationContext();
        GsonRequest request = null;
        if (!HttpClient.isNetworkAvailable(context)) {
            // 网络不可用
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new NoNetworkTask(callback));
            }
        } else {
            // As in getRequestWithCache, the caller's map receives the common parameters and
            // app_sign; here the signature covers every body parameter.
            if (params == null) {
                params = new HashMap<>();
            }
            HttpClient.addCommonParams(context, params);
            if (!params.containsKey("app_sign")) {  //签名
                params.put("app_sign", CommonUtils.signParams(params));
            }

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Cache-Control", "no-cache");

            // The URL is used as given, with no query string; every parameter, signature included,
            // goes in the body.
            request = new GsonRequest(Request.Method.POST, headers, url, respClass, params, new ResponseForwarder(callback), new ErrorForwarder(callback), new SuccessForwarder(callback));

            if(!TextUtils.isEmpty(tag)) {
                request.setTag(tag);
            }
            // A false jsonBody keeps Volley's form encoding, so the body is sent as key=value
            // pairs with the form content type.
            request.setJsonBody(false);
            request.setShouldCache(isCache);
            request.setRetryPolicy(createRetryPolicy());
            RequestQueueHolder.getInstance(context).getRequestQueue().add(request);            // 发起请求
        }
        return request;
    }



}
