/*
 * Drives one cycle of the spinning arc. Each frame moves the ring's start and end trims from their
 * stored origins by up to 0.8 of a turn, using separate interpolators. It also turns the ring by
 * up to a quarter turn and rotates the whole drawable. In finishing mode the frame is handed to
 * the drawable instead.
 */
package com.pritavo.calculation.common.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class MaterialProgressAnimation extends Animation {

	final RingDrawer ring;
	final MaterialProgressDrawable drawable;

	MaterialProgressAnimation(MaterialProgressDrawable drawable, RingDrawer ring) {
		this.drawable = drawable;
		this.ring = ring;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		if (drawable.finishing) {
			drawable.applyFinishTranslation(interpolatedTime, ring);
			return;
		}

		final float targetRadians = (float) Math.toRadians(
				ring.getStrokeWidth() / (ring.getRingRadius() * 2 * Math.PI));
		final float startTrim = ring.getStartTrim();
		final float endTrim = ring.getEndTrim();
		final float rotation = ring.getStartingRotation();
		final float endTarget = endTrim + (0.8f - targetRadians) * MaterialProgressDrawable.endInterpolator.
				getInterpolation(interpolatedTime);
		final float startTarget = startTrim + 0.8f * MaterialProgressDrawable.startInterpolator.
				getInterpolation(interpolatedTime);

		float newEndTrim = endTarget;
		float newStartTrim = startTarget;
		// Trims are fractions of a turn, so a gap of 1 or more would draw a full circle.
		if (Math.abs(newEndTrim - newStartTrim) >= 1) {
			// keep the end close behind the start to avoid a full overlap
			newEndTrim = 0.5f + newStartTrim;
		}

		ring.setEndAngle(newEndTrim);
		ring.setStartAngle(newStartTrim);

		ring.setRotation(rotation + 0.25f * interpolatedTime);

		// Example: rotationCount 5 at time 0.5 gives 72 + 720 = 792 degrees; each completed cycle
		// adds 144, so five cycles make 720.
		float groupRotation = (144f * interpolatedTime) + (720f * (drawable.rotationCount / 5f));
		
		drawable.setRotation(groupRotation);
		
		// Stops the animation once the progress view has been detached from its parent.
		if (drawable.progressView.getParent() == null) this.drawable.stop();
	}
	
}
