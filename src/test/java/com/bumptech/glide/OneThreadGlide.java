package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

/**
 * Glide built as it builds itself, but with one thread for the disk-cache and source stages: Glide
 * 4.0.0's DecodeJob.run cleans up its fetcher after handing the job on, and so can close the stream
 * the source thread is decoding. Built anew for each test: a load still running when a test ends
 * posts its end to a main looper that Robolectric then clears, and a later load of the same picture
 * would wait on it for ever.
 */
public final class OneThreadGlide {

    public static synchronized void init(Context context) {
        GeneratedAppGlideModuleImpl module = new GeneratedAppGlideModuleImpl();
        // Both stages share this one executor, so a disk-cache job and its source decode never run
        // at the same time.
        GlideExecutor oneThread = GlideExecutor.newDiskCacheExecutor();
        GlideBuilder builder = new GlideBuilder().setRequestManagerFactory(module.getRequestManagerFactory())
                .setDiskCacheExecutor(oneThread).setResizeExecutor(oneThread);
        // Options are applied before build and components registered after it, in the order
        // Glide's own setup uses.
        module.applyOptions(context, builder);
        Glide glide = builder.build(context);
        module.registerComponents(context, glide, glide.getRegistry());
        // Replaces Glide's singleton with this instance for the current test.
        Glide.init(glide);
    }
}
