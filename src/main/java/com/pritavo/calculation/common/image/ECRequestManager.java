/*
 * Makes Glide hand out ECRequestBuilder for every request and keeps the manager's default options
 * as ImageOptions. ImageLoader casts Glide.with results to this type. The asBitmap, asDrawable,
 * asFile and load casts depend on Glide building those requests through as().
 */
package com.pritavo.calculation.common.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class ECRequestManager extends RequestManager {

	public ECRequestManager(Glide glide, Lifecycle lifecycle,
							RequestManagerTreeNode treeNode) {
		super(glide, lifecycle, treeNode);
	}

	@Override
	protected void setRequestOptions(RequestOptions requestOptions) {
		// Copies plain RequestOptions into an ImageOptions so builders that read the defaults
		// always find the typed subclass.
		if (requestOptions instanceof ImageOptions) {
			super.setRequestOptions(requestOptions);
		} else {
			super.setRequestOptions(new ImageOptions().apply(requestOptions));
		}
	}

	@Override
	public <ResourceType> ECRequestBuilder<ResourceType> as(
			Class<ResourceType> resourceClass) {
		// Every request type becomes an ECRequestBuilder bound to this manager.
		return new ECRequestBuilder<>(glide, this, resourceClass);
	}

	@Override
	public ECRequestBuilder<Drawable> load(Object model) {
		return (ECRequestBuilder<Drawable>) super.load(model);
	}

	public ECRequestBuilder<Bitmap> asBitmap() {
		return (ECRequestBuilder<Bitmap>) super.asBitmap();
	}

	public ECRequestBuilder<Drawable> asDrawable() {
		return (ECRequestBuilder<Drawable>) super.asDrawable();
	}

	public ECRequestBuilder<File> asFile() {
		return (ECRequestBuilder<File>) super.asFile();
	}
}
