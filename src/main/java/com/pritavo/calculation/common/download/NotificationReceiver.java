/*
 * Receives two broadcasts. A notification click is forwarded to the handler as code 90, with the
 * URL as obj, so the dialog is built there. A clear action drops every task with status 404,
 * redraws the notifications of the remaining tasks, and then tells the static TaskEventCallback
 * with empty strings.
 */
package com.pritavo.calculation.common.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class NotificationReceiver extends BroadcastReceiver {
   final DownloadMarketService service;

   NotificationReceiver(DownloadMarketService service) {
      this.service = service;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if(intent.getAction().equals("com.pritavo.calculationengineer.mobo.download.notificationclick")) {
         String netUrl = intent.getStringExtra("netUrl");
         Message message = new Message();
         message.arg1 = 90;
         message.obj = netUrl;
         this.service.handler.sendMessage(message);
      } else if("com.pritavo.calculationengineer.mobo.download.notificationclear".equals(intent.getAction())) {
         int i;
         DownloadTask task;
         // drop failed tasks, then redraw the remaining notifications
         for(i = DownloadTasks.tasks.size() - 1; i >= 0; --i) {
            task = DownloadTasks.tasks.get(i);
            if(task.status == 404) {
               DownloadTasks.removeTask(task.url);
               this.service.cancelNotification(task.notificationId);
            }
         }

         for(i = 0; i < DownloadTasks.tasks.size(); ++i) {
            task = DownloadTasks.tasks.get(i);
            this.service.updateNotification(task);
         }

         if(DownloadMarketService.lastInstance != null) {
            // Empty strings mark a cancel that belongs to no single task.
            DownloadMarketService.lastInstance.onTaskCancelled("", "", "");
         }
      }

   }
}
