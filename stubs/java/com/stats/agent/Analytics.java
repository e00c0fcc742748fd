/*
 * Stand-in for the analytics SDK (page/session statistics). The SDK is not served by any
 * registry, so this plain no-op replacement lets the app run; it records and sends nothing.
 */
package com.stats.agent;

import android.content.Context;

public class Analytics {

    public static void init(AnalyticsConfig config) {
    }

    public static void setMode(Context context, AnalyticsMode mode) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void trackPage(String pageName) {
    }

    public static void trackSession(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
