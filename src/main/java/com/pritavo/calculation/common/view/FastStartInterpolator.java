/*
 * Doubles the input before applying the accelerate-decelerate curve, so input 0.5 already yields 1
 * and every later input stays clamped at 1.
 */
package com.pritavo.calculation.common.view;

import android.view.animation.AccelerateDecelerateInterpolator;

class FastStartInterpolator extends AccelerateDecelerateInterpolator {

		@Override
		public float getInterpolation(float input) {
			return super.getInterpolation(Math.min (1f, input * 2f));
		}
	}
