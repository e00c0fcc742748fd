/*
 * Shows short toasts through AdaptiveToast, always built on the application context rather than
 * the caller's context.
 */
package com.pritavo.calculation.common.message;

import android.content.Context;
import android.widget.Toast;

import com.pritavo.calculation.ApplicationManager;

/**
 * 吐司工具类
 */

public class ToastUtils {

    private static Toaster current = null;

    public static void showToast(Context context, int resId) {
        showToast(context, ApplicationManager.appContext.getResources().getString(resId));
    }

    public static void showToast(Context context, String text) {
        if (current != null) {
            current.setText(text);
            current.setDuration(Toast.LENGTH_SHORT);
        } else {
            current = AdaptiveToast.makeText(ApplicationManager.appContext, text, Toast.LENGTH_SHORT);
        }
        current.show();
        // Clearing current after each show means every call builds a fresh toast, so a later call
        // never changes a CustomToast still waiting in its queue.
        current = null;
    }
}
