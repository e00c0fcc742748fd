package com.pritavo.calculation.common.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.c.i;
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
		return (ImageOptions) super.a();
	}

	public ImageOptions dontTransform() {
		return (ImageOptions) super.e();
	}

	public ImageOptions fitCenter() {
		return (ImageOptions) super.f();
	}

	public ImageOptions centerCrop() {
		return (ImageOptions) super.g();
	}

	public ImageOptions dontAnimate() {
		return (ImageOptions) super.h();
	}

	public ImageOptions optionalCenterCrop() {
		return (ImageOptions) super.i();
	}

	public ImageOptions optionalFitCenter() {
		return (ImageOptions) super.j();
	}

	/* overrides */

	@Override
	public RequestOptions a() {
		// The overrides route back to the named variants, so callers typed as RequestOptions still
		// get an ImageOptions.
		return cloneOptions();
	}

	@Override
	public RequestOptions sizeMultiplier(float sizeMultiplier) {
		return thumbnail(sizeMultiplier);
	}

	@Override
	public RequestOptions a(int resourceId) {
		return placeholder(resourceId);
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
	public RequestOptions a(Class resourceClass,
								 Transformation transformation) {
		return setTransformation(resourceClass, transformation);
	}

	@Override
	public RequestOptions a(Transformation transformation) {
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
	public RequestOptions b(boolean isCacheable) {
		return skipMemoryCache(isCacheable);
	}

	@Override
	public RequestOptions b(i decodeFormat) {
		return decodeFormat(decodeFormat);
	}

	@Override
	public RequestOptions b(Transformation transformation) {
		return transformDrawable(transformation);
	}

	@Override
	public Object clone() {
		// Copies keep the ImageOptions type, which the casts in the named variants rely on.
		return cloneOptions();
	}

	@Override
	public RequestOptions e() {
		return dontTransform();
	}

	@Override
	public RequestOptions f() {
		return fitCenter();
	}

	@Override
	public RequestOptions g() {
		return centerCrop();
	}

	@Override
	public RequestOptions h() {
		return dontAnimate();
	}

	@Override
	public RequestOptions i() {
		return optionalCenterCrop();
	}

	@Override
	public RequestOptions j() {
		return optionalFitCenter();
	}

	/* variants returning ImageOptions */

	public ImageOptions thumbnail(float sizeMultiplier) {
		// The casts hold only while the super methods return an ImageOptions instance.
		return (ImageOptions) super.sizeMultiplier(sizeMultiplier);
	}

	public ImageOptions placeholder(int resourceId) {
		return (ImageOptions) super.a(resourceId);
	}

	public ImageOptions overrideSize(int width, int height) {
		return (ImageOptions) super.override(width, height);
	}

	public ImageOptions cacheStrategy(DiskCacheStrategy strategy) {
		return (ImageOptions) super.diskCacheStrategy(strategy);
	}

	public ImageOptions decodeFormat(i decodeFormat) {
		return (ImageOptions) super.b(decodeFormat);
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
		return (ImageOptions) super.a(resourceClass, transformation);
	}

	public ImageOptions transformBitmap(Transformation<Bitmap> transformation) {
		return (ImageOptions) super.a(transformation);
	}

	public ImageOptions transformDrawable(Transformation<Bitmap> transformation) {
		return (ImageOptions) super.b(transformation);
	}

	public ImageOptions applyOptions(RequestOptions 	options) {
		return (ImageOptions) super.apply(options);
	}

	public ImageOptions skipMemoryCache(boolean skip) {
		return (ImageOptions) super.b(skip);
	}

	public <T> ImageOptions setOption(Option<T> option, T value) {
		return (ImageOptions) super.set(option, value);
	}
}
