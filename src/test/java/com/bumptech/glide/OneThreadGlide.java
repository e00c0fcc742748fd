package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

/**
 * Glide for the tests: built the way Glide builds itself (the app's module, its request managers),
 * but with one thread for the disk-cache and the source stage. Glide 4.0.0's DecodeJob.run cleans
 * up its current fetcher after handing the job to the source thread, so it can close the stream that
 * thread is still decoding, and the view keeps its placeholder. On one thread the stages take turns.
 */
public final class OneThreadGlide {
    private static boolean built;

    private OneThreadGlide() {
    }

    /** Once per JVM; Glide then lives on across tests, as it did when it built itself. */
    public static synchronized void init(Context context) {
        if (built) {
            return;
        }
        GeneratedAppGlideModuleImpl module = new GeneratedAppGlideModuleImpl();
        GlideBuilder builder = new GlideBuilder().setRequestManagerFactory(module.getRequestManagerFactory());
        module.applyOptions(context, builder);
        GlideExecutor oneThread = GlideExecutor.newDiskCacheExecutor();
        builder.setDiskCacheExecutor(oneThread).setResizeExecutor(oneThread);
        Glide glide = builder.build(context);
        module.registerComponents(context, glide, glide.getRegistry());
        Glide.init(glide);
        built = true;
    }
}
