/*
 * Writes a bitmap to a JPEG file at quality 100 on a new thread, creating the parent directories
 * first. The caller gets no result, and an I/O failure is only logged.
 */
package com.pritavo.calculation.common;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 在后台线程把图片保存为JPEG文件
 */
public class BitmapSaver {

    public static void saveBitmapAsync(final Bitmap bitmap, final String filePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream out = null;
                try {
                    File file = new File(filePath);
                    // The mkdirs result is not checked. If the directory is still missing,
                    // FileOutputStream throws and the catch logs it.
                    file.getParentFile().mkdirs();
                    out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } catch (IOException e) {
                    AppLog.info("saveBitmap error: " + e);
                } finally {
                    CommonUtils.closeQuietly(out);
                }
            }
        }).start();
    }
}
