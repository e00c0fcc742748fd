/*
 * Copies an image file into the device's media store gallery under the given title and shows a
 * short toast saying whether that worked. Whatever the outcome, it then broadcasts a media scan
 * request for the file's path so gallery apps can find it.
 */
package com.pritavo.calculation.common.export;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.message.ToastUtils;

import java.io.FileNotFoundException;

public class PictureSaver {
    public static void saveImage(Context context, String path, String filename){
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, filename, null);
            ToastUtils.showToast(context,context.getResources().getString(R.string.save_pic_success));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showToast(context,context.getResources().getString(R.string.save_pic_fail));
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+path)));
    }
}
