/*
 * Static helpers shared across the app: pressed and default rounded backgrounds, phone and email
 * checks, request signing, device id hashing, saving images from data URIs or URLs into the shot
 * directory and then passing them to PictureSaver, keyboard control, file MD5 checks, CPU name
 * lookup and small formatting aids. md5 and toHex are the hashing core for signing, device ids and
 * file checks. closeQuietly is the stream cleanup used in finally blocks here and by other
 * classes.
 */
package com.pritavo.calculation.common;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.export.PictureSaver;
import com.pritavo.calculation.common.message.ToastUtils;
import com.pritavo.calculation.common.prefs.DeviceIdentityStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 公共工具类
 */
public class CommonUtils {
    /**
     * 签名密钥
     */
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * 设置按下/默认两种状态的圆角背景
     */
    public static void setStateBackground(View view, int strokeWidth, int strokeColor, int strokePressedColor,
                                          int fillColor, int fillPressedColor, int radius) {
        // StateListDrawable picks the first state set that matches, so the pressed shape is added
        // first. The empty set matches every state and must come last.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed},
                createShape(strokeWidth, strokePressedColor, fillPressedColor, radius));
        drawable.addState(new int[]{}, createShape(strokeWidth, strokeColor, fillColor, radius));
        view.setBackgroundDrawable(drawable);
    }

    /**
     * 设置圆角背景
     */
    public static void setRoundedBackground(View view, int strokeWidth, int strokeColor, int fillColor, int radius) {
        view.setBackgroundDrawable(createShape(strokeWidth, strokeColor, fillColor, radius));
    }

    /**
     * 设置按下/默认两种状态的圆角背景，同setStateBackground
     */
    public static void setRoundedBackground(View view, int strokeWidth, int strokeColor, int strokePressedColor,
                                            int fillColor, int fillPressedColor, int radius) {
        setStateBackground(view, strokeWidth, strokeColor, strokePressedColor, fillColor, fillPressedColor, radius);
    }

    /**
     * Stroke width and radius are passed straight to GradientDrawable, which takes them in pixels.
     */
    private static GradientDrawable createShape(int strokeWidth, int strokeColor, int fillColor, int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fillColor);
        shape.setStroke(strokeWidth, strokeColor);
        shape.setCornerRadius(radius);
        return shape;
    }

    /**
     * 黑色文字，用于EditText的错误提示
     */
    public static CharSequence toBlackHtml(Context context, String text) {
        // The text goes into the markup unescaped, so any tags inside it are parsed as HTML
        // instead of being shown.
        return Html.fromHtml("<font color=#000000>" + text + "</font>");
    }

    /**
     * 是否是手机号
     */
    public static boolean isValidPhone(String phone) {
        // Accepts exactly 11 digits with a leading 1. For example, 12345678901 passes, while
        // 22345678901 and 1234567890 fail. Null or empty input returns false before the regex
        // runs.
        return !TextUtils.isEmpty(phone) && Pattern.matches("^1\\d{10}$", phone);
    }

    /**
     * 是否是邮箱
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * 请求参数签名：按key排序后以k=v&k=v拼接(不含app_sign)，加上密钥取MD5
     */
    public static String signParams(HashMap<String, String> params) {
        // Keys are sorted so the signature does not depend on HashMap iteration order. For
        // example, {b=2, a=1, app_sign=x} gives "a=1&b=2" followed by the secret, then its MD5
        // hex. Values are not encoded, and a null value appears as "null".
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            // app_sign is skipped, so a map that already carries its signature hashes the same as
            // one without it.
            if ("app_sign".equals(key)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(key).append("=").append(params.get(key));
        }
        // The secret is appended directly after the last pair, with no separator.
        builder.append(APP_SECRET);
        return md5(builder.toString());
    }

    /**
     * 生成设备唯一标识
     */
    public static String getDeviceId(Context context) {
        try {
            // ANDROID_ID, the stored IMEI and the stored MAC are concatenated before hashing. A
            // null part joins as the text "null".
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            DeviceIdentityStore store = DeviceIdentityStore.getInstance(context);
            String id = md5(androidId + store.getImei() + store.getMac());
            // md5 returns "" on failure. That case, and any exception, falls through to a random
            // 32-hex-digit UUID that differs on each call.
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 保存base64格式(data:image/png;base64,...)的图片到相册
     */
    public static void saveDataUriImage(Context context, String dataUri) {
        String name = System.currentTimeMillis() + ".png";
        String path = PathConstants.shotDir + name;
        OutputStream out = null;
        try {
            // Everything after the first comma is the Base64 payload. With no comma, indexOf gives
            // -1, so the whole string is decoded.
            byte[] data = Base64.decode(dataUri.substring(dataUri.indexOf(",") + 1), Base64.DEFAULT);
            new File(PathConstants.shotDir).mkdirs();
            out = new FileOutputStream(path);
            out.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, R.string.save_pic_fail);
            return;
        } finally {
            closeQuietly(out);
        }
        // Reached only on success, after finally has closed the stream, so PictureSaver gets a
        // fully written file.
        PictureSaver.saveImage(context, path, name);
    }

    /**
     * 后台下载图片并保存到相册
     */
    public static void downloadImageSilently(final Context context, final String url) {
        // The Handler is bound to the main looper, so the toast and PictureSaver run on the UI
        // thread once the download thread finishes.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String name = System.currentTimeMillis() + ".jpg";
                final String path = PathConstants.shotDir + name;
                boolean success = false;
                InputStream in = null;
                OutputStream out = null;
                try {
                    // Any exception, including an HTTP error status raised by getInputStream,
                    // leaves success false.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    in = connection.getInputStream();
                    new File(PathConstants.shotDir).mkdirs();
                    out = new FileOutputStream(path);
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                }
                // The posted Runnable can only capture effectively final values, and success is
                // reassigned above, so it is copied here.
                final boolean saved = success;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (saved) {
                            PictureSaver.saveImage(context, path, name);
                        } else {
                            ToastUtils.showToast(context, R.string.save_pic_fail);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 获取焦点并弹出软键盘
     */
    public static void focusAndShowKeyboard(EditText editText) {
        // Focus is requested first because showSoftInput acts on the view that has focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 校验文件的MD5
     */
    public static boolean verifyFileMd5(String path, String md5) {
        InputStream in = null;
        try {
            // The file is hashed in 8 KB blocks, so it is never loaded whole. The comparison
            // ignores case, so an uppercase expected hash still matches. A missing file or read
            // error returns false.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest()).equalsIgnoreCase(md5);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * CPU型号(/proc/cpuinfo中的Hardware)
     */
    public static String getHardware() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Takes the text after the first colon of the first line starting with Hardware.
                // For example, "Hardware\t: abc123" gives "abc123". With no such line, or a read
                // error, Build.HARDWARE is returned.
                if (line.startsWith("Hardware") && line.contains(":")) {
                    return line.substring(line.indexOf(":") + 1).trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
        }
        return Build.HARDWARE;
    }

    /**
     * 时间戳(秒或毫秒)转为日期 yyyy-MM-dd
     */
    public static String formatTimestamp(long timestamp) {
        // Values below 10^12 are treated as seconds. For example, 1500000000 becomes 1500000000000
        // ms. Millisecond stamps already lie above that threshold.
        if (timestamp < 1000000000000L) {
            timestamp *= 1000;
        }
        // The date is formatted in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timestamp));
    }

    /**
     * 补足两位，如5 -> "05"
     */
    public static String padTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * 文字宽度(像素)
     */
    public static int measureTextWidth(Paint paint, String text) {
        // Rounds up so a fractional width is never cut short. For example, 10.2 px gives 11.
        return (int) Math.ceil(paint.measureText(text));
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes. On any error it returns "", which getDeviceId treats as
            // failure.
            return toHex(digest.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // & 0xff maps negative bytes to 0..255, so %02x always yields two lowercase digits.
            // For example, -1 gives ff and 10 gives 0a, so an MD5 becomes 32 characters.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    /**
     * Null is accepted so finally blocks can pass streams that were never opened. A close error is
     * printed, not thrown.
     */
    public static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
