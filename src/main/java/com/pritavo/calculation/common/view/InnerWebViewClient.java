/*
 * Web view client that sends every link navigation back through the activity's openUrl and
 * refreshes the close button whenever a page finishes.
 */
package com.pritavo.calculation.common.view;

import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InnerWebViewClient extends WebViewClient {
	
	final WebViewActivity activity;

	InnerWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.updateCloseButton();
		CookieManager cookieManager = CookieManager.getInstance();
		String cookie = cookieManager.getCookie(url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Each intercepted link counts as one history step; openUrl takes it back for empty or
		// non-http/file URLs, and goBackOrClose consumes it.
		activity.historyCount++;
		activity.openUrl(activity.webView, url);
		// Returning true stops the web view from loading the URL itself, leaving openUrl to decide
		// how it is handled.
		return true;
	}
}
