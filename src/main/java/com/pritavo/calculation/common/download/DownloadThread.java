/*
 * Downloads one task's URL into the external storage download folder on its own thread. It reports
 * progress through DownloadTasks and a DownloadCallback. It marks the task running, follows at
 * most one redirect, records the content length, then copies the body in 128-byte chunks. Each
 * chunk updates the downloaded size, and that update lets the task list stop the copy. A finished
 * .zip can be extracted on request. Success, stop, removal and failure each return a slot to
 * DownloadTasks.freeThreads, capped at threadLimit, before the matching callback.
 */
package com.pritavo.calculation.common.download;

import android.content.Context;
import android.os.Environment;

import com.pritavo.calculation.common.AppLog;
import com.pritavo.calculation.common.CommonUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadThread extends Thread{

	private Context context;
	private int taskId = 0;
    private String downloadDir = "";
    private String url = "";
    private boolean extractZip = false;
    private String unzipPath = "";

    private DownloadCallback listener = null;
    
	/**
	 * task_id is used only for the cancel callback; every DownloadTasks call is keyed by URL.
	 */
	public DownloadThread(Context context, int task_id, boolean unzip, String unzipPath, String taskURL, DownloadCallback callback)
    {
		this.context = context;
		this.taskId = task_id;
        this.extractZip = unzip;
        this.unzipPath = unzipPath;
        // The trailing slash lets the bare file name be appended directly.
        this.downloadDir = Environment.getExternalStorageDirectory().getPath() + "/download/";
        this.url = taskURL;
        this.listener = callback;
    }
	
	public void run()
    {
        // Status 1 is set before any network work, so a later queue scan no longer sees the task
        // as waiting.
        DownloadTasks.setStatus(this.url, 1);
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream output = null;
        try
        {
        	
            URL aURL = new URL(this.url);
            conn = (HttpURLConnection)aURL.openConnection();
            
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.connect();
            
            int code = conn.getResponseCode();
            String tempTarget = null;
            // Only one redirect hop is followed. The file name comes from the final URL of
            // whichever response is used.
            if (code == HttpURLConnection.HTTP_SEE_OTHER || code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP)
            {
            	String location = conn.getHeaderField("Location");
    	        aURL = new URL(location);
    	        conn = (HttpURLConnection)aURL.openConnection();
    	        
    	        conn.setConnectTimeout(10000);
    	        conn.setReadTimeout(20000);
    	        conn.connect(); 
    	        
    	        code = conn.getResponseCode();
            	tempTarget = conn.getURL().toString();
            }
            else
            {
            	tempTarget = conn.getURL().toString();
            }

            // getContentLength returns -1 when the server sends no length, and that value is
            // passed to the task list as is.
            int fileSize = conn.getContentLength();
            
            // A false result means the task list no longer wants this URL, so nothing is read.
            if(DownloadTasks.setTotalSize(this.url, fileSize)){
            	is = conn.getInputStream();
            	PushbackInputStream androidReader = new PushbackInputStream(new BufferedInputStream(is, 256));
            	
            	String fileName = "";
                
                File parent = new File(this.downloadDir);
                if (!parent.exists())
                {
                    parent.mkdirs();
                }
                if (tempTarget.contains("?"))
                {
                    fileName = tempTarget.substring(0, tempTarget.indexOf("?"));
                    fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
                }
                else
                {
                    fileName = tempTarget.substring(tempTarget.lastIndexOf('/') + 1);
                }
                fileName = this.downloadDir + fileName;
                AppLog.info("下载路径: " + fileName);
                
                File f = new File(fileName);
                if (!f.exists())
                {
                    f.createNewFile();
                }
                output = new BufferedOutputStream(new FileOutputStream(f), 256);
                byte[] buffer = new byte[128];
                if (this.listener != null) {
                    this.listener.onDownloadStarted(this.url);
                }
                int consumed = 0;
                // set when the task list asks to stop before the stream ended
                boolean stopped = false;
                // A false return from the size update means the task was stopped. The loop breaks
                // and the partial file stays on disk.
                for (int read = 0; (read = androidReader.read(buffer)) != -1; ) {
                	output.write(buffer, 0, read);
                	
                    consumed += read;
                    if(!DownloadTasks.setDownloadedSize(this.url, consumed)) {
                    	stopped = true;
                    	break;
                    }
                }
                // The streams and connection are closed before extraction and callbacks; the
                // finally block closes them again quietly.
                androidReader.close();
                is.close();
                conn.disconnect();
                
                output.close();
                if(!stopped){
                	// Extraction needs all three conditions: a .zip name, the unzip flag and a
                	// non-empty target path. Status 3 is set first so the progress callback can
                	// show the unzip state.
                	if(fileName.toLowerCase().endsWith(".zip") && this.extractZip && !this.unzipPath.equals("")){
                		DownloadTasks.setStatus(this.url, 3);
                		if (this.listener != null) {
                			this.listener.onDownloadProgress(this.url);
                		}
                		String path = ZipExtractor.extractZip(f.getAbsolutePath(), this.unzipPath);
                		DownloadTasks.setPath(this.url, path);
                	}
                	// The guard keeps freeThreads from rising past threadLimit.
                	if(DownloadTasks.freeThreads < DownloadTasks.threadLimit)DownloadTasks.freeThreads++;
                	
                	DownloadTasks.setStatus(this.url, 2);
                	if (this.listener != null) {
                		this.listener.onDownloadFinished(f.getAbsolutePath(), this.url);
                	}
                	return;
                }else{
                	if(DownloadTasks.freeThreads < DownloadTasks.threadLimit)DownloadTasks.freeThreads++;
                	if (this.listener != null) {
                        this.listener.onDownloadCancelled(this.taskId, this.url);
                    }
                }
            }else{
            	// the task was removed while connecting: give the thread slot back
            	conn.disconnect();
            	if(DownloadTasks.freeThreads < DownloadTasks.threadLimit)DownloadTasks.freeThreads++;
            }
        }
        catch (MalformedURLException e)
        {
        	// A bad URL and any other failure end the same way: the slot is returned, status
        	// becomes 404 and the stop callback fires.
        	if(DownloadTasks.freeThreads < DownloadTasks.threadLimit)DownloadTasks.freeThreads++;
        	DownloadTasks.setStatus(this.url, 404);
        	if (this.listener != null) {
                this.listener.onDownloadStopped(this.url);
            }
        	e.printStackTrace();
        }
        catch (Exception e)
        {
        	if(DownloadTasks.freeThreads < DownloadTasks.threadLimit)DownloadTasks.freeThreads++;
        	DownloadTasks.setStatus(this.url, 404);
        	if (this.listener != null) {
                this.listener.onDownloadStopped(this.url);
            }
            e.printStackTrace();
        }
        finally
        {
            // a failed read or write leaves the file, the stream and the connection open otherwise
            CommonUtils.closeQuietly(output);
            CommonUtils.closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
