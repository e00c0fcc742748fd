/*
 * Keeps screen size and density figures in static fields shared by the whole process, plus helpers
 * that use them. initDisplayMetrics fills the fields from the application's display metrics. Until
 * it runs, density is 0, so dpToPx returns 0 for any input.
 */
package com.pritavo.calculation.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

/**
 * 显示屏信息
 */

public class DisplayInfo {

    public static int screenWidth, //屏幕宽（像素，如：480px）
            screenHeight, //屏幕高（像素，如：800p）
            screenMinSize, //屏幕最小尺寸 例如320
    densityDpi, // 屏幕密度值
            statusBarHeight; // 状态栏高度

    public static float density, //屏幕密度（0.75 / 1.0 / 1.5）
            scaledDensity, // 字体缩放比
            xDpi, // 屏幕密度
            yDpi; // 屏幕密度

    private static double scaleFactor = 0.85;

    private static int[] sizeBuckets = {110, 160, 320, 480, 640, 720, 1200};

    /**
     * 根据手机的分辨率从 dp(虚拟像素) 的单位 转成为 px(像素)
     *
     * @param dp 长度单位
     * @return 实际的px像素单位
     */
    public static int dpToPx(float dp) {
        // Adds 0.5 before truncating in order to round: with density 2.0, 12.3dp gives 24.6 + 0.5
        // = 25.1, so 25px.
        return (int) (density * dp + 0.5f);
    }

    /**
     * 粗略的判断屏幕大小分类，例如320，480，640等
     */
    public static int getSizeBucket(int min) {
        // Maps the shorter screen side to a listed size: 360 falls in (240, 400] and gives 320,
        // and anything above 960 gives 1200.
        return (min <= 135 ? sizeBuckets[0] : min <= 240 ? sizeBuckets[1] : min <= 400 ? sizeBuckets[2] : min <= 560 ? sizeBuckets[3]
                : min <= 680 ? sizeBuckets[4] : min <= 960 ? sizeBuckets[5] : sizeBuckets[6]);
    }

    /**
     * 初始化view上的尺寸信息
     */
    public static void initDisplayMetrics(Context context) {
        if (context != null) {
            DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();

            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            screenMinSize = screenWidth > screenHeight ? screenHeight : screenWidth;
            density = dm.density;
            scaledDensity = dm.scaledDensity;
            xDpi = dm.xdpi;
            yDpi = dm.ydpi;
            densityDpi = dm.densityDpi;

            // Runs after density is set, because the status bar fallback converts 25dp through
            // dpToPx.
            statusBarHeight = getStatusBarHeight(context);
        }

    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // A nonzero height from an earlier call is kept, so later calls skip the lookup and return
        // it.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = context.getResources().getDimensionPixelSize(
                        x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (statusBarHeight == 0) { // 失败设置默认值
            statusBarHeight = dpToPx(25);
        }

        return statusBarHeight;
    }
}
