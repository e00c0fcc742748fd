/*
 * Maps the animator's 0 to 1 value onto 0 to 90 on the activity's progress bar, so this animation
 * alone never completes the bar.
 */
package com.pritavo.calculation.common.view;

import com.nineoldandroids.animation.ValueAnimator;

class WebProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
	
	final WebViewActivity activity;

	WebProgressUpdater(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int progress = (int) ((Float) animation.getAnimatedValue() * 90);
		// Progress only moves forward, so a higher value already reported by the page is not
		// pulled back.
		if (progress > activity.progressBar.getProgress())
			activity.progressBar.setProgress(progress);
	}
}
