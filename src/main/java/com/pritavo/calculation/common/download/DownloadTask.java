/*
 * Holds the mutable state of one queued download. The enqueue methods fill in the request fields,
 * and the service and DownloadThread update the size, status and notification fields as it runs.
 */
package com.pritavo.calculation.common.download;

import android.app.Notification;

import java.util.ArrayList;

public class DownloadTask
{

    public int kind = 0;
    int notificationId = 3;
    public String title = "";
    public String url = "";
    public  boolean unzipAfter = false;
    public  String unzipPath = "";
    public long externalId = 0;
    public String savePath = "";
    public ArrayList<String> impressionUrls = new ArrayList<String>();
    public ArrayList<String> clickUrls = new ArrayList<String>();
    public String installTrackUrl = "";
    /**
     * Starting at 1 keeps the progress division non-zero before the real length is stored.
     */
    int totalSize = 1;
    int downloadedSize = 0;
    public int status = 0;
    public  String packageName = "";
    public  String unzippedPath = "";
    Notification notification = null;
    public boolean started = false;
    public boolean cancelled = false;
    public  String md5 = "";
    public boolean notificationSuppressed = false;
    public  int retryCount = 0;
    public  String errorMessage = "";

    public DownloadTask()
    {
    }
}
