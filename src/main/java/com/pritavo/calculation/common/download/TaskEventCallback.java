package com.pritavo.calculation.common.download;

public interface TaskEventCallback {
   void onTaskCancelled(String netUrl, String packageName, String reportUrl);

   void onTaskFinished(String netUrl, String packageName, String reportUrl);
}
