/*
 * A background job started by LoadingActivity that clears expired cached data, using the activity
 * as context.
 */
package com.pritavo.calculation;

import com.pritavo.calculation.information.CacheHelper;

class PreloadTask implements Runnable {
    final LoadingActivity activity;

    PreloadTask(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CacheHelper.clearExpiredCache(activity.activity);
    }
}
