/*
 * Draws a progress ring: RingDrawer paints the arc and the rotation field turns the whole canvas.
 * The looping MaterialProgressAnimation, run on progressView, drives both. At each repeat the
 * listener stores the ring's values, moves to the next color and starts the new arc where the last
 * one ended. start() first runs a half-length finishing pass if the arc is still open. stop()
 * clears the animation and returns rotation, arrow and color index to their starting values.
 */
package com.pritavo.calculation.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * The spinning ring of MaterialProgressView: RingDrawer paints the arc, MaterialProgressAnimation
 * grows and shrinks it, and this drawable turns the whole ring.
 */
class MaterialProgressDrawable extends Drawable implements Animatable {

	/**
	 * Length in milliseconds of one full cycle; the finishing pass uses half, 666 ms by integer
	 * division.
	 */
	private static final int CYCLE_DURATION = 1332;

	/** The start of the arc only moves in the second half of a cycle. */
	static final Interpolator startInterpolator = new AccelerateDecelerateInterpolator() {
		// Input below 0.5 maps to 0 and the rest is stretched over 0..1; e.g. 0.75 becomes 0.5,
		// which the accelerate-decelerate curve returns as 0.5.
		@Override
		public float getInterpolation(float input) {
			return super.getInterpolation(Math.max(0f, (input - 0.5f) * 2f));
		}
	};
	static final Interpolator endInterpolator = new FastStartInterpolator();

	final View progressView;
	/** Set while the ring first closes its arc before a new cycle starts. */
	boolean finishing;
	/**
	 * Counts completed regular cycles modulo 5, so it runs from 0 to 4, and is reset to 0 when the
	 * animation starts.
	 */
	float rotationCount;

	private final RingDrawer ring;
	private final Animation animation;
	private float rotation;
	private double width;
	private double height;

	MaterialProgressDrawable(Context context, View parent) {
		progressView = parent;
		ring = new RingDrawer(new DrawableCallbackAdapter(this));
		ring.setColors(new int[]{0xFF000000});
		animation = new MaterialProgressAnimation(this, ring);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		// Linear, so the interpolatedTime the animation receives is the plain elapsed fraction of
		// a cycle.
		animation.setInterpolator(new LinearInterpolator());
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation a) {
				rotationCount = 0;
			}

			@Override
			public void onAnimationEnd(Animation a) {
			}

			@Override
			public void onAnimationRepeat(Animation a) {
				// Stored before the start angle is changed, so the saved values are this cycle's
				// final ones.
				ring.storeOriginals();
				ring.advanceColor();
				ring.setStartAngle(ring.getEndAngle());
				// When a finishing pass ends, the full cycle length comes back and the arrow is
				// hidden, and no rotation is counted.
				if (finishing) {
					finishing = false;
					a.setDuration(CYCLE_DURATION);
					ring.setShowArrow(false);
				} else {
					rotationCount = (rotationCount + 1) % 5;
				}
			}
		});
	}

	/** Closes the arc onto its end and turns the ring on to the next whole step. */
	void applyFinishTranslation(float interpolatedTime, RingDrawer r) {
		// Next whole step above startingRotation / 0.8; e.g. a starting rotation of 1.0 gives
		// floor(1.25) + 1 = 2, so rotation moves from 1.0 to 2.0 while the start closes onto the
		// end trim.
		float targetRotation = (float) (Math.floor(r.getStartingRotation() / 0.8f) + 1);
		float startTrim = r.getStartTrim();
		r.setStartAngle(startTrim + (r.getEndTrim() - startTrim) * interpolatedTime);
		float startRotation = r.getStartingRotation();
		r.setRotation(startRotation + (targetRotation - startRotation) * interpolatedTime);
	}

	void setRotation(float rotation) {
		this.rotation = rotation;
		invalidateSelf();
	}

	void setColors(int... colors) {
		ring.setColors(colors);
	}

	void setBackgroundColor(int color) {
		ring.setCircleColor(color);
	}

	void setSizeParameters(double width, double height, double centerRadius, double strokeWidth,
			float arrowWidth, float arrowHeight) {
		this.width = width;
		this.height = height;
		ring.setStrokeWidth((float) strokeWidth);
		ring.setRingRadius(centerRadius);
		ring.setColorIndex(0);
		ring.setArrowDimensions(arrowWidth, arrowHeight);
		// Insets take the size truncated to int, as do the intrinsic width and height.
		ring.setInsets((int) width, (int) height);
	}

	@Override
	public void start() {
		animation.reset();
		ring.storeOriginals();
		if (ring.getEndAngle() != ring.getStartAngle()) {
			finishing = true;
			animation.setDuration(CYCLE_DURATION / 2);
		} else {
			ring.setColorIndex(0);
			ring.resetOriginals();
			animation.setDuration(CYCLE_DURATION);
		}
		progressView.startAnimation(animation);
	}

	@Override
	public void stop() {
		progressView.clearAnimation();
		setRotation(0);
		ring.setShowArrow(false);
		ring.setColorIndex(0);
		ring.resetOriginals();
	}

	@Override
	public boolean isRunning() {
		return animation.hasStarted() && !animation.hasEnded();
	}

	@Override
	public int getIntrinsicWidth() {
		return (int) width;
	}

	@Override
	public int getIntrinsicHeight() {
		return (int) height;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		// Saving and restoring keeps the rotation from affecting anything drawn on the canvas
		// afterwards.
		int saveCount = canvas.save();
		canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
		ring.draw(canvas, bounds);
		canvas.restoreToCount(saveCount);
	}

	@Override
	public void setAlpha(int alpha) {
		ring.setAlpha(alpha);
	}

	@Override
	public int getAlpha() {
		return ring.getAlpha();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		ring.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
