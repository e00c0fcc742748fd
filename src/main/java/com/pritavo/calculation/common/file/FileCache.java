/*
 * File helpers for an existence check, recursive delete and appending UTF-8 text.
 */
package com.pritavo.calculation.common.file;

import com.pritavo.calculation.common.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileCache {

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * 删除文件或目录(包括目录中的全部内容)
     */
    public static void deleteRecursive(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        // Children are removed first because a directory is deleted only once it is empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * 以UTF-8追加文本到文件，目录不存在时创建
     *
     * @param dir 目录，以"/"结尾
     */
    public static void appendTextFile(String dir, String fileName, String text) {
        new File(dir).mkdirs();
        OutputStream out = null;
        try {
            // Append mode adds to the end instead of replacing the content, and a file that does
            // not exist is created. The directory and name are joined directly.
            out = new FileOutputStream(dir + fileName, true);
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(out);
        }
    }
}
