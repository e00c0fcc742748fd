/*
 * Long-press handler for a web view. When the pressed element is an image with a non-empty URL, it
 * passes that URL to the view's event callback. It then shows a one-item save menu centred on the
 * view.
 */
package com.pritavo.calculation.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

class ImageLongClickListener implements View.OnLongClickListener {
	
	final ECWebView webView;
	final Context context;

	ImageLongClickListener(ECWebView webView,Context context) {
		this.webView = webView;
		this.context=context;
	}
	@Override
	public boolean onLongClick(View v) {
		// The cast requires the listener to be attached to a WebView; the hit test describes the
		// element under the last touch.
		final WebView.HitTestResult hitTestResult = ((WebView)v).getHitTestResult();
		// 长按的是图片
		if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
			String url = hitTestResult.getExtra();
			if (webView.eventCallback != null && !TextUtils.isEmpty(url)) {
				webView.eventCallback.onResult(url);
			}
			PopupMenu popupMenu = new PopupMenu(context, new String[] {"保存图片"}, new SaveImageItemListener(this, url));
			popupMenu.showAtCenter(webView);
		}
		// Returning false leaves the long press unconsumed, so other long-press handling still
		// runs.
		return false;
	}
}
