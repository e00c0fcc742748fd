/*
 * Listener told when a task finishes or is cancelled, with its URL, package and extraction path.
 */
package com.pritavo.calculation.common.download;

public interface TaskEventCallback {
   void onTaskCancelled(String netUrl, String packageName, String unzippedPath);

   void onTaskFinished(String netUrl, String packageName, String unzippedPath);
}
