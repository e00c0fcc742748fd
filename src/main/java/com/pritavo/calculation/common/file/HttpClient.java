/*
 * Network helpers: connectivity checks, the common parameter map for requests, a User-Agent
 * suffix, and a blocking GET that reports only the status code. Every member except getStatusCode
 * is static, and the instance from getInstance holds no state of its own. getStatusCode joins the
 * stored User-Agent from EngineerPreferenceStore with buildUserAgent's suffix. isSuccessCode then
 * classifies the result, and the -1 that marks an IO failure counts as a failure.
 */
package com.pritavo.calculation.common.file;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.pritavo.calculation.ApplicationManager;
import com.pritavo.calculation.common.prefs.DeviceIdentityStore;
import com.pritavo.calculation.common.prefs.EngineerPreferenceStore;
import com.pritavo.calculation.common.prefs.UserAccountStore;
import com.pritavo.calculation.common.util.AppInfo;
import com.pritavo.calculation.common.util.DisplayInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 网络状态、公共请求参数和简单的GET请求
 */
public class HttpClient {
    private static HttpClient instance;

    /**
     * Lazily creates the one instance; synchronized so two threads calling it first cannot each
     * create one.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 网络类型：wifi / mobile / none
     */
    public static String getNetworkType(Context context) {
        if (!isNetworkAvailable(context)) {
            return "none";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any connected type other than TYPE_WIFI, such as ethernet, is reported as mobile.
        return manager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * 添加公共参数(设备、版本、渠道及登录用户的uid和auth_token)，值不会为null
     */
    public static void addCommonParams(Context context, HashMap<String, String> params) {
        AppInfo appInfo = new AppInfo(context);
        DeviceIdentityStore device = DeviceIdentityStore.getInstance(context);
        UserAccountStore user = UserAccountStore.getInstance(context);
        putParam(params, "platform", "ANDROID");
        putParam(params, "app_version", appInfo.getVersionName());
        putParam(params, "version_code", String.valueOf(appInfo.getVersionCode()));
        putParam(params, "os_version", appInfo.getOsVersion());
        putParam(params, "channel", AppInfo.getChannel(context));
        putParam(params, "device_id", device.getDeviceId());
        // imei and imsi share one try block, so if reading imei throws SecurityException, imsi is
        // left out too while the later keys are still added.
        try {
            putParam(params, "imei", device.getImei());
            putParam(params, "imsi", device.getImsi());
        } catch (SecurityException e) {
            // 没有读取设备标识的权限
            e.printStackTrace();
        }
        putParam(params, "mac", device.getMac());
        putParam(params, "uid", user.getUid());
        putParam(params, "auth_token", user.getAuthToken());
        // Formatted as width x height, e.g. 1080 and 1920 give 1080x1920.
        putParam(params, "screen", DisplayInfo.screenWidth + "x" + DisplayInfo.screenHeight);
        putParam(params, "network", getNetworkType(context));
    }

    /**
     * Null values become empty strings, which is what the promise of no null values rests on.
     */
    private static void putParam(HashMap<String, String> params, String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    /**
     * WebView User-Agent后缀
     */
    public static String buildUserAgent(Context context) {
        // Begins with a space so it can be appended to an existing User-Agent; version v and
        // channel c give " Engineer/v (c)".
        return " Engineer/" + new AppInfo(context).getVersionName() + " (" + AppInfo.getChannel(context) + ")";
    }

    /**
     * 发起GET请求，只返回HTTP状态码，IO异常时返回-1
     */
    public int getStatusCode(String url) {
        HttpURLConnection connection = null;
        try {
            // A malformed URL throws MalformedURLException, which is an IOException, so it also
            // ends in -1.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            Context context = ApplicationManager.appContext;
            String userAgent = EngineerPreferenceStore.getInstance(context).getUserAgent();
            // Without a stored User-Agent the connection keeps the platform default and no suffix
            // is sent.
            if (!TextUtils.isEmpty(userAgent)) {
                connection.setRequestProperty("User-Agent", userAgent + buildUserAgent(context));
            }
            return connection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            // Runs on success and failure alike; connection is still null if the URL or
            // openConnection threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static boolean isSuccessCode(int code) {
        // Only 2xx counts: 200 and 299 pass, while 304 and the -1 failure value do not.
        return code >= 200 && code < 300;
    }
}
