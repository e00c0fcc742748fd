/*
 * Posted task that calls destroy() on the ECWebView when it runs.
 */
package com.pritavo.calculation.common.view;

class WebViewDestroyTask implements Runnable {
    final ECWebView webView;

    WebViewDestroyTask(ECWebView ecWebView) {
        webView = ecWebView;
    }

    @Override
    public void run() {
        webView.destroy();
    }
}
