/*
 * Forwards each callback from a drawable it is attached to onto the owning
 * MaterialProgressDrawable. Invalidation, scheduling and unscheduling then travel through the
 * owner's own callback instead of stopping at the inner drawable.
 */
package com.pritavo.calculation.common.view;

import android.graphics.drawable.Drawable;

class DrawableCallbackAdapter implements Drawable.Callback {
    final MaterialProgressDrawable owner;

    DrawableCallbackAdapter(MaterialProgressDrawable materialProgressDrawable) {
        owner = materialProgressDrawable;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // The argument is ignored, so any drawable using this callback repaints the owner as a
        // whole.
        owner.invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        owner.scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        owner.unscheduleSelf(what);

    }
}
