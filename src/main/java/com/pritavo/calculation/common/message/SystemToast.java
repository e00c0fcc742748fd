/*
 * Thin Toaster over one platform Toast created with empty text. Each setter changes that Toast and
 * returns this for chaining.
 */
package com.pritavo.calculation.common.message;

import android.content.Context;
import android.widget.Toast;

public class SystemToast implements Toaster {
    private Toast toast;

    private Context context;

    public SystemToast(Context context) {
        this.context = context;
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    public static Toaster makeText(Context context, String text, long duration) {
        return new SystemToast(context)
                .setText(text)
                .setDuration(duration);
    }

    @Override
    public Toaster setGravity(int gravity, int x, int y) {
        toast.setGravity(gravity, x, y);
        return this;
    }

    @Override
    public Toaster setDuration(long duration) {
        // The long is narrowed to int, so only LENGTH_SHORT or LENGTH_LONG values mean anything to
        // the platform Toast.
        toast.setDuration((int) duration);
        return this;
    }

    @Override
    public Toaster setText(String s) {
        toast.setText(s);
        return this;
    }

    @Override
    public void show() {
        if (toast != null) {
            toast.show();
        }
    }
}
