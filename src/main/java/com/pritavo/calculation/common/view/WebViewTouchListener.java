/*
 * Watches touches on an ECWebView and sets its touched flag, which WebViewClientImpl reads to
 * decide whether a navigation was user-driven.
 */
package com.pritavo.calculation.common.view;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {
    final ECWebView webView;

    WebViewTouchListener(ECWebView ecWebView) {
        webView = ecWebView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction() is compared without masking, so only a plain first-finger ACTION_DOWN sets
        // the flag.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                webView.touched = true;
                break;
            default:
                break;
        }
        // Returns false when no user listener is set, so the WebView still gets the event.
        return webView.userTouchListener != null ?
                webView.userTouchListener.onTouch(v, event) : false;
    }
}
