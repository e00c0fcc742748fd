/*
 * Listens for package added, changed, replaced and install broadcasts. Every one of these four
 * actions gets the same handling: an install report task that runs in parallel, so the network
 * reporting happens off the main thread.
 */
package com.pritavo.calculation.common.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pritavo.calculation.common.file.AsyncTaskUtil;

public class DownLoadMarketReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		String action = intent.getAction();
		if(action.equals(Intent.ACTION_PACKAGE_ADDED)){
			reportInstall(context, intent);
		}else if(action.equals(Intent.ACTION_PACKAGE_CHANGED)){
			reportInstall(context, intent);
		}else if(action.equals(Intent.ACTION_PACKAGE_REPLACED)){
			reportInstall(context, intent);
		}else if(action.equals(Intent.ACTION_PACKAGE_INSTALL)){
			reportInstall(context, intent);
		}
	}
	
	/**
	 * The intent is passed on unchanged because the task reads the package name from its data.
	 */
	private void reportInstall(Context context, Intent intent){
		AsyncTaskUtil.executeParallel(new InstallReportTask(intent, context));
	}

}
