/*
 * Keeps Glide request chains typed as ECRequestBuilder, so calls such as load, placeholder,
 * dontAnimate and listener can be chained in any order. placeholder and dontAnimate first make
 * sure the builder's options are ImageOptions, then apply their setting. ECRequestManager.as
 * creates every instance.
 */
package com.pritavo.calculation.common.image;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestBuilder whose chained calls return ECRequestBuilder.
 */
public class ECRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

	ECRequestBuilder(Glide context, RequestManager requestManager, Class<TranscodeType> transcodeClass) {
		super(context, requestManager, transcodeClass);
	}

	public ECRequestBuilder<TranscodeType> placeholder(int resourceId) {
		// If the options are already ImageOptions, the setting goes on directly. Otherwise apply
		// copies every existing setting into a fresh ImageOptions first, so nothing set earlier is
		// lost.
		if (getMutableOptions() instanceof ImageOptions) {
			requestOptions = ((ImageOptions) getMutableOptions()).placeholder(resourceId);
		} else {
			requestOptions = new ImageOptions().apply(requestOptions).placeholder(resourceId);
		}
		return this;
	}

	@Override
	public ECRequestBuilder<TranscodeType> listener(
			RequestListener<TranscodeType> requestListener) {
		// The casts in these overrides depend on the super method returning this builder.
		return (ECRequestBuilder<TranscodeType>) super.listener(requestListener);
	}

	@Override
	public ECRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
		return (ECRequestBuilder<TranscodeType>) super.apply(requestOptions);
	}

	@Override
	public ECRequestBuilder<TranscodeType> transition(
			TransitionOptions<?, ? super TranscodeType> transitionOptions) {
		return (ECRequestBuilder<TranscodeType>) super.transition(transitionOptions);
	}

	@Override
	public ECRequestBuilder<TranscodeType> clone() {
		// super.clone() keeps the runtime class, so the copy is still an ECRequestBuilder.
		return (ECRequestBuilder<TranscodeType>) super.clone();
	}

	/**
	 * Converts to ImageOptions the same way placeholder does before turning animations off.
	 */
	public ECRequestBuilder<TranscodeType> dontAnimate() {
		if (getMutableOptions() instanceof ImageOptions) {
			requestOptions = ((ImageOptions) getMutableOptions()).dontAnimate();
		} else {
			requestOptions = new ImageOptions().apply(requestOptions).dontAnimate();
		}
		return this;
	}

	@Override
	public ECRequestBuilder<TranscodeType> load(Object model) {
		return (ECRequestBuilder<TranscodeType>) super.load(model);
	}

	@Override
	public ECRequestBuilder<TranscodeType> load(String url) {
		return (ECRequestBuilder<TranscodeType>) super.load(url);
	}
}
