package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.pritavo.calculation.common.image.ECGlideModule;
import com.pritavo.calculation.common.image.ECRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide looks up by name at start (its annotation processor is not used). It hands the
 * work to ECGlideModule and makes Glide build ECRequestManagers, which ImageLoader casts to.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

	/**
	 * One ECGlideModule instance receives every delegated call below, so options and registrations
	 * come from the same object.
	 */
	private final ECGlideModule appGlideModule = new ECGlideModule();

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		appGlideModule.applyOptions(context, builder);
	}

	@Override
	public void registerComponents(Context context, Glide glide, Registry registry) {
		appGlideModule.registerComponents(context, glide, registry);
	}

	@Override
	public boolean isManifestParsingEnabled() {
		return appGlideModule.isManifestParsingEnabled();
	}

	@Override
	Set<Class<?>> getExcludedModuleClasses() {
		// Empty, so no module class is excluded.
		return Collections.emptySet();
	}

	@Override
	RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
		return new RequestManagerRetriever.RequestManagerFactory() {
			@Override
			public RequestManager build(Glide glide, Lifecycle lifecycle,
										RequestManagerTreeNode requestManagerTreeNode) {
				// Every RequestManager Glide creates comes from this factory, so returning another
				// type would break code that casts to ECRequestManager.
				return new ECRequestManager(glide, lifecycle, requestManagerTreeNode);
			}
		};
	}
}
