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
 * RequestOptions whose chained calls return ImageOptions. Each override delegates to a named
 * method here, and that method calls the super version and casts the result.
 */
public final class ImageOptions extends RequestOptions {

	/**
	 * Named variants must call super, never this: the matching override calls back into them, so a
	 * this-call would recurse until the stack overflows.
	 */
	public ImageOptions cloneOptions() {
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

	public ImageOptions dontAnimate() {
		return (ImageOptions) super.dontAnimate();
	}

	public ImageOptions optionalCenterCrop() {
		return (ImageOptions) super.optionalCenterCrop();
	}

	public ImageOptions optionalFitCenter() {
		return (ImageOptions) super.optionalFitCenter();
	}

	/* overrides */

	@Override
	public RequestOptions clone() {
		// The overrides route back to the named variants, so callers typed as RequestOptions still
		// get an ImageOptions.
		return cloneOptions();
	}

	@Override
	public RequestOptions sizeMultiplier(float sizeMultiplier) {
		return thumbnail(sizeMultiplier);
	}

	@Override
	public RequestOptions override(int width, int height) {
		return overrideSize(width, height);
	}

	@Override
	public RequestOptions set(Option option, Object value) {
		return setOption(option, value);
	}

	@Override
	public RequestOptions downsample(DownsampleStrategy downsampleStrategy) {
		return transformOptions(downsampleStrategy);
	}

	@Override
	public RequestOptions transform(Class resourceClass,
								 Transformation transformation) {
		return setTransformation(resourceClass, transformation);
	}

	@Override
	public RequestOptions transform(Transformation transformation) {
		return transformBitmap(transformation);
	}

	@Override
	public RequestOptions apply(RequestOptions 	requestOptions) {
		return applyOptions(requestOptions);
	}

	@Override
	public RequestOptions priority(Priority priority) {
		return setPriority(priority);
	}

	@Override
	public RequestOptions decode(Class resourceClass) {
		return setResourceClass(resourceClass);
	}

	@Override
	public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
		return cacheStrategy(strategy);
	}

	@Override
	public RequestOptions format(DecodeFormat decodeFormat) {
		return decodeFormat(decodeFormat);
	}

	@Override
	public RequestOptions optionalTransform(Transformation transformation) {
		return transformDrawable(transformation);
	}

	/* variants returning ImageOptions */

	public ImageOptions thumbnail(float sizeMultiplier) {
		// The casts hold only while the super methods return an ImageOptions instance.
		return (ImageOptions) super.sizeMultiplier(sizeMultiplier);
	}

	public ImageOptions placeholder(int resourceId) {
		return (ImageOptions) super.placeholder(resourceId);
	}

	public ImageOptions overrideSize(int width, int height) {
		return (ImageOptions) super.override(width, height);
	}

	public ImageOptions cacheStrategy(DiskCacheStrategy strategy) {
		return (ImageOptions) super.diskCacheStrategy(strategy);
	}

	public ImageOptions decodeFormat(DecodeFormat decodeFormat) {
		return (ImageOptions) super.format(decodeFormat);
	}

	public ImageOptions setPriority(Priority priority) {
		return (ImageOptions) super.priority(priority);
	}

	public ImageOptions setResourceClass(Class<?> resourceClass) {
		return (ImageOptions) super.decode(resourceClass);
	}

	public ImageOptions transformOptions(DownsampleStrategy downsampleStrategy) {
		return (ImageOptions) super.downsample(downsampleStrategy);
	}

	public <T> ImageOptions setTransformation(Class<T> resourceClass,
													Transformation<T> transformation) {
		return (ImageOptions) super.transform(resourceClass, transformation);
	}

	public ImageOptions transformBitmap(Transformation<Bitmap> transformation) {
		return (ImageOptions) super.transform(transformation);
	}

	public ImageOptions transformDrawable(Transformation<Bitmap> transformation) {
		return (ImageOptions) super.optionalTransform(transformation);
	}

	public ImageOptions applyOptions(RequestOptions 	options) {
		return (ImageOptions) super.apply(options);
	}

	public ImageOptions skipMemoryCache(boolean skip) {
		return (ImageOptions) super.skipMemoryCache(skip);
	}

	public <T> ImageOptions setOption(Option<T> option, T value) {
		return (ImageOptions) super.set(option, value);
	}
}
