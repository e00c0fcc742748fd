/*
 * Applies web view events on the handler's thread: 1 shows the progress bar, 2 hides and resets
 * it, and 3 sets the title once.
 */
package com.pritavo.calculation.common.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class WebViewHandler extends Handler {
	
	final WebViewActivity activity;

	WebViewHandler(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 开始加载网页
			// Dropping a queued finish message keeps a new load from being hidden by the previous
			// page's completion.
			activity.handler.removeMessages(2);
			activity.progressBar.setVisibility(View.VISIBLE);
			break;
		case 2:// 加载网页结束
			activity.progressBar.setVisibility(View.INVISIBLE);
			activity.progressBar.setProgress(0);
			break;
		case 3:
			try {
				String title = (String) msg.obj;
				// Only the first title is kept; titles of pages reached later through links are
				// ignored.
				if (TextUtils.isEmpty(activity.pageTitle)) {
					activity.pageTitle = title;
					activity.titleView.setText(activity.pageTitle);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
