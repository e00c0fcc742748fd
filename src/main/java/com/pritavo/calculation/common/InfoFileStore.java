/*
 * Keeps device identifiers in a JSON file under the app's directory. readInfo loads the raw text,
 * parse turns it into a JSONObject (empty for missing or broken text), and putValue rewrites the
 * whole file with one key changed. saveDeviceInfo reads the file once and, for each of imei, imsi
 * and mac, writes the store's value only when the file has none. readInfo and putValue lock on the
 * class, and putValue re-enters readInfo under that same lock, so one put's read-modify-write is
 * not interleaved with another's.
 */
package com.pritavo.calculation.common;

import android.content.Context;
import android.text.TextUtils;

import com.pritavo.calculation.ApplicationManager;
import com.pritavo.calculation.common.prefs.DeviceIdentityStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息文件（JSON），保存imei、imsi、mac，使设备标识在重装后仍保持不变
 */
public class InfoFileStore {

    /**
     * 读取设备信息文件
     *
     * @return 文件中的JSON文本，文件不存在或读取失败时返回""
     */
    public static synchronized String readInfo() {
        File file = new File(PathConstants.infoFile);
        if (!file.exists()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding happens only after all bytes are collected, so a multibyte character split
            // across two buffers still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            CommonUtils.closeQuietly(in);
        }
    }

    /**
     * 写入一个值，文件中其他的值保持不变
     */
    public static synchronized void putValue(String key, String value) {
        // The current content is read first so other keys survive. A missing or unparsable file
        // starts from an empty object, and the unparsable text is then overwritten.
        JSONObject info = parse(readInfo());
        OutputStream out = null;
        try {
            info.put(key, value);
            File file = new File(PathConstants.infoFile);
            file.getParentFile().mkdirs();
            // Opened without append, so the file is truncated and receives the full JSON each
            // time.
            out = new FileOutputStream(file);
            out.write(info.toString().getBytes("UTF-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(out);
        }
    }

    /**
     * 保存设备信息：取得各个设备标识（缺少的由DeviceIdentityStore写入文件），
     * 只存在于SharedPreferences中的标识也补写到文件
     */
    public static void saveDeviceInfo() {
        Context context = ApplicationManager.appContext;
        DeviceIdentityStore store = DeviceIdentityStore.getInstance(context);
        JSONObject info = parse(readInfo());
        String[] keys = {"imei", "imsi", "mac"};
        for (String key : keys) {
            String value = "";
            try {
                if ("imei".equals(key)) {
                    value = store.getImei();
                } else if ("imsi".equals(key)) {
                    value = store.getImsi();
                } else {
                    value = store.getMac();
                }
            } catch (SecurityException e) {
                // 没有读取设备标识的权限
                e.printStackTrace();
            }
            // Checked against the snapshot read before the loop, so an existing value is never
            // overwritten. Each putValue rereads the file, so keys written earlier in the loop are
            // kept.
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(info.optString(key))) {
                putValue(key, value);
            }
        }
    }

    /**
     * Returns an empty object for empty or invalid text, so callers never get null.
     */
    private static JSONObject parse(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }
}
