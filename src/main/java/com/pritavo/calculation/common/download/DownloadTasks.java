/*
 * Keeps the process-wide list of download tasks, identified by network URL, plus two static thread
 * counters. Every method is synchronized on the class, scans the list in order, and acts on the
 * first task whose url equals the given one.
 */
package com.pritavo.calculation.common.download;

import java.util.ArrayList;
import java.util.Iterator;

public class DownloadTasks {
   /**
    * Both counters start at 3, and no method here changes them.
    */
   public static int threadLimit = 3;
   public static int freeThreads = 3;
   public static ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();

   // next free notification id, starting above 49
   public static synchronized int nextId() {
      int notificationId = 49;

      for(DownloadTask task : tasks) {
         // Takes the largest of 49 and every task's id. An empty list yields 50, and ids 50 and 52
         // yield 53. Gaps left by removed tasks are not reused.
         notificationId = task.notificationId > notificationId ? task.notificationId : notificationId;
      }

      return notificationId + 1;
   }

   /**
    * Never returns null. On a miss it returns a new DownloadTask that is not in the list, so
    * writes to it reach no stored task.
    */
   public static synchronized DownloadTask findTask(String url) {
      DownloadTask task = null;
      int count = tasks.size();

      for(int i = 0; i < count; ++i) {
         if(tasks.get(i).url.equals(url)) {
            task = tasks.get(i);
            break;
         }
      }

      if(task == null) {
         task = new DownloadTask();
      }

      return task;
   }

   /**
    * The given task is added only when no task has its URL. Otherwise it is dropped, and the
    * existing task keeps every field except the 404 reset.
    */
   public static synchronized void addTask(DownloadTask task) {
      boolean alreadyExists = false;
      Iterator<DownloadTask> iterator = tasks.iterator();

      while(iterator.hasNext()) {
         DownloadTask existingTask = iterator.next();
         if(existingTask.url.equals(task.url)) {
            alreadyExists = true;
            // a failed task is reset so it can run again
            if(existingTask.status == 404) {
               existingTask.status = 0;
               existingTask.downloadedSize = 0;
               existingTask.totalSize = 1;
            }
            break;
         }
      }

      if(!alreadyExists) {
         tasks.add(task);
      }

   }

   public static synchronized boolean setTotalSize(String netUrl, int totalSize) {
      int count = tasks.size();

      int i;
      // Each setter stops at the first matching URL. If i reaches count, nothing is changed and
      // false is returned.
      for(i = 0; i < count && !tasks.get(i).url.equals(netUrl); ++i) {
         ;
      }

      if(i < count) {
         tasks.get(i).totalSize = totalSize;
      }

      return i < count;
   }

   public static synchronized boolean setPath(String netUrl, String unzippedPath) {
      int count = tasks.size();

      int i;
      for(i = 0; i < count && !tasks.get(i).url.equals(netUrl); ++i) {
         ;
      }

      if(i < count) {
         tasks.get(i).unzippedPath = unzippedPath;
      }

      return i < count;
   }

   public static synchronized boolean removeTask(String netUrl) {
      int count = tasks.size();

      int i;
      // Only the first task with the URL is removed, and ArrayList shifts the later tasks down one
      // index.
      for(i = 0; i < count && !tasks.get(i).url.equals(netUrl); ++i) {
         ;
      }

      if(i < count) {
         tasks.remove(i);
      }

      return i < count;
   }

   public static synchronized boolean setDownloadedSize(String netUrl, int downloadedSize) {
      int count = tasks.size();

      int i;
      for(i = 0; i < count && !tasks.get(i).url.equals(netUrl); ++i) {
         ;
      }

      if(i < count) {
         tasks.get(i).downloadedSize = downloadedSize;
      }

      return i < count;
   }

   public static synchronized boolean setStatus(String netUrl, int status) {
      int count = tasks.size();

      int i;
      for(i = 0; i < count && !tasks.get(i).url.equals(netUrl); ++i) {
         ;
      }

      if(i < count) {
         tasks.get(i).status = status;
      }

      return i < count;
   }
}
