package com.pritavo.calculation.common.download;

public interface DownloadCallback {
   void onDownloadFinished(String filePath, String netUrl);

   void onDownloadPaused(String netUrl);

   void onDownloadProgress(String netUrl);

   void onDownloadStart(int notificationId, String netUrl);

   void onDownloadStopped(String netUrl);
}
