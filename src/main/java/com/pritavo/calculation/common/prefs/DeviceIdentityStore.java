/*
 * Caches device identifiers in multi-process shared preferences, backed by a JSON info file. Each
 * identifier getter checks preferences first, then the info file, then the system service. A value
 * it had to fetch is written back to both stores. IMEI and IMSI fall back to random digit strings
 * when the system has none. The device id instead comes from CommonUtils.getDeviceId and is kept
 * only in preferences.
 */
package com.pritavo.calculation.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pritavo.calculation.ApplicationManager;
import com.pritavo.calculation.common.CommonUtils;
import com.pritavo.calculation.common.InfoFileStore;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存设备相关的唯一标识（IMEI、IMSI、MAC、device_id），在一个APP里、一个设备中都是唯一的
 */
public class DeviceIdentityStore {
    /**
     * One shared store, built from the application context so it does not hold an activity.
     */
    private static DeviceIdentityStore instance;
    private String prefName = "EC_Device_preference";
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private Context context;

    public DeviceIdentityStore(Context context) {
        this.context = context;
        // From Honeycomb on, MODE_MULTI_PROCESS lets other processes of the app see fresh values;
        // older versions use MODE_PRIVATE.
        prefs = this.context.getSharedPreferences(prefName, Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
        editor = prefs.edit();

    }

    /**
     * Any context may be passed, since only its application context is kept.
     */
    public static DeviceIdentityStore getInstance(Context context) {

        if (instance == null) {
            instance = new DeviceIdentityStore(context.getApplicationContext());
        }
        return instance;
    }

    private void saveString(String key, String value) {
        editor.putString(key, value);
        commitEdits();
    }
    private String getString(String key) {
        return prefs.getString(key, "");
    }

    /**
     * apply writes asynchronously where available; on older versions commit blocks until written.
     */
    private void commitEdits() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public String getImei() {
        String imei = getString("userImei");
        if (TextUtils.isEmpty(imei)) {
            String infoString = InfoFileStore.readInfo();
            // A malformed info file is only logged and treated as having no IMEI.
            if (!TextUtils.isEmpty(infoString)) {
                try {
                    JSONObject jsonObject = new JSONObject(infoString);
                    imei = jsonObject.optString("imei");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(imei)) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = telephonyManager.getDeviceId();
                // The fallback IMEI is "01" plus 13 random digits, 15 characters. It is saved like
                // a real one, so later calls return the same value.
                if (TextUtils.isEmpty(imei)) {
                    Random random = new Random();
                    imei = "01";
                    for (int i = 0; i < 13; i++) {
                        imei += random.nextInt(10);
                    }
                }
                // Only a value fetched from the system or generated here goes to the info file;
                // one read from the file is just copied into preferences.
                InfoFileStore.putValue("imei", imei);
            }
            saveString("userImei", imei);
        }

        return imei;
    }


    public void setDeviceId(String device_id) {
        saveString("device_id", device_id);
    }

    public String getImsi() {
        String imsi = getString("userImsi");
        if (TextUtils.isEmpty(imsi)) {
            String infoString = InfoFileStore.readInfo();
            if (!TextUtils.isEmpty(infoString)) {
                try {
                    JSONObject jsonObject = new JSONObject(infoString);
                    imsi = jsonObject.optString("imsi");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(imsi)) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imsi = telephonyManager.getSubscriberId();

                // The fallback IMSI is the five-character prefix plus 10 random digits, 15
                // characters in all.
                if (TextUtils.isEmpty(imsi)) {
                    Random random = new Random();
                    imsi = "46001";
                    for (int i = 0; i < 10; i++) {
                        imsi += random.nextInt(10);
                    }
                }
                InfoFileStore.putValue("imsi", imsi);
            }
            saveString("userImsi", imsi);
        }

        return imsi;
    }
    public String getMac() {
        String mac = getString("userMac");
        if (TextUtils.isEmpty(mac)) {
            String infoString = InfoFileStore.readInfo();
            if (!TextUtils.isEmpty(infoString)) {
                try {
                    JSONObject jsonObject = new JSONObject(infoString);
                    mac = jsonObject.optString("mac");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(mac)) {
                // Uses the global application context rather than the stored one.
                WifiManager wifi = (WifiManager) ApplicationManager.appContext.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                mac = info.getMacAddress();
                // An absent MAC is stored as an empty string. That reads back as empty, so each
                // call repeats the lookup.
                if(TextUtils.isEmpty(mac)){
                    mac = "";
                }
                InfoFileStore.putValue("mac", mac);
            }
            saveString("userMac", mac);
        }

        return mac;
    }

    public String getDeviceId() {
        String deviceId = getString("device_id");

        // The id is saved once obtained, so CommonUtils.getDeviceId runs only until a non-empty
        // value is stored.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = CommonUtils.getDeviceId(context);
            setDeviceId(deviceId);
        }

        return deviceId;
    }
}
