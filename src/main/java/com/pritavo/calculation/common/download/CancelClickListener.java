/*
 * Handles the negative button of the task dialog that DownloadHandler shows. For a task whose
 * status is 404, it removes the task from DownloadTasks and cancels its notification. For any
 * other status it does nothing.
 */
package com.pritavo.calculation.common.download;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
   final DownloadHandler handler;
   final DownloadTask task;

   CancelClickListener(DownloadHandler handler, DownloadTask task) {
      this.handler = handler;
      this.task = task;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int i) {
      if(this.task.status == 404) {
         DownloadTasks.removeTask(this.task.url);
         this.handler.service.cancelNotification(this.task.notificationId);
      }

   }
}
