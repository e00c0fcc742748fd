/*
 * Worker thread that uploads the cropped avatar file at activity.avatarPath and passes the
 * returned URL on to the profile update. It sends handler message 1 before starting. On success it
 * stores the URL in avatarUrl and posts UpdateProfileRunnable, which calls submitUserInfo. Every
 * other outcome sends message 4 with an error string and then message 3: an empty path, a missing
 * file, a null result, a status other than 1000, an empty URL or an exception.
 */
package com.pritavo.calculation.user;

import android.text.TextUtils;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.UpyunUploader;
import com.pritavo.calculation.common.AppLog;

import java.io.File;

import org.json.JSONObject;

class AvatarUploadThread extends Thread {
    final UserInfoActivity activity;

    AvatarUploadThread(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        activity.handler.sendEmptyMessage(1);
        boolean uploadFailed = true;

        try {
            if (!TextUtils.isEmpty(activity.avatarPath)) {
                activity.avatarFile = new File(activity.avatarPath);
                if (activity.avatarFile.exists()) {
                    String imageUrl = "";
                    UpyunUploader uploader = new UpyunUploader(this.activity.activity);
                    JSONObject result = uploader.uploadMedia(activity.avatarPath, 0);
                    // Only status 1000 together with a non-empty url counts as success. In every
                    // other case uploadFailed stays true and the finally block reports the error.
                    if (result != null && result.optInt("status", 0) == 1000) {
                        imageUrl = result.optString("url", "");
                        AppLog.info("img_Url: " + imageUrl);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            activity.avatarUrl = imageUrl;
                            // submitUserInfo is posted through the handler rather than called
                            // directly, so it runs on the handler's thread instead of this worker
                            // thread.
                            activity.handler.post(new UpdateProfileRunnable(this));
                            uploadFailed = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only a failed upload reports an error; a successful one continues with the profile update
            if (uploadFailed) {
                activity.handler.obtainMessage(4,
                        activity.activity.getResources().getString(R.string.uploadlogoerr)).sendToTarget();
                activity.handler.sendEmptyMessage(3);
            }
        }

    }
}
