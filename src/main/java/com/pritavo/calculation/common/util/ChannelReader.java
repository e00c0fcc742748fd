package com.pritavo.calculation.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 提供方法，读取渠道号。可直接在apk中写入渠道号，并从apk中读取。
 */
public class ChannelReader {
    /**
     * Cached after the first non-empty read so the APK is scanned only once. AppInfo also writes
     * it.
     */
    public static String channelName;

    /**
     * 获取渠道名称
     *
     * @param context 可以是Application Context.
     * @return 如果没有获取成功(或模拟器获取不到渠道号)，则返回空字符串
     */
    public static String getChannel(Context context) {
        return getChannelOr(context, "");
    }

    /**
     * 获取渠道名称
     *
     * @param context 可以是Application Context.
     * @param defaultChannel 默认值
     * @return 如果没有获取成功(或模拟器获取不到渠道号)，则默认值为defaultChannel
     */
    public static String getChannelOr(Context context, String defaultChannel) {
        String ret = defaultChannel;
        if (!TextUtils.isEmpty(channelName)) {
            ret = channelName;
        } else {
            String channelKey = "engineer_channel";
            channelName = readChannelFromApk(context, channelKey);
            if (!TextUtils.isEmpty(channelName)) {
                ret = channelName;
            }
        }
        return ret;
    }

    /**
     * @param context    Application Context
     * @param channelKey 渠道标识
     */
    private static String readChannelFromApk(Context context, String channelKey) {
        //从apk包中获取
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        //注意这里：默认放在meta-inf/里， 所以需要再拼接一下
        String key = "META-INF/" + channelKey;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // The first entry whose name starts with the key wins. The name after key + "_"
                // is the channel, e.g. "META-INF/engineer_channel_abc" gives "abc".
                if (entryName.startsWith(key)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The channel is everything after key + "_" in the full entry name, including any
        // further underscores.
        String channel = "";
        if (ret.startsWith(key + "_")) {
            channel = ret.substring(key.length() + 1);
        }

        return channel;
    }

}
