/*
 * Holds the state of the spinning progress ring and draws it. The arc runs between start and end
 * angles given as fractions of a turn, shifted by a rotation. It can carry an arrowhead, and a
 * backing circle fades in as alpha drops below 255. storeOriginals snapshots the arc as the base
 * the animation moves from, and setters that change the arc ask the callback to redraw.
 */
package com.pritavo.calculation.common.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

class RingDrawer {
	private final RectF bounds = new RectF();
	private final Paint strokePaint = new Paint();
	private final Paint fillPaint = new Paint();
	private final Paint circlePaint = new Paint();

	/**
	 * Snapshot taken by storeOriginals; the animation offsets from these values each frame.
	 */
	private float startTrim;
	private float endTrim;
	private float rotation;
	private float startingRotation;

	/**
	 * Fractions of a full turn; draw multiplies them by 360.
	 */
	private float startAngle = 0f;
	private float endAngle = 0f;
	private float strokeWidth = 5f;
	/**
	 * How far the arc rectangle is pulled in from the bounds, recomputed by setInsets.
	 */
	private float insetOffset = 2.5f;

	private Path arrowPath;
	private int arrowWidth;
	private int arrowHeight;
	private float arrowScale;
	private double ringRadius;
	private boolean showArrow;

	private int colorIndex;
	private int alpha;
	private int circleColor;

	private final Drawable.Callback callback;
	private int[] colors;

	public RingDrawer(Drawable.Callback callback) {

		this.callback = callback;

		strokePaint.setStrokeCap(Paint.Cap.SQUARE);
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);

		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
	}

	/**
	 * Builds a triangle centred on the point ringRadius to the right of centre. It rotates the
	 * canvas to the arc's end, or to its start when the sweep is negative, then fills the triangle
	 * in the current color.
	 */
	private void drawArrow(Canvas c, float startAngle, float sweepAngle, Rect bounds) {

		if (!showArrow) return;

		// The path is created once and reset on later calls, avoiding an allocation per frame.
		if (arrowPath == null) {
			arrowPath = new Path();
			arrowPath.setFillType(Path.FillType.EVEN_ODD);
		} else {
			arrowPath.reset();
		}

		double inset = ringRadius;

		float x = (float) (inset * Math.cos(0) + bounds.exactCenterX());
		float y = (float) (inset * Math.sin(0) + bounds.exactCenterY());

		arrowPath.moveTo(0, 0);
		arrowPath.lineTo(arrowWidth * arrowScale, 0);
		arrowPath.lineTo((arrowWidth * arrowScale / 2), (arrowHeight * arrowScale));

		float offset;
		if (sweepAngle < 0) {
			offset = 0;
		} else {
			offset = sweepAngle;
		}
		arrowPath.offset(x - (arrowWidth * arrowScale / 2), y);
		arrowPath.close();

		fillPaint.setColor(colors[colorIndex]);
		c.rotate(startAngle + offset - 0, bounds.exactCenterX(), bounds.exactCenterY());
		c.drawPath(arrowPath, fillPaint);
	}

	private void invalidateSelf() {
		callback.invalidateDrawable(null);
	}

	public void advanceColor() {
		// Example: with three colors, index 2 wraps to 0.
		colorIndex = (colorIndex + 1) % colors.length;
	}

	public void draw(Canvas c, Rect bounds) {
		final RectF arcBounds = this.bounds;
		arcBounds.set(bounds);
		arcBounds.inset(insetOffset, insetOffset);

		// Example: start 0.1 plus rotation 0.25 gives 0.35 × 360 = 126 degrees; the sweep is
		// negative when the end lags the start.
		final float startAngle = (this.startAngle + rotation) * 360;
		final float endAngle = (this.endAngle + rotation) * 360;
		final float sweepAngle = endAngle - startAngle;

		strokePaint.setColor(colors[colorIndex]);
		c.drawArc(arcBounds, startAngle, sweepAngle, false, strokePaint);

		drawArrow(c, startAngle, sweepAngle, bounds);

		// Below full alpha, a circle in circleColor at alpha 255 minus alpha covers the bounds; at
		// 255 it is skipped.
		if (alpha < 255) {
			circlePaint.setColor(circleColor);
			circlePaint.setAlpha (255 - alpha);
			c.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2, circlePaint);
		}
	}

	public void setColorFilter(ColorFilter filter) {
		strokePaint.setColorFilter(filter);
		invalidateSelf();
	}

	public void setShowArrow(boolean show) {
		if (showArrow != show) {
			this.showArrow = show;
			invalidateSelf();
		}
	}

	public void setRingRadius(double radius) {
		ringRadius = radius;
	}

	public void setStrokeWidth(float width) {
		strokeWidth = width;
		strokePaint.setStrokeWidth(width);
		invalidateSelf();
	}

	public void setArrowDimensions(float width, float height) {
		// Truncated to whole pixels.
		this.arrowWidth = (int) width;
		this.arrowHeight = (int) height;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}

	/**
	 * Without a radius the inset is half the stroke, rounded up, so width 5 gives 3. Otherwise the
	 * arc sits at ringRadius from centre: a 100 px box with radius 40 gives 10.
	 */
	public void setInsets(int width, int height) {
		final float minEdge = (float) Math.min(width, height);

		float insets;
		if (ringRadius <= 0 || minEdge < 0) {
			insets = (float) Math.ceil(strokeWidth / 2.0f);
		} else {
			insets = (float) (minEdge / 2.0f - ringRadius);
		}
		insetOffset = insets;
	}

	public void setColors(int[] colors) {
		// colors needs at least one entry, because draw indexes it and advanceColor takes the
		// index modulo its length.
		this.colors = colors;
		// start again from the first color
		setColorIndex(0);
	}

	public int getAlpha() {
		return alpha;
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
		invalidateSelf();
	}

	public void setColorIndex(int index) {
		colorIndex = index;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public void setEndAngle(float endAngle) {
		this.endAngle = endAngle;
		invalidateSelf();
	}

	public void setAlpha(int alpha) {
		// Unlike the angle setters, this requests no redraw.
		this.alpha = alpha;
	}

	public float getStartAngle() {
		return startAngle;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
		invalidateSelf();
	}

	public float getStartTrim() {
		return startTrim;
	}

	public float getEndTrim() {
		return endTrim;
	}

	public float getEndAngle() {
		return endAngle;
	}

	public double getRingRadius() {
		return ringRadius;
	}

	public float getStartingRotation() {
		return startingRotation;
	}

	/**
	 * MaterialProgressAnimation reads these back as the base for every frame of the next cycle.
	 */
	public void storeOriginals() {		
		startTrim = startAngle;
		endTrim = endAngle;
		startingRotation = rotation;
	}

	/**
	 * Zeroes both the snapshot and the live arc, leaving an empty arc at zero rotation; each
	 * setter requests a redraw.
	 */
	public void resetOriginals() {
		startTrim = 0;
		endTrim = 0;
		startingRotation = 0;
		setStartAngle(0);
		setEndAngle(0);
		setRotation(0);
	}
}
