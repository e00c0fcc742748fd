/*
 * Forwards page-load progress and titles from the web view to the hosting activity. Intermediate
 * progress goes straight to the progress bar. Completion is posted to the activity's handler as
 * message 2 and each title as message 3.
 */
package com.pritavo.calculation.common.view;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class InnerWebChromeClient extends WebChromeClient {
	
	final WebViewActivity activity;

	InnerWebChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {// 如果加载完成
			activity.handler.sendEmptyMessage(2);// 通知主线程
		} else {
			activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// The title travels in obj; WebViewHandler applies it only while no title is set yet.
		Message msg = activity.handler.obtainMessage(3);
		msg.obj = title;
		activity.handler.sendMessage(msg);
		super.onReceivedTitle(view, title);
	}
}
