/*
 * Loads network images into an AppCompatImageView through ImageLoader after rewriting the URL for
 * a width bucket. Each load method estimates a target width from the measured width, then the
 * layout width, then the max width, then the screen's smaller side. It passes that width to
 * buildUrl and starts a Glide request into this view, optionally adding a placeholder, no
 * animation or a CallbackRequestListener.
 */
package com.pritavo.calculation.common.image;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.util.DisplayInfo;

import java.lang.reflect.Field;

public class ECNetImageView extends AppCompatImageView {

	public ECNetImageView(Context context) {
		// Every constructor passes the application context up, so getContext() in the load methods
		// returns the application context, not an Activity.
		this(context.getApplicationContext(), null);
	}

	public ECNetImageView(Context context, AttributeSet attrs) {
		this(context.getApplicationContext(), attrs, 0);
	}

	public ECNetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context.getApplicationContext(), attrs, defStyleAttr);
	}

	/**
	 * Before layout getWidth() is 0, so fallbacks apply in order. For example, an unlaid
	 * MATCH_PARENT view gets params.width = -1. With no max width set, readIntField returns 0, and
	 * the result is DisplayInfo.screenMinSize.
	 */
	private int getTargetWidth() {
		int width = getWidth();
		if (width <= 0) {
			ViewGroup.LayoutParams params = getLayoutParams();
			if (params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
				width = getWidth();
			}
			if (width <= 0 && params != null) {
				width = params.width;
			}
			if (width <= 0) {
				width = readIntField(this, "mMaxWidth");
			}
			if (width <= 0) {
				width = DisplayInfo.screenMinSize;
			}
		}
		return width;
	}

	/**
	 * Reads an int field declared on ImageView by reflection. Values that are not positive,
	 * Integer.MAX_VALUE, and any reflection failure all give 0, so the caller moves on to its next
	 * fallback.
	 */
	private int readIntField(Object obj, String fieldName) {
		try {
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int value = (Integer) field.get(obj);
			if (value > 0 && value < Integer.MAX_VALUE) {
				return value;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	private String buildUrl(String url, int width) {
		if (TextUtils.isEmpty(url)) {
			url = "";
		} else if ((url.startsWith("http") || url.startsWith("ftp"))
				&& url.contains(".image.example")) {
			url = url.replaceAll("!w[0-9]*", ""); // 去掉后缀
			int bucket = DisplayInfo.getSizeBucket(width);
			if (bucket != 1200) {
				url += "!w" + bucket;
			}
		}
		return url;
	}

	public void loadImageForActivity(Activity activity, String url, int resId) {
		int width = getTargetWidth();
		url = buildUrl(url, width);

		// Glide.with(activity) ties the request to the activity's lifecycle, and dontAnimate shows
		// the result without a transition.
		ImageLoader.with(activity).load(url).placeholder(resId).dontAnimate().into(this);
	}

	public void loadImage(String url) {
		// Falls back to the default rectangle image as the placeholder.
		loadImageWithPlaceholder(url, R.drawable.default_image_rect);
	}

	public void loadImageWithPlaceholder(String url, int placeholderRes) {
		int width = getTargetWidth();
		url = buildUrl(url, width);

		ImageLoader.with(getContext()).load(url)
				.placeholder(placeholderRes)
				.into(this);
	}

	public void loadImageWithCallback(String url, int placeholderRes, ImageLoadCallback callback) {
		int width = getTargetWidth();
		url = buildUrl(url, width);

		ImageLoader.with(getContext()).load(url)
				.placeholder(placeholderRes)
				.listener(new CallbackRequestListener(this, callback))
				.into(this);
	}
}
