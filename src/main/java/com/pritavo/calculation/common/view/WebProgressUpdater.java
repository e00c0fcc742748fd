package com.pritavo.calculation.common.view;

class WebProgressUpdater implements com.b.a.u {
	
	final WebViewActivity activity;

	WebProgressUpdater(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(com.b.a.n animation) {
		int progress = (int) ((Float) animation.g() * 90);
		if (progress > activity.progressBar.getProgress())
			activity.progressBar.setProgress(progress);
	}
}
