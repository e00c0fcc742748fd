/*
 * Stand-in for the analytics SDK's start-up configuration (app key and channel). Part of the
 * no-op analytics replacement; it only holds the values it is given.
 */
package com.stats.agent;

import android.content.Context;

public class AnalyticsConfig {
    public final Context context;
    public final String appKey;
    public final String channel;

    public AnalyticsConfig(Context context, String appKey, String channel) {
        this.context = context;
        this.appKey = appKey;
        this.channel = channel;
    }
}
