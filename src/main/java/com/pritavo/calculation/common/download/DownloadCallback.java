/*
 * Events in a download's life, each keyed by its network URL. DownloadMessenger turns them into
 * handler messages.
 */
package com.pritavo.calculation.common.download;

public interface DownloadCallback {
   void onDownloadFinished(String filePath, String netUrl);

   void onDownloadStarted(String netUrl);

   void onDownloadProgress(String netUrl);

   void onDownloadCancelled(int notificationId, String netUrl);

   void onDownloadStopped(String netUrl);
}
