/*
 * Volley request that decodes the response body as UTF-8 JSON into the given class with Gson.
 * parseNetworkResponse parses the body and calls the ResponseCallback right away with the object.
 * Volley's deliverResponse later hands the same object to the response listener. Headers and
 * params come from the constructor. setJsonBody switches getBody and getBodyContentType between
 * Volley's default form encoding and a JSON object built from the params.
 */
package com.pritavo.calculation.common.http.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.pritavo.calculation.common.AppLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson请求
 * 使用gson 进行解析response数据
 */
public class GsonRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Class<T> responseClass;
    private final ResponseCallback<T> callback;
    private final Response.Listener<T> responseListener;

    private boolean jsonBody = false;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    private static final String JSON_CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");

    /**
     * GsonRequest
     * @param method    méthodes
     * @param headers   Headers
     * @param url       URL
     * @param responseClass 返回类型
     * @param listener      响应监听器
     * @param errorListener 错误响应
     * @param responseCallback 响应回调
     */
    public GsonRequest(int method, Map<String, String> headers, String url, Class<T> responseClass,
                       Response.Listener<T> listener, Response.ErrorListener errorListener, ResponseCallback<T> responseCallback) {
        // With null params a JSON body is null, and Volley's default form body is null as well.
        this(method, headers, url, responseClass, null, listener, errorListener, responseCallback);
    }

    /**
     * GsonRequest
     * @param method    méthodes
     * @param headers   Headers
     * @param url       URL
     * @param responseClass 返回类型
     * @param params        请求参数
     * @param listener      响应监听器
     * @param errorListener 错误响应
     * @param responseCallback 响应回调
     */
    public GsonRequest(int method, Map<String, String> headers, String url, Class<T> responseClass,
                       Map<String, String> params, Response.Listener<T> listener,
                       Response.ErrorListener errorListener, ResponseCallback<T> responseCallback) {
        super(method, url, errorListener);
        this.responseClass = responseClass;
        this.params = params;
        this.responseListener = listener;
        this.headers = headers;
        this.callback = responseCallback;
    }

    /**
     * encode json to byte data
     */
    private byte[] encodeJson(Map<String, String> data, String charset) {
        // Each entry becomes a string-valued field, e.g. {a: "1"} becomes {"a":"1"}; encoding and
        // JSON failures are rethrown as RuntimeException.
        try {
            JSONObject params = new JSONObject();
            for (Map.Entry<String, String> entry: data.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
            return params.toString().getBytes(charset);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + charset, uee);
        } catch (JSONException e) {
            throw new RuntimeException("JSON err: " + charset, e);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded as UTF-8 whatever charset the response headers declare, and the
            // whole body is logged at info level.
            String json = new String(response.data, "UTF-8");
            AppLog.info(json);
            T t = gson.fromJson(json, responseClass);
            Response<T> result;
            // Gson returns null for an empty body, which becomes a ParseError so only the error
            // listener fires.
            if (t == null) {
                result = Response.error(new ParseError(new Exception("Net Error")));
            } else {
                // Only an IllegalArgumentException from the callback is swallowed. Any other
                // exception falls to the outer catch, which turns it into a ParseError, so the
                // error listener fires even though onSuccess already ran.
                try {
                    if (callback != null) {
                        callback.onSuccess(t);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // The cache entry is built from the response headers, so Volley's disk cache can
                // serve requests that have shouldCache set.
                result = Response.success(t, HttpHeaderParser.parseCacheHeaders(response));
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            // 捕获其他未知异常
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Volley runs this on the main thread after a successful parse. The listener is not
     * null-checked; HttpRequests always passes a ResponseForwarder.
     */
    @Override
    protected void deliverResponse(T response) {
        responseListener.onResponse(response);
    }


    /**
     * 设置body内容
     * @param jsonBody 如果param参数传递的是json格式数据为true
     *                 如果param参数传递的是 key-value 类型数据为false
     */
    public void setJsonBody(boolean jsonBody) {
        this.jsonBody = jsonBody;
    }

    /**
     * 获取headers
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Null headers fall back to Volley's default headers.
        return headers != null? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() {
        return this.params;
    }

    @Override
    public String getBodyContentType() {
        // The default is Volley's form content type in the params encoding; JSON mode sends
        // "application/json; charset=utf-8".
        return !jsonBody ? super.getBodyContentType() : JSON_CONTENT_TYPE;
    }


    @Override
    public byte[] getBody() throws AuthFailureError {
        if (!jsonBody) {
            return super.getBody();
        } else {
            // In JSON mode, null or empty params give a null body, so nothing is written.
            Map<String, String> params = getParams();
            if (params != null && params.size() > 0) {
                return encodeJson(params, getParamsEncoding());
            }
            return null;
        }
    }

}
