/*
 * Configures the app-wide Glide instance with a disk cache under PathConstants.imageDir capped at
 * 200 MiB, and routes GlideUrl fetches through OkHttp. Manifest parsing is turned off, so Glide
 * modules declared in the manifest are not loaded alongside this one.
 */
package com.pritavo.calculation.common.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.pritavo.calculation.common.PathConstants;

import java.io.InputStream;

public class ECGlideModule extends AppGlideModule {

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		// 200 * 1024 * 1024 = 209,715,200 bytes, the most the LRU disk cache holds before it
		// evicts entries.
		int bytes = 200 * 1024 * 1024;
		builder.setDiskCache(new DiskLruCacheFactory(PathConstants.imageDir, bytes));
		super.applyOptions(context, builder);
	}

	@Override
	public void registerComponents(Context context, Glide glide, Registry registry) {
		// replace removes the default GlideUrl-to-InputStream loader, so every such network fetch
		// goes through OkHttp.
		registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
	}

	@Override
	public boolean isManifestParsingEnabled() {
		return false;
	}
}
