/*
 * Oval shape that draws a filled circle of the given diameter centred in the progress view. Around
 * it sits a radial shadow fading from translucent black to transparent.
 */
package com.pritavo.calculation.common.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.shapes.OvalShape;

class ShadowOvalShape extends OvalShape {

		final MaterialProgressView view;
		private Paint shadowPaint = new Paint();
		private int shadowRadius;
		private int diameter;
		private RadialGradient shadowGradient;

		public ShadowOvalShape (MaterialProgressView view, int shadowRadius, int diameter) {
			this.view = view;
			this.shadowRadius = shadowRadius;
			this.diameter = diameter;
			
			// The gradient is built once, centred at half the diameter and reaching out to the
			// shadow radius.
			shadowGradient = new RadialGradient(this.diameter / 2, this.diameter / 2, this.shadowRadius, new int[] {0x3D000000, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
			shadowPaint.setShader(shadowGradient);
		}
		
		@Override
		public void draw(Canvas canvas, Paint paint) {
			final int viewWidth = view.getWidth();
			final int viewHeight = view.getHeight();
			// Example: diameter 40 and shadow 4 give a 24 px shadow circle, then a 20 px fill
			// drawn on top.
			canvas.drawCircle(viewWidth / 2, viewHeight / 2, (diameter / 2) + shadowRadius, shadowPaint);
			canvas.drawCircle(viewWidth / 2, viewHeight / 2, (diameter / 2), paint);
		}
	}
