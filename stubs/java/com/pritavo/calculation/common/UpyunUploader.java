/*
 * Stand-in for the cloud media upload (UPYUN), which can't be reached. It stores the file under
 * PathConstants.avatarDir and answers like the service: {"status":1000,"url":"file://..."}.
 */
package com.pritavo.calculation.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

public class UpyunUploader {

    public UpyunUploader(Context context) {
    }

    /**
     * Blocking upload: copies the file and returns the stored file's url.
     *
     * @param type media type (0 = image)
     */
    public JSONObject uploadMedia(String localPath, int type) throws Exception {
        File source = new File(localPath);
        File dir = new File(PathConstants.avatarDir, "upload");
        dir.mkdirs();
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName());
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
        JSONObject result = new JSONObject();
        result.put("status", 1000);
        result.put("url", "file://" + target.getAbsolutePath());
        return result;
    }
}
