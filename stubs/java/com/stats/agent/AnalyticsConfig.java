/*
 * Stand-in for the analytics SDK's start-up configuration (app key and channel). Part of the
 * no-op analytics replacement; it keeps nothing of what it is given.
 */
package com.stats.agent;

import android.content.Context;

public class AnalyticsConfig {

    public AnalyticsConfig(Context context, String appKey, String channel) {
    }
}
