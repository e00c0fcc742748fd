/*
 * Runs in the background after a package broadcast to send that package's stored install tracking
 * requests once. If InstallTrackerStore has no report time, each tracking URL is requested with
 * $TS replaced by the current milliseconds, retried once on a failed status. The report time is
 * then saved.
 */
package com.pritavo.calculation.common.download;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.pritavo.calculation.common.AppLog;
import com.pritavo.calculation.common.file.HttpClient;

import java.util.ArrayList;
import java.util.Iterator;

class InstallReportTask extends AsyncTask<Object,Object,Object>{

	Intent intent;
	Context context;

	InstallReportTask(Intent intent, Context context) {
		super();
		this.intent = intent;
		this.context = context;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// A package: URI yields the package name as its scheme-specific part.
		String packageName = intent.getData().getSchemeSpecificPart();
		InstallTrackerStore installTrackerStore = InstallTrackerStore.getInstance(context);
		long reportTime = installTrackerStore.getReportTime(packageName);
		if(reportTime == 0){
			ArrayList<String> trackUrls = installTrackerStore.getTrackUrls(packageName);
			if(trackUrls != null && trackUrls.size() > 0){
				String url = null;
				long time = System.currentTimeMillis();
				String timeStr = "" + time;
				String newUrl = null;
				for(Iterator<String> it = trackUrls.iterator(); it.hasNext();){
					url = it.next();
					newUrl = url.replace("$TS", timeStr);
					int statusCode =  HttpClient.getInstance().getStatusCode(newUrl);
					AppLog.info("API_AD_Install pkg:" + packageName + " code:" + statusCode);
					if(!HttpClient.isSuccessCode(statusCode)){
						statusCode =  HttpClient.getInstance().getStatusCode(newUrl);
					}
				}
			}
			// The time is saved even when there are no URLs or the requests fail, so later
			// broadcasts for the package skip reporting.
			installTrackerStore.saveReportTime(packageName, System.currentTimeMillis());
		}
		return null;
	}
}
