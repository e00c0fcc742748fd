/*
 * Background job that reports a finished download by requesting each of the task's click URLs and
 * logging each status code.
 */
package com.pritavo.calculation.common.download;

import android.os.AsyncTask;

import com.pritavo.calculation.common.AppLog;
import com.pritavo.calculation.common.file.HttpClient;

import java.util.Iterator;

class ReportFinishTask extends AsyncTask<Object, Object, Object> {
   final DownloadMarketService service;
   final DownloadTask task;

   ReportFinishTask(DownloadMarketService service, DownloadTask task) {
      this.service = service;
      this.task = task;
   }

   @Override
   protected Object doInBackground(Object ... params) {
      long ts = System.currentTimeMillis();
      Iterator<String> iterator = this.task.clickUrls.iterator();

      while(iterator.hasNext()) {
         String url = iterator.next();
         // One timestamp, taken before the loop, replaces every "$TS", so all URLs carry the same
         // value. For ts 12345, "a?t=$TS" becomes "a?t=12345".
         url = url.replace("$TS", "" + ts);
         int code = HttpClient.getInstance().getStatusCode(url);
         AppLog.info("API_AD_DownloadFinish id:" + this.task.externalId + " code:" + code);
         // one retry on failure
         if(!HttpClient.isSuccessCode(code)) {
            // The retry's code is neither logged nor checked, so each URL gets at most two
            // requests.
            HttpClient.getInstance().getStatusCode(url);
         }
      }

      return null;
   }
}
