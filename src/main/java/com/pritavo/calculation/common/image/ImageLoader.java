/*
 * Entry point for image requests: returns Glide's request manager for an activity or context, cast
 * to ECRequestManager. The cast assumes Glide hands out that subclass.
 */
package com.pritavo.calculation.common.image;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;

public final class ImageLoader {

	public static ECRequestManager with(Activity activity) {
		return (ECRequestManager) Glide.with(activity);
	}

	public static ECRequestManager with(Context context) {
		return (ECRequestManager) Glide.with(context);
	}
}
