/*
 * Reads and writes app-level flags and formula timing values in multi-process shared preferences.
 * Every getInstance call builds a new store over the same file. Each setter commits synchronously,
 * so a value written through one instance is on disk before another reads it.
 */
package com.pritavo.calculation.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.pritavo.calculation.ApplicationManager;

public class EngineerPreferenceStore {
    Context context;
    private String prefsName = "EngineerPreferences";

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * 是否是第一次运行程序
     */
    public boolean isFirstOpen() {
        // Defaults to true when never set, so a fresh install counts as a first open.
        return prefs.getBoolean("isFirstOpen", true);
    }

    public void setFirstOpen(boolean isFirstOpen){
        editor.putBoolean("isFirstOpen", isFirstOpen);
        editor.commit();
    }

    public String getUserAgent() {
        return prefs.getString("UserAgent", "");
    }
    public void setUserAgent(String userAgent) {
        editor.putString("UserAgent", userAgent);
        editor.commit();
    }

    public EngineerPreferenceStore(Context context) {
        super();
        this.context = context;
        // Multi-process mode from Honeycomb on lets other processes of the app read current
        // values.
        prefs = this.context.getSharedPreferences(prefsName, Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB ?  Context.MODE_MULTI_PROCESS :Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static EngineerPreferenceStore getInstance(Context context) {
        // A null context falls back to the global application context instead of failing.
        if(context==null)
            return new EngineerPreferenceStore(ApplicationManager.appContext);

        return new EngineerPreferenceStore(context.getApplicationContext());
    }


    public long getFormulaSyncTime() {
        // Returns 0 until a sync time is stored under key FormulaSetSynTime.
        return prefs.getLong("FormulaSetSynTime",0);
    }

    public void setFormulaSyncTime(long time) {
        editor.putLong("FormulaSetSynTime",time);
        editor.commit();
    }

    public long getFormulaInfoTime(){
        return prefs.getLong("FormulaSetInfoTime",0);
    }

    public void setFormulaInfoTime(long time){
        editor.putLong("FormulaSetInfoTime",time);
        editor.commit();
    }

    public void setFormulaInfoDate(String date){
        editor.putString("FormulaSetInfoDate",date);
        editor.commit();
    }

    public String getFormulaInfoDate(){
        return prefs.getString("FormulaSetInfoDate","");
    }

    public int getRetainLong() {
        // Defaults to 4 when unset.
        return prefs.getInt("FormulaRetainLong",4);
    }

    public void setRetainLong(int retainLong) {
        editor.putInt("FormulaRetainLong",retainLong);
        editor.commit();
    }
    public long getDeleteMoreCacheTime() {
        // Returns 0 until a time is first stored.
        return prefs.getLong("DeleteMoreCacheFromZixunItem",0);
    }

    public void setDeleteMoreCacheTime(long time) {
        editor.putLong("DeleteMoreCacheFromZixunItem",time);
        editor.commit();
    }
}
