/*
 * Turns saved calculation folders into plain-text reports and hands them to other apps.
 * buildResultText walks each group's formula values, splits them into input parameters and
 * results, and appends a footer with the app version and the folder's date. share calls it once
 * per folder, writes each report as a text file in the shared result directory, and sends the file
 * URIs through a system chooser.
 */
package com.pritavo.calculation.common.export;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pritavo.calculation.common.PathConstants;
import com.pritavo.calculation.common.file.FileCache;
import com.pritavo.calculation.common.message.ToastUtils;
import com.pritavo.calculation.common.util.AppInfo;
import com.pritavo.calculation.data.bean.FolderBean;
import com.pritavo.calculation.data.bean.FormulaBean;
import com.pritavo.calculation.data.bean.ValueBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ResultShare {
    /**
     * Group headers and the dashed separator appear only when the folder holds more than one
     * group. A null or empty data list still yields the title line and the footer, so the returned
     * text is never empty.
     */
    public static String buildResultText(Context context, FolderBean folderBean){
        StringBuilder share = new StringBuilder();
        share.append("计算公式："+folderBean.formula_set_name+"\r\n");
        share.append("\r\n");
        if(folderBean.data!=null){
            if(folderBean.data.size()>0){
                for(int j = 0;j<folderBean.data.size();j++){
                    if(folderBean.data.size()>1) {
                        share.append("第" + (j + 1) + "组:\r\n");
                    }
                    FormulaBean formulaBean = folderBean.data.get(j).formulaBean;
                    // A group whose formula is missing or has no values adds nothing beyond its
                    // header and separator.
                    if(formulaBean!=null
                            &&formulaBean.values!=null
                            &&formulaBean.values.size()>0){
                        List<ValueBean> params =  new ArrayList<>();
                        List<ValueBean> result =  new ArrayList<>();
                        //按计算状态将数值分为相关参数和计算结果
                        for(int k = 0;k<formulaBean.values.size();k++){
                            ValueBean valueBean = formulaBean.values.get(k);
                            // For the DEFAULT status the temporary status decides: NO makes the
                            // value an input, and anything else makes it a result.
                            if(TextUtils.equals(valueBean.cal_status,"DEFAULT")){
                                if(TextUtils.equals(valueBean.temp_cal_status,"NO")){
                                    params.add(valueBean);
                                }else {
                                    result.add(valueBean);
                                }
                            }
                            else if(TextUtils.equals(valueBean.cal_status,"NO")){
                                // With status NO, only values of type 5 are listed as results;
                                // every other type is an input.
                                if(valueBean.value_type==5){
                                    result.add(valueBean);
                                }else {
                                    params.add(valueBean);
                                }
                            }else if(TextUtils.equals(valueBean.cal_status,"DEFAULT")){
                                result.add(valueBean);
                            } else {
                                // Any other status, null included, is treated as an input.
                                params.add(valueBean);
                            }
                        }
                        share.append("相关参数\r\n");
                        for(int k = 0;k<params.size();k++){
                            ValueBean valueBean = params.get(k);
                            // Each line reads desc(name plus optional sub)： value, so a value with
                            // name Q, sub 1 and number 2.5 prints as its desc followed by (Q1)：
                            // 2.5.
                            share.append(valueBean.desc+"("+valueBean.name);
                            if(!TextUtils.isEmpty(valueBean.sub)){
                                share.append(valueBean.sub);
                            }
                            share.append(")： "+valueBean.calculate_num);
                            share.append("\r\n");
                        }
                        share.append("计算结果\r\n");
                        share.append("\r\n");
                        for(int k = 0;k<result.size();k++){
                            ValueBean valueBean = result.get(k);
                            share.append(valueBean.desc+"("+valueBean.name);
                            if(!TextUtils.isEmpty(valueBean.sub)){
                                share.append(valueBean.sub);
                            }
                            share.append(")： "+valueBean.calculate_num);
                            share.append("\r\n");
                        }
                    }
                    if(folderBean.data.size()>1) {
                        // The separator goes only between groups, never after the last one.
                        if (j < folderBean.data.size() - 1) {
                            share.append("--------------------------------------\r\n");
                            share.append("\r\n");
                        }
                    }
                }
            }
        }
        share.append("\r\n");
        share.append("\r\n");
        share.append("================================\r\n");
        share.append("\r\n");
        AppInfo appInfo = new AppInfo(context);
        share.append("本结果由掌上水利"+appInfo.getVersionName()+"计算\r\n");
        Calendar calendar = Calendar.getInstance();
        // The stamp uses the folder's own time in milliseconds, not the current time, and prints
        // it as year.month.day without zero padding. The month gets 1 added because Calendar
        // months start at 0.
        calendar.setTimeInMillis(folderBean.time);
        share.append(calendar.get(Calendar.YEAR)+"."+(calendar.get(Calendar.MONTH)+1)+"."+calendar.get(Calendar.DATE));
        return share.toString();
    }

    public static void share(Activity activity, ArrayList<FolderBean> folder){
        if(folder!=null&&folder.size()>0) {
            String path = PathConstants.resultDir;
            // The result directory is emptied first, so the chooser only receives files written by
            // this call.
            FileCache.deleteRecursive(path);
            ArrayList<Uri> uritext = new ArrayList<>();
            for (int i = 0;i<folder.size();i++){
                String resultStr = buildResultText(activity,folder.get(i));
                if(!TextUtils.isEmpty(resultStr)) {
                    // The folder's index follows the millisecond, so folders written within the
                    // same millisecond still get files of their own.
                    String filename = (System.currentTimeMillis())+"_"+i+".txt";
                    FileCache.appendTextFile(path, filename, resultStr);
                    Uri uri =  Uri.fromFile(new File(path + filename));
                    uritext.add(uri);
                }
            }
            // One file is sent with ACTION_SEND and a single stream extra; two or more go as a
            // list with ACTION_SEND_MULTIPLE.
            boolean isShareMore = false;
            if(uritext.size()>1)
                isShareMore = true;
            String action = Intent.ACTION_SEND;
            if (isShareMore){
                action = Intent.ACTION_SEND_MULTIPLE;
            }
            Intent shareIntent = new Intent(action);
            if (isShareMore) {
                shareIntent.setType("*/*");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uritext);
            } else {
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uritext.get(0));
            }
            activity.startActivity(Intent.createChooser(shareIntent, "Share"));
        }else {
            // A null or empty folder list shows a failure toast and starts no share.
            ToastUtils.showToast(activity, "分享失败");
        }
    }
}
