/*
 * Stand-in for MobclickAgent, the Umeng analytics SDK (page and session statistics). Maven Central
 * serves only its 7.x and later builds, which no longer start through startWithConfigure and
 * UMAnalyticsConfig as the app does, so this plain no-op replacement lets the app run; it records
 * and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    /** The start-up configuration (app key and channel); it keeps nothing of what it is given. */
    public static class UMAnalyticsConfig {

        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
