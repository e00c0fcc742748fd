/*
 * Runs an AsyncTask on the shared thread pool instead of the default serial executor, so tasks
 * overlap.
 */
package com.pritavo.calculation.common.file;

import android.os.AsyncTask;

/**
 * AsyncTask工具类
 */
public class AsyncTaskUtil {

    /**
     * 在线程池中并行执行
     */
    @SafeVarargs
    public static <P> void executeParallel(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
