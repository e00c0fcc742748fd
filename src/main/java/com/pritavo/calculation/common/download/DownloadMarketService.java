/*
 * Keeps the shared download queue moving and shows its progress in notifications. Callers use a
 * static enqueue method, which adds a task to DownloadTasks and starts this service. Each start
 * walks the queue and launches a DownloadThread for a pending task while DownloadTasks.freeThreads
 * allows, decrementing that count; the threads raise it again when they end. Thread events come
 * back through the DownloadMessenger built in the constructor. Notification taps and dismissals
 * arrive as broadcasts on the two private actions registered in onCreate.
 */
package com.pritavo.calculation.common.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.file.AsyncTaskUtil;
import com.pritavo.calculation.common.message.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class DownloadMarketService extends Service {

	/**
	 * Both actions serve twice: as the PendingIntent broadcasts of each notification and as the
	 * filters of notificationReceiver. A change to either string must keep both sides matching.
	 */
	final private String clickAction = "com.pritavo.calculationengineer.mobo.download.notificationclick";
	final private String clearAction = "com.pritavo.calculationengineer.mobo.download.notificationclear";
	/**
	 * The start loop uses this field as its own counter, so after a scan it equals the queue size.
	 */
	public int currentIndex = 0;
	public String currentAppName = "";

	DelayedHandler progressTimer;
	Handler handler;
	boolean timerStarted = false;
	private boolean finishRequested = false;
	private NotificationReceiver notificationReceiver;

	private DownloadCallback progressListener;
	static TaskEventCallback lastInstance = null;

	/**
	 * Builds the callback that every DownloadThread started here reports to, and the handler that
	 * receives the messages sent at the end of startPendingDownloads.
	 */
	public DownloadMarketService() {
		progressListener = new DownloadMessenger(this);
		handler = new DownloadHandler(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The timer first fires one second after creation, and timerStarted records that it was
		// scheduled.
		progressTimer = new DelayedHandler(this);
		progressTimer.scheduleDelayed(1000);
		timerStarted = true;

		notificationReceiver = new NotificationReceiver(this);
		IntentFilter intentFilter1 = new IntentFilter(clickAction);
		// The same receiver is registered once per action, and the single unregister in onDestroy
		// removes both registrations.
		registerReceiver(notificationReceiver, intentFilter1);
		IntentFilter intentFilter2 = new IntentFilter(clearAction);
		registerReceiver(notificationReceiver, intentFilter2);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(notificationReceiver != null)unregisterReceiver(notificationReceiver);
	}


	@Override
	public void onStart(Intent intent, int startID) {
		// Every startService call from an enqueue method lands here, so the whole queue is
		// rescanned each time a task is added.
		startPendingDownloads(this);
		super.onStart(intent, startID);
	}

	public void startPendingDownloads(Context context) {
		for (currentIndex = 0; currentIndex < DownloadTasks.tasks.size(); currentIndex++) {
			DownloadTask task = DownloadTasks.tasks.get(currentIndex);
			currentAppName = task.title;
			// A waiting task gets its first notification once; the started flag stops later
			// rescans from repeating it.
			if (task.status == 0 && !task.started) {
				task.started = true;
				updateNotification(task);
			}
			// A thread starts only for a task that is waiting, not yet complete, and only while a
			// slot is free. With freeThreads at 2 and three waiting tasks, the first two start and
			// the third waits for a later scan.
			if (task.downloadedSize < task.totalSize && DownloadTasks.tasks.get(currentIndex).status == 0 && DownloadTasks.freeThreads > 0) {
				if (!timerStarted) {
					progressTimer.scheduleDelayed(1000);
				}
				DownloadThread downloadThread = new DownloadThread(context, task.notificationId, task.unzipAfter, task.unzipPath, task.url, progressListener);
				DownloadTasks.freeThreads--;
				downloadThread.start();
			}
		}

		// When a finish was requested, or when no thread is busy and the queue is empty, the
		// handler gets a message with arg1 set to 80.
		if (this.finishRequested) {
			Message msg = new Message();
			msg.arg1 = 80;
			handler.sendMessage(msg);
		} else if (DownloadTasks.freeThreads == DownloadTasks.threadLimit && DownloadTasks.tasks.size() == 0) {
			Message msg2 = new Message();
			msg2.arg1 = 80;
			handler.sendMessage(msg2);
		}

	}

	/**
	 * Queues a kind 2 download with no unzip step and a caller-chosen save path and id, then
	 * starts the service to pick it up.
	 */
	public static void enqueueBackgroundDownload(Context context, long externalId, String savePath, String title, String url) {
		DownloadTask newTask = new DownloadTask();
		newTask.kind = 2;
		newTask.notificationId = DownloadTasks.nextId();
		newTask.title = title;
		newTask.url = url;
		newTask.unzipAfter = false;
		newTask.unzipPath = "";
		newTask.packageName = "";
		newTask.externalId = externalId;
		newTask.savePath = savePath;
		DownloadTasks.addTask(newTask);
		context.startService(new Intent(context, DownloadMarketService.class));
	}

	public static void enqueueTrackedDownload(Context context, long externalId,
			ArrayList<String> impressionUrls, ArrayList<String> clickUrls, String installTrackUrl, 
			String title, String url) {

		// A task already downloading or finished for this URL only gets a toast; any other status
		// goes on to reuse a saved file or enqueue.
		DownloadTask task = DownloadTasks.findTask(url);
		if(task.status == 1 || task.status == 2){
			ToastUtils.showToast(context, "正在下载");
		}else{
			long downloadTime = InstallTrackerStore.getInstance(context).getDownloadTime(title);
			// The window is 259,200,000 ms. A stored time of 0 means no earlier download and
			// always falls through to a new task.
			if(downloadTime != 0 && System.currentTimeMillis() - downloadTime < 72*60*60*1000){//下载时间小于72小时且文件存在
				String path = InstallTrackerStore.getInstance(context).getSavePath(title);
				File f = new File(path);
				if(f.exists()){
					Uri uri = Uri.fromFile(f);
					Intent intent = new Intent(Intent.ACTION_VIEW);  
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(uri, "application/vnd.android.package-archive");
			        // If the installer cannot start, the failure is only logged, and the method
			        // still returns without queuing a download.
			        try {
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
			        return;
				}
			}
			
			// Tracked tasks are kind 3 and carry the impression, click and install tracking URLs
			// for later reporting.
			DownloadTask newTask = new DownloadTask();
			newTask.kind = 3;
			newTask.notificationId = DownloadTasks.nextId();
			newTask.title = title;
			newTask.url = url;
			newTask.unzipAfter = false;
			newTask.unzipPath = "";
			newTask.packageName = "";
			newTask.externalId = externalId;
			newTask.impressionUrls = impressionUrls;
			newTask.clickUrls = clickUrls;
			newTask.installTrackUrl = installTrackUrl;
			DownloadTasks.addTask(newTask);
			context.startService(new Intent(context, DownloadMarketService.class));
			ToastUtils.showToast(context, "开始下载");
		}
	}

	/**
	 * Kind 1 download; unzipAfter and unzipPath decide whether DownloadThread extracts a .zip once
	 * it completes.
	 */
	public static void enqueueDownload(Context context, String title, boolean unzipAfter, String unzipPath, String url, String packageName) {
		DownloadTask newTask = new DownloadTask();
		newTask.kind = 1;
		newTask.notificationId = DownloadTasks.nextId();
		newTask.title = title;
		newTask.url = url;
		newTask.unzipAfter = unzipAfter;
		newTask.unzipPath = unzipPath;
		newTask.packageName = packageName;
		DownloadTasks.addTask(newTask);
		context.startService(new Intent(context, DownloadMarketService.class));
	}

	void cancelNotification(int id) {
		String service = Context.NOTIFICATION_SERVICE;
		NotificationManager nm = (NotificationManager) getSystemService(service);
		nm.cancel(id);
	}

	@SuppressWarnings("deprecation")
	void updateNotification(DownloadTask task) {
		if (!task.notificationSuppressed) {
			String s = Context.NOTIFICATION_SERVICE;
			NotificationManager nm = (NotificationManager) getSystemService(s);
			if (task.notification == null) {
				task.notification = new Notification();
				task.notification.icon = android.R.drawable.stat_sys_download;
				task.notification.tickerText = "开始下载";
				Intent intent = new Intent(clickAction);
				intent.putExtra("netUrl", task.url);
				// The request code is the notification id, so each task gets its own
				// PendingIntent. FLAG_UPDATE_CURRENT refreshes its netUrl extra rather than
				// sharing another task's.
				task.notification.contentIntent = PendingIntent.getBroadcast(this, task.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				Intent intentClose = new Intent(clearAction);
				task.notification.deleteIntent = PendingIntent.getBroadcast(this, task.notificationId, intentClose, PendingIntent.FLAG_UPDATE_CURRENT);
				task.notification.contentView = new RemoteViews(getPackageName(), R.layout.market_notification_layout);
			}
			// The bar is indeterminate when the total size is zero or negative, such as a -1
			// content length.
			task.notification.contentView.setProgressBar(R.id.progressbar_notification, task.totalSize, task.downloadedSize, task.totalSize <= 0);
			task.notification.contentView.setTextColor(R.id.tv_notification_appName, getResources().getColor(R.color.black));
			task.notification.contentView.setTextColor(R.id.tv_notification_progressValue, getResources().getColor(R.color.black));
			// Status 0 shows a waiting suffix, 1 and 2 the plain title, 3 an unzipping text and
			// 404 a failed suffix; any other status keeps the previous text.
			if (task.status == 0) {
				task.notification.contentView.setTextViewText(R.id.tv_notification_appName, task.title + "等待下载...");
			} else if (task.status == 1 || task.status == 2) {
				task.notification.contentView.setTextViewText(R.id.tv_notification_appName, task.title);
			} else if (task.status == 3) {
				task.notification.contentView.setTextViewText(R.id.tv_notification_appName, "正在解压...");
			} else if (task.status == 404) {
				task.notification.contentView.setTextViewText(R.id.tv_notification_appName, task.title + "下载失败");
			}
			// Computes an integer percent with long math: 250 of 1000 bytes gives 25. A
			// non-positive total shows 0 instead of dividing by zero.
			long ts = task.totalSize > 0 ? task.downloadedSize * 100L / task.totalSize : 0;
			task.notification.contentView.setTextViewText(R.id.tv_notification_progressValue, ts + "%");
			nm.notify(task.notificationId, task.notification);
		}

	}

	/**
	 * Start and finish reports run as parallel AsyncTasks, so the caller does not wait on them.
	 */
	final void postStartEvent(DownloadTask task) {
		AsyncTaskUtil.executeParallel(new ReportStartTask(this, task));
	}

	final void postFinishEvent(DownloadTask task) {
		AsyncTaskUtil.executeParallel(new ReportFinishTask(this, task));
	}

	/**
	 * The service is only started, never bound; returning null refuses binding.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
