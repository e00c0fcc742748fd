/*
 * Static logging helpers that write every message under one fixed tag at info or debug level, and
 * print nothing while the public debug flag is false.
 */
package com.pritavo.calculation.common;

import android.util.Log;

/**
 * 日志工具类：所有日志使用同一个TAG，由debug开关控制是否输出
 */
public class AppLog {
    private static final String TAG = "Engineer";
    /**
     * 日志开关
     */
    public static boolean debug = true;

    public static void info(String msg) {
        if (debug) {
            // String.valueOf makes a null message log as the text "null".
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
