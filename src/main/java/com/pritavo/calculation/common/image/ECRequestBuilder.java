package com.pritavo.calculation.common.image;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestBuilder whose chained calls return ECRequestBuilder. The overrides delegate to named
 * variants that call super, so the two never loop.
 */
public class ECRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

	ECRequestBuilder(Glide context, RequestManager requestManager, Class<TranscodeType> transcodeClass) {
		super(context, requestManager, transcodeClass);
	}

	/**
	 * Options that are not yet ImageOptions are first applied onto a new ImageOptions, so earlier
	 * settings carry over before the placeholder is added.
	 */
	public ECRequestBuilder<TranscodeType> placeholder(int resourceId) {
		if (getMutableOptions() instanceof ImageOptions) {
			requestOptions = ((ImageOptions) getMutableOptions()).placeholder(resourceId);
		} else {
			requestOptions = new ImageOptions().applyOptions(requestOptions).placeholder(resourceId);
		}
		return this;
	}

	/* methods returning ECRequestBuilders */
	public ECRequestBuilder<TranscodeType> setListener(
			RequestListener<TranscodeType> requestListener) {
		return (ECRequestBuilder<TranscodeType>) super.listener(requestListener);
	}

	public ECRequestBuilder<TranscodeType> applyRequest(RequestOptions requestOptions) {
		return (ECRequestBuilder<TranscodeType>) super.apply(requestOptions);
	}

	public ECRequestBuilder<TranscodeType> setTransition(
			TransitionOptions<?, ? super TranscodeType> transitionOptions) {
		return (ECRequestBuilder<TranscodeType>) super.transition(transitionOptions);
	}

	@Override
	public ECRequestBuilder<TranscodeType> clone() {
		return cloneRequest();
	}

	/**
	 * Same conversion as placeholder(), so the settings already made are kept.
	 */
	public ECRequestBuilder<TranscodeType> dontAnimate() {
		if (getMutableOptions() instanceof ImageOptions) {
			requestOptions = ((ImageOptions) getMutableOptions()).dontAnimate();
		} else {
			requestOptions = new ImageOptions().applyOptions(requestOptions).dontAnimate();
		}
		return this;
	}

	public ECRequestBuilder<TranscodeType> loadModel(Object model) {
		return (ECRequestBuilder<TranscodeType>) super.load(model);
	}

	public ECRequestBuilder<TranscodeType> loadUrl(String url) {
		return (ECRequestBuilder<TranscodeType>) super.load(url);
	}

	public ECRequestBuilder<TranscodeType> cloneRequest() {
		return (ECRequestBuilder<TranscodeType>) super.clone();
	}

	@Override
	public RequestBuilder load(Object model) {
		return loadModel(model);
	}

	@Override
	public RequestBuilder load(String url) {
		return loadUrl(url);
	}

	@Override
	public RequestBuilder listener(RequestListener requestListener) {
		return setListener(requestListener);
	}

	@Override
	public RequestBuilder apply(RequestOptions requestOptions) {
		return applyRequest(requestOptions);
	}

	@Override
	public RequestBuilder transition(TransitionOptions transitionOptions) {
		return setTransition(transitionOptions);
	}
}
