/*
 * Lazily creates one shared, started Volley RequestQueue that uses an OkHttp stack and a disk
 * cache in the app's cache directory. getInstance builds the holder with double-checked locking.
 * Constructing the holder is what sets the static queue, and the queue is started at creation so
 * added requests are processed right away.
 */
package com.pritavo.calculation.common.http.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.pritavo.calculation.common.PathConstants;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 队列容器
 */
public class RequestQueueHolder {
    private static RequestQueue requestQueue = null;
    private static RequestQueueHolder instance = null;

    /**
     * 创建处理队列
     */
    private RequestQueueHolder(Context context) {
        // If building the client or stack throws, stack stays null and that null is passed to
        // createQueue. An Error is ignored silently, and an Exception is printed.
        HttpStack stack = null;
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
            okHttpClient.setReadTimeout(3 * 60, TimeUnit.SECONDS);
            okHttpClient.setWriteTimeout(2 * 60, TimeUnit.SECONDS);
            stack = new OkHttpStack(okHttpClient);
        } catch (Error e) {
            // 忽略错误，stack 保持为 null
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestQueue = createQueue(context, stack);
    }

    /**
     * 创建队列
     */
    public static RequestQueue createQueue(Context context, HttpStack stack) {
        //在缓存目录中创建一个缓存，保存从网络获得的请求
        File cacheDir = new File(context.getCacheDir(), PathConstants.tempDir);
        BasicNetwork network = new BasicNetwork(stack);

        // The third argument sets six network dispatcher threads. This constructor delivers
        // results on the main thread.
        RequestQueue delivery = new RequestQueue(new DiskBasedCache(cacheDir), network, 6);
        // 启动
        delivery.start();
        return delivery;
    }

    /**
     * 获取实例
     */
    public static RequestQueueHolder getInstance(Context context) {
        // A new holder is built whenever either static field is null. The constructor sets
        // requestQueue, so later calls normally skip the lock.
        if (instance == null || requestQueue == null) {
            synchronized (RequestQueueHolder.class) {
                if (instance == null || requestQueue == null) {
                    instance = new RequestQueueHolder(context.getApplicationContext());
                }
            }
        }
        return instance;
    }



    /**
     * 获取请求队列
     */
    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
