/*
 * The process-wide application object. It keeps a static handle to itself and to the app context,
 * tracks live activities in the order they register, and owns a cached thread pool. Activities
 * register on create and deregister on destroy. When the list becomes empty, every activity is
 * finished and the pool is shut down and set to null, so later work needs ensureExecutor first.
 * Startup also initialises display metrics and starts analytics with a channel taken from the app
 * info.
 */
package com.pritavo.calculation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.pritavo.calculation.common.util.AppInfo;
import com.pritavo.calculation.common.util.DisplayInfo;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApplicationManager extends Application {

    private List<Activity> activities = new LinkedList<>();
    public ExecutorService executor;
    private static ApplicationManager instance;

    public static Context appContext;

    /**
     * 实现单例
     */
    public static ApplicationManager getInstance() {

        // Null until onCreate runs, because the instance is assigned there.
        return instance;
    }

    private void shutdownExecutor() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * 添加Activity
     */
    public void addActivity(Activity activity) {

        activities.add(activity);
    }

    /**
     * 遍历所有Activity并finish
     */
    public void finishAllActivities() {
        // Finishes from the newest activity back to the oldest, then clears the list.
        for (int i = activities.size() - 1; i >= 0; i--)
            activities.get(i).finish();

        activities.clear();
        shutdownExecutor();
    }

    @SuppressLint("NewApi")
    public void removeActivity(Activity activity) {
        final int count = activities.size();
        if (count > 0) {
            for (int i = count - 1; i >= 0; i--) {
                // Matches by identity and removes only the most recently added occurrence.
                if (activities.get(i) == activity) {
                    activities.remove(i);
                    break;
                }
            }
        }

        // Also reached when the activity was never in the list, as long as the list is empty.
        if (activities.size() == 0)
            finishAllActivities();
    }

    public void ensureExecutor() {
        // Safe to call repeatedly; a new pool is made only after none exists or the old one was
        // shut down.
        if (executor == null)
            executor = Executors.newCachedThreadPool();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        DisplayInfo.initDisplayMetrics(appContext);

        instance = this;
        ensureExecutor();
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(this, "YOUR_ANALYTICS_APP_KEY", AppInfo.getChannel(this));
        MobclickAgent.startWithConfigure(config);

        MobclickAgent.setScenarioType(appContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setDebugMode(false);
    }
}
