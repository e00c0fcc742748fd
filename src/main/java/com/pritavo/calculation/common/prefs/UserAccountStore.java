/*
 * Keeps the signed-in user's profile and tokens in private shared preferences through one shared
 * instance. Setters write through a single editor and apply where supported. Getters return an
 * empty string or -1 for unset values. When no auth token is stored, getAuthToken builds a Base64
 * session token from the platform, device id, uid and current time.
 */
package com.pritavo.calculation.common.prefs;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.pritavo.calculation.common.crypto.Base64Encoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountStore {
    private static UserAccountStore instance;
    private Context context;
    private String prefsName = "UserAccountPreferences";
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public UserAccountStore(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Built once from the application context and reused for the life of the process.
     */
    public static UserAccountStore getInstance(Context context) {
        if(instance == null) {
            instance = new UserAccountStore(context.getApplicationContext());
        }
        return instance;
    }


    private void saveInt(String key, int value) {
        editor.putInt(key, value);
        commitEdits();
    }
    private void saveString(String key, String value) {
        editor.putString(key, value);
        commitEdits();
    }

    private int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }
    private String getString(String key) {
        return prefs.getString(key, "");
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    private String buildSessionToken(String uid){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform","ANDROID");
            jsonObject.put("device_id",DeviceIdentityStore.getInstance(context).getDeviceId());
            jsonObject.put("uid",uid);
            jsonObject.put("login_time",System.currentTimeMillis());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // getBytes uses the platform default charset.
        return Base64Encoder.encode(jsonObject.toString().getBytes());
    }



    /**
     * apply returns at once while commit blocks; both flush the one editor kept in the field.
     */
    private void commitEdits() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public String getUid() {
        return getString("uid");
    }

    public void setUid(String uid) {
        saveString("uid", uid);
    }

    public String getEmail() {
        return getString("email");
    }

    public void setEmail(String email) {
        saveString("email",email);
    }

    public String getUserNick() {
        return getString("user_nick");
    }

    public void setUserNick(String user_nick) {
        saveString("user_nick",user_nick);
    }

    public String getAvatar() {
        return getString("avatar");
    }

    public void setAvatar(String avatar) {
        saveString("avatar",avatar);
    }

    /**
     * -1 means nothing saved; major and job position use the same default.
     */
    public int getSex() {
        return getInt("sex", -1);
    }

    public void setSex(int sex) {
        saveInt("sex", sex);
    }

    public void setPhone(String phone) {
        saveString("phone",phone);
    }


    public void setAuthToken(String auth_token) {
        saveString("auth_token",auth_token);
    }

    /**
     * A built token is returned but not saved. Each call without a stored token therefore gives a
     * new login_time and a different string.
     */
    public String getAuthToken() {
        String authToken = getString("auth_token");

        if(TextUtils.isEmpty(authToken))
            authToken = buildSessionToken(getUid());

        return authToken;
    }

    public void setMajor(int major) {
        saveInt("Major", major);
    }
    public int getMajor() {
        return getInt("Major", -1);
    }

    public void setJobPosition(int position) {
        saveInt("JobPosition", position);
    }
    public int getJobPosition() {
        return getInt("JobPosition", -1);
    }

    public void setJobAddress(String address) {
        saveString("JobAddress", address);
    }
    public String getJobAddress() {
        return getString("JobAddress");
    }

    public void setVipStatus(int vip_status) {
        saveInt("VIPStatus", vip_status);
    }

    public void setVipLevel(int vip_level) {
        saveInt("VIPLevel", vip_level);
    }

    /**
     * Removes every key in this file, including uid and auth_token. commit makes the removal
     * synchronous, so it is on disk before the method returns.
     */
    public void clear() {
        editor.clear();
        editor.commit();

    }

}
