/*
 * Computes the app's file paths once, when the class is first loaded, under the external files
 * directory, or under internal storage when that is unavailable.
 */
package com.pritavo.calculation.common;

import android.content.Context;

import com.pritavo.calculation.ApplicationManager;

import java.io.File;

/**
 * 文件路径常量；除tempDir外，目录都以"/"结尾，调用方直接拼接文件名
 */
public class PathConstants {
    /**
     * Volley缓存目录，相对于getCacheDir()
     */
    public static String tempDir = "volley";
    /**
     * Static fields initialise in textual order, so rootDir must stay above the fields that join
     * it. ApplicationManager.appContext must already be set when this class loads.
     */
    private static String rootDir = getRootDir(ApplicationManager.appContext);
    public static String imageDir = rootDir + "image/";
    public static String avatarDir = rootDir + "avatar/";
    public static String resultDir = rootDir + "result/";
    public static String shotDir = rootDir + "shot/";
    /**
     * 设备信息文件（InfoFileStore）
     */
    public static String infoFile = rootDir + "info/device_info.json";

    private static String getRootDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files directory is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + "/";
    }
}
