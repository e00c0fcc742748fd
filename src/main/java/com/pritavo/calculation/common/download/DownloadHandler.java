/*
 * Turns messages from DownloadMessenger, DelayedHandler and NotificationReceiver into actions,
 * dispatching on arg1. Code 81 refreshes notifications and re-arms the two-second timer while a
 * task is active. Code 82 finishes a download, checks and offers to install an APK, and records it
 * in InstallTrackerStore. Codes 83 and 84 handle cancel and stop, 88 reports a start, and 90 opens
 * a stop-or-retry dialog. Each branch looks its task up by URL in the static DownloadTasks list.
 */
package com.pritavo.calculation.common.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.pritavo.calculation.common.CommonUtils;
import com.pritavo.calculation.common.message.ToastUtils;

import java.io.File;
import java.util.Iterator;

class DownloadHandler extends Handler {
   final DownloadMarketService service;

   DownloadHandler(DownloadMarketService service) {
      this.service = service;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.arg1) {
      case 80:
         // Code 80 ends the service itself.
         this.service.stopSelf();
         break;
      case 81:
         boolean isActive = false;
         Iterator<DownloadTask> iterator = DownloadTasks.tasks.iterator();

         while(iterator.hasNext()) {
            DownloadTask item = iterator.next();
            // Because && binds tighter than ||, this reads (one task and status 0) or status 1 or
            // status 3. For example, tasks with statuses 0 and 1 make only the second one active.
            if(DownloadTasks.tasks.size() == 1 && item.status == 0 || item.status == 1 || item.status == 3) {
               isActive = true;
               this.service.updateNotification(item);
               // While the only task stays at status 0, every tick calls startPendingDownloads
               // again.
               if(DownloadTasks.tasks.size() == 1 && item.status == 0) {
                  this.service.startPendingDownloads(this.service);
               }
            }
         }

         // keep refreshing the notifications while something is running
         if(isActive) {
            // Re-arming after 2000 ms gives a refresh every two seconds. When no task matches,
            // clearing timerStarted records that the timer has stopped.
            this.service.progressTimer.scheduleDelayed(2000L);
         } else {
            this.service.timerStarted = false;
         }
         break;
      case 82:
         Bundle data = msg.getData();
         String netUrl = data.getString("netUrl");
         // findTask never returns null. For an unknown URL it returns a new DownloadTask, so the
         // fields read below are that object's defaults.
         DownloadTask apkInfo = DownloadTasks.findTask(netUrl);
         this.service.cancelNotification(apkInfo.notificationId);
         DownloadTasks.removeTask(netUrl);
         String filePath = data.getString("localPath");
         // Only paths ending in .apk, in any letter case such as "Game.APK", are checked,
         // installed and recorded. Other files go straight to the listener below.
         if(filePath.toLowerCase().endsWith(".apk")) {
            // This reads empty md5, or (not cancelled and the MD5 matches). An empty md5 skips the
            // check even for a cancelled task, while a set md5 on a cancelled task always fails.
            if(TextUtils.isEmpty(apkInfo.md5) || !apkInfo.cancelled && CommonUtils.verifyFileMd5(filePath, apkInfo.md5)) {
               if(!apkInfo.notificationSuppressed) {
                  Uri uri = Uri.fromFile(new File(filePath));
                  Intent installIntent = new Intent(Intent.ACTION_VIEW);
                  // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
                  installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  installIntent.setDataAndType(uri, "application/vnd.android.package-archive");

                  try {
                     // A failure to open the installer is only printed. The file stays on disk.
                     this.service.startActivity(installIntent);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            } else {
               if(!apkInfo.notificationSuppressed) {
                  ToastUtils.showToast(this.service, "安裝包错误!");
               }

               // A file that fails the check is deleted, whether or not the toast was shown.
               File apkFile = new File(filePath);
               apkFile.delete();
            }

            // This runs whether the check passed or failed. When the archive cannot be parsed, the
            // result is null and no record is written.
            PackageInfo packageInfo = this.service.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            if(packageInfo != null) {
               InstallTrackerStore.getInstance(this.service).insertRecord(netUrl, packageInfo.packageName, apkInfo.title, apkInfo.externalId, apkInfo.savePath, System.currentTimeMillis(), 0L, apkInfo.installTrackUrl, filePath);
            }
         }

         // The static listener hears about every finished download, not only APKs.
         if(DownloadMarketService.lastInstance != null) {
            DownloadMarketService.lastInstance.onTaskFinished(apkInfo.url, apkInfo.packageName, apkInfo.unzippedPath);
         }

         // Only kind-3 tasks report their finish, through postFinishEvent.
         if(apkInfo.kind == 3) {
            this.service.postFinishEvent(apkInfo);
         }
         break;
      case 83:
         Bundle notificationInfo = msg.getData();
         String url = notificationInfo.getString("netUrl");
         int notificationId = notificationInfo.getInt("taskId");
         // Here the notification id comes from the message rather than the task, which may be a
         // fresh default when the URL is unknown.
         DownloadTask dTask = DownloadTasks.findTask(url);
         DownloadTasks.removeTask(url);
         this.service.cancelNotification(notificationId);
         if(DownloadMarketService.lastInstance != null) {
            DownloadMarketService.lastInstance.onTaskCancelled(url, dTask.packageName, dTask.unzippedPath);
         }
         break;
      case 84:
         DownloadTask stoppedTask = DownloadTasks.findTask(msg.getData().getString("netUrl"));
         // The task stays in the list, and only its notification is redrawn from its current
         // fields.
         this.service.updateNotification(stoppedTask);
         break;
      case 88:
         String startedUrl = msg.getData().getString("netUrl");
         DownloadTask startedTask = DownloadTasks.findTask(startedUrl);
         if(startedTask.kind == 3) {
            this.service.postStartEvent(startedTask);
         }
         break;
      case 90:
         String clickedUrl = (String)msg.obj;
         DownloadTask clickedTask = DownloadTasks.findTask(clickedUrl);
         // The system alert window type lets this dialog appear even though its context is the
         // service, not an activity.
         AlertDialog dialog = (new AlertDialog.Builder(this.service)).create();
         dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
         dialog.setTitle("提示");
         // The message and positive label both switch on status 404, matching the two paths in
         // ConfirmClickListener.
         dialog.setMessage(clickedTask.status != 404?"是否停止下载?":"是否重新下载?");
         dialog.setButton((clickedTask.status != 404?"停止下载":"重新下载"), new ConfirmClickListener(this, clickedTask));
         dialog.setButton2("取消", new CancelClickListener(this, clickedTask));
         WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
         Display display = ((WindowManager)this.service.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
         // Portrait uses the full width and landscape half of it. For example, 1080x1920 gives
         // 1080, and 1920x1080 gives 960.
         if(display.getHeight() > display.getWidth()) {
            params.width = (int)(display.getWidth() * 1.0D);
         } else {
            params.width = (int)(display.getWidth() * 0.5D);
         }

         dialog.getWindow().setAttributes(params);
         dialog.show();
      }

   }
}
