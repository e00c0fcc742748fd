/*
 * Implements DownloadCallback by posting each event to the service handler. Finished, started,
 * cancelled and stopped events carry arg1 82, 88, 83 and 84, with the URL and other values in a
 * Bundle. Finished, cancelled and stopped also call startPendingDownloads directly, and progress
 * posts nothing.
 */
package com.pritavo.calculation.common.download;

import android.os.Bundle;
import android.os.Message;

class DownloadMessenger implements DownloadCallback {
   final DownloadMarketService service;

   DownloadMessenger(DownloadMarketService service) {
      this.service = service;
   }

   @Override
   public void onDownloadFinished(String filePath, String netUrl) {
      Message msg = new Message();
      msg.arg1 = 82;
      Bundle data = new Bundle();
      data.putString("netUrl", netUrl);
      data.putString("localPath", filePath);
      msg.setData(data);
      this.service.handler.sendMessage(msg);
      // sendMessage only queues the message, so startPendingDownloads runs on the calling thread
      // before the handler has removed the finished task.
      this.service.startPendingDownloads(this.service);
   }

   @Override
   public void onDownloadStarted(String netUrl) {
      Message msg = new Message();
      msg.arg1 = 88;
      Bundle data = new Bundle();
      data.putString("netUrl", netUrl);
      msg.setData(data);
      this.service.handler.sendMessage(msg);
   }

   @Override
   public void onDownloadProgress(String netUrl) {
   }

   @Override
   public void onDownloadCancelled(int notificationId, String netUrl) {
      Message msg = new Message();
      msg.arg1 = 83;
      Bundle data = new Bundle();
      data.putInt("taskId", notificationId);
      data.putString("netUrl", netUrl);
      msg.setData(data);
      this.service.handler.sendMessage(msg);
      this.service.startPendingDownloads(this.service);
   }

   @Override
   public void onDownloadStopped(String netUrl) {
      Message msg = new Message();
      msg.arg1 = 84;
      Bundle data = new Bundle();
      data.putString("netUrl", netUrl);
      msg.setData(data);
      this.service.handler.sendMessage(msg);
      this.service.startPendingDownloads(this.service);
   }
}
