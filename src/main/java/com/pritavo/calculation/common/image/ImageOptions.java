/*
 * Typed request options used as the default and per-request options by ECRequestManager and
 * ECRequestBuilder, so chained option calls keep returning ImageOptions. Plain RequestOptions are
 * turned into this type by calling apply on a new instance, which copies their settings. The casts
 * hold as long as each super method returns this object or a clone of it, since clone keeps the
 * runtime class.
 */
package com.pritavo.calculation.common.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions whose chained calls return ImageOptions: each method calls the super version and
 * casts the result.
 */
public final class ImageOptions extends RequestOptions {

	@Override
	public ImageOptions clone() {
		// Object-based cloning keeps the runtime class, so the copy stays an ImageOptions.
		return (ImageOptions) super.clone();
	}

	public ImageOptions dontTransform() {
		return (ImageOptions) super.dontTransform();
	}

	public ImageOptions fitCenter() {
		return (ImageOptions) super.fitCenter();
	}

	public ImageOptions centerCrop() {
		return (ImageOptions) super.centerCrop();
	}

	/**
	 * Called by ECRequestBuilder.dontAnimate so the result is shown without a transition.
	 */
	public ImageOptions dontAnimate() {
		return (ImageOptions) super.dontAnimate();
	}

	public ImageOptions optionalCenterCrop() {
		return (ImageOptions) super.optionalCenterCrop();
	}

	public ImageOptions optionalFitCenter() {
		return (ImageOptions) super.optionalFitCenter();
	}

	@Override
	public ImageOptions sizeMultiplier(float sizeMultiplier) {
		return (ImageOptions) super.sizeMultiplier(sizeMultiplier);
	}

	/**
	 * The resource-id overload that ECRequestBuilder.placeholder calls.
	 */
	public ImageOptions placeholder(int resourceId) {
		return (ImageOptions) super.placeholder(resourceId);
	}

	@Override
	public ImageOptions override(int width, int height) {
		// Fixed target size in pixels, used instead of the view's measured size.
		return (ImageOptions) super.override(width, height);
	}

	@Override
	public ImageOptions diskCacheStrategy(DiskCacheStrategy strategy) {
		return (ImageOptions) super.diskCacheStrategy(strategy);
	}

	@Override
	public ImageOptions format(DecodeFormat decodeFormat) {
		return (ImageOptions) super.format(decodeFormat);
	}

	@Override
	public ImageOptions priority(Priority priority) {
		return (ImageOptions) super.priority(priority);
	}

	@Override
	public ImageOptions decode(Class<?> resourceClass) {
		return (ImageOptions) super.decode(resourceClass);
	}

	@Override
	public ImageOptions downsample(DownsampleStrategy downsampleStrategy) {
		return (ImageOptions) super.downsample(downsampleStrategy);
	}

	@Override
	public <T> ImageOptions transform(Class<T> resourceClass,
													Transformation<T> transformation) {
		return (ImageOptions) super.transform(resourceClass, transformation);
	}

	@Override
	public ImageOptions transform(Transformation<Bitmap> transformation) {
		return (ImageOptions) super.transform(transformation);
	}

	@Override
	public ImageOptions optionalTransform(Transformation<Bitmap> transformation) {
		return (ImageOptions) super.optionalTransform(transformation);
	}

	@Override
	public ImageOptions apply(RequestOptions 	options) {
		// Merges the settings of the given options into this one. ECRequestManager and
		// ECRequestBuilder use it to convert plain RequestOptions.
		return (ImageOptions) super.apply(options);
	}

	public ImageOptions skipMemoryCache(boolean skip) {
		return (ImageOptions) super.skipMemoryCache(skip);
	}

	@Override
	public <T> ImageOptions set(Option<T> option, T value) {
		return (ImageOptions) super.set(option, value);
	}
}
