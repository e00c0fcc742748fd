/*
 * Title-bar click handler: back steps through page history or leaves, close calls exit at once,
 * and other ids are ignored.
 */
package com.pritavo.calculation.common.view;

import android.view.View;

import com.byengineering.calculation.R;

class WebViewClickListener implements View.OnClickListener {
	
	final WebViewActivity activity;

	WebViewClickListener(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			activity.goBackOrClose();
			break;
		case R.id.image_close:
			activity.exit();
			break;
		default:
			break;
		}
	}
}
