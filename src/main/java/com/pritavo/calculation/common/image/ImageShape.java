/*
 * Shapes ECustomImageView can draw: NORMAL leaves drawing to ImageView, and XML imageShape values
 * 1 and 2 pick CIRCLE and ROUNDED.
 */
package com.pritavo.calculation.common.image;

public enum  ImageShape {
	NORMAL,
	CIRCLE,
	ROUNDED
}
