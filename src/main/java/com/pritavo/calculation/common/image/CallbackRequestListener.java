/*
 * Forwards the outcome of a Glide drawable request to an optional ImageLoadCallback: a failed load
 * calls onLoadFailed and a ready resource calls onLoadSucceeded, while a null callback turns both
 * into no-ops. ECNetImageView.loadImageWithCallback attaches one listener per request.
 */
package com.pritavo.calculation.common.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class CallbackRequestListener implements RequestListener<Drawable> {

    final ECNetImageView imageView;
    final ImageLoadCallback callback;

    CallbackRequestListener(ECNetImageView imageView, ImageLoadCallback callback) {
        this.imageView = imageView;
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                     boolean isFirstResource) {
        if (callback != null) {
            callback.onLoadFailed();
        }
        // Returning false tells Glide the failure was not consumed, so Glide still runs its own
        // failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target,
                     DataSource dataSource, boolean isFirstResource) {
        if (callback != null) {
            callback.onLoadSucceeded();
        }
        // Returning false lets Glide go on to hand the drawable to the target, so the view still
        // shows the image after the callback has run.
        return false;
    }
}
