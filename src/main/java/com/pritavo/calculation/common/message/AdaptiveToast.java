/*
 * Picks, once per process, whether toasts go through the platform Toast or the window-based
 * CustomToast, and forwards every Toaster call to that delegate. The choice follows whether the
 * app's post-notification operation is allowed.
 */
package com.pritavo.calculation.common.message;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AdaptiveToast implements Toaster {
    /**
     * This value is shared by all instances: -1 means not yet decided, 0 means the system toast
     * and 1 means the custom one. The first constructor call fixes it until the process ends.
     */
    private static int customToastMode = -1;
    private Toaster delegate;

    AdaptiveToast(Context context, String text, int duration) {
        if (customToastMode == -1) {
            // Before KitKat the notification check is skipped and the custom toast is always used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                customToastMode = areNotificationsEnabled(context) ? 0 : 1;
            } else {
                customToastMode = 1;
            }
        }

        if (customToastMode == 1) {
            delegate = CustomToast.makeText(context, text, duration);
        } else {
            delegate = SystemToast.makeText(context, text, duration);
        }
    }

    public static Toaster makeText(Context context, String s, int duration) {
        return new AdaptiveToast(context, s, duration);
    }

    /**
     * Looks up checkOpNoThrow and OP_POST_NOTIFICATION by name through reflection and asks for
     * this app's uid and package. Notifications count as enabled only when the returned mode
     * equals MODE_ALLOWED.
     */
    public static boolean areNotificationsEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any reflection failure falls through to true, so the system toast is chosen when the
        // check cannot be made.
        return true;
    }

    @Override
    public Toaster setGravity(int gravity, int x, int y) {
        return delegate.setGravity(gravity, x, y);
    }

    @Override
    public Toaster setDuration(long duration) {
        return delegate.setDuration(duration);
    }

    @Override
    public Toaster setText(String s) {
        return delegate.setText(s);
    }

    @Override
    public void show() {
        delegate.show();
    }
}
