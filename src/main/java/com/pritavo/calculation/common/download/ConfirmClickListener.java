/*
 * Handles the positive button of the task dialog. Every task is removed from DownloadTasks and its
 * notification is cancelled. A task whose status is 404 is then enqueued again through the
 * DownloadMarketService method that matches its kind.
 */
package com.pritavo.calculation.common.download;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
   final DownloadHandler handler;
   final DownloadTask task;

   ConfirmClickListener(DownloadHandler handler, DownloadTask task) {
      this.handler = handler;
      this.task = task;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int i) {
      if(this.task.status != 404) {
         DownloadTasks.removeTask(this.task.url);
         this.handler.service.cancelNotification(this.task.notificationId);
      } else {
         // failed task: drop it and start it again the same way
         DownloadTasks.removeTask(this.task.url);
         this.handler.service.cancelNotification(this.task.notificationId);
         // Kinds 1, 2 and 3 each map to one enqueue method, which gets back the fields stored on
         // the task. A 404 task of any other kind is removed but not restarted.
         if(this.task.kind == 1) {
            DownloadMarketService.enqueueDownload(this.handler.service, this.task.title, this.task.unzipAfter, this.task.unzipPath, this.task.url, this.task.packageName);
         } else if(this.task.kind == 2) {
            DownloadMarketService.enqueueBackgroundDownload(this.handler.service, this.task.externalId, this.task.savePath, this.task.title, this.task.url);
         } else if(this.task.kind == 3) {
            DownloadMarketService.enqueueTrackedDownload(this.handler.service, this.task.externalId, this.task.impressionUrls, this.task.clickUrls, this.task.installTrackUrl, this.task.title, this.task.url);
         }
      }

   }
}
