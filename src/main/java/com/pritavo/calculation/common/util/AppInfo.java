/*
 * Reads the app's version, the OS release and a distribution channel name. The constructor looks
 * up this package's info once; if that fails it stays null and the version getters return
 * fallbacks. getChannel asks ChannelReader first, then the application meta-data, then a fixed
 * default. A meta-data hit is written into ChannelReader's shared static field, so later
 * ChannelReader lookups return it without reading the APK.
 */
package com.pritavo.calculation.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

/**
 * 应用信息
 */
public class AppInfo {

    private PackageManager packageManager;
    private PackageInfo packageInfo = null;

    public AppInfo(Context context) {
        packageManager = context.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getChannel(Context context) {
        String channel = ChannelReader.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                // A missing metaData bundle or key leaves the channel empty, for the default below.
                Object value = appInfo.metaData == null ? null : appInfo.metaData.get("UMENG_CHANNEL");
                if (value != null) {
                    channel = String.valueOf(value);
                    ChannelReader.channelName = channel;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(channel)) {
            // Reached when neither the APK entry nor the meta-data gave a non-empty value.
            channel = "own01";
        }
        return channel;
    }

    public int getVersionCode() {
        // With no package info the code is Integer.MAX_VALUE, so it compares above any real
        // version code.
        int code = Integer.MAX_VALUE;
        if (packageInfo != null) {
            code = packageInfo.versionCode;
        }
        return code;
    }

    public String getVersionName() {
        String versionName = "";
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
