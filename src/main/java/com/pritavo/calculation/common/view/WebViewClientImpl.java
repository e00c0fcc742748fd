/*
 * Wraps an ECWebView's page events. Each event is delegated to the view's customWebViewClient when
 * one is set, otherwise to the default WebViewClient behavior. Around that delegation the view's
 * shared fields are updated: per-URL visit durations, the current URL and the page-start
 * timestamp. It also tracks whether a navigation followed a touch, using the touched flag set by
 * WebViewTouchListener. After each page finishes, the view's pageScript is injected.
 */
package com.pritavo.calculation.common.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewClientImpl extends WebViewClient {
    final ECWebView webView;

    WebViewClientImpl(ECWebView ecWebView) {
        webView = ecWebView;
    }

    /**
     * 页面加载完成后执行当前页面的js代码
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if (webView.customWebViewClient != null) {
            webView.customWebViewClient.onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }


        try {
            // 载入JS脚本
            if(!TextUtils.isEmpty(webView.pageScript)){
                // The script runs through a javascript: URL after delegation, and any failure is
                // only printed, so a bad script cannot break page loading.
                view.loadUrl("javascript:"+webView.pageScript);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        // Only the first page start finds timestamp at 0, so the first measured interval starts at
        // that moment.
        if (webView.timestamp == 0) {
            webView.timestamp = System.currentTimeMillis();
        }
        if (!TextUtils.isEmpty(webView.currentUrl)) {
            // Records how long the previous URL was shown. For example, if that page started at
            // 1000 ms and this one at 4000 ms, 3000 is stored for it.
            webView.visitTimes.put(webView.currentUrl, System.currentTimeMillis() - webView.timestamp);
        }
        webView.timestamp = System.currentTimeMillis();
        webView.currentUrl = url;
        if (webView.customWebViewClient != null) {
            webView.customWebViewClient.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (webView.customWebViewClient != null) {
            webView.customWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 用户触摸后发生的跳转
        if (!webView.userNavigated && webView.touched) {
            webView.userNavigated = true;
        }

        // Cleared on every load request, so only the first navigation after a touch-down counts as
        // user-driven.
        webView.touched = false;

        return webView.customWebViewClient != null ?
                webView.customWebViewClient.shouldOverrideUrlLoading(view, url) :
                super.shouldOverrideUrlLoading(view, url);
    }
}
