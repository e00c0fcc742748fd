/*
 * Shows toasts one at a time as views added straight to the WindowManager, using a queue shared by
 * every instance. show appends the toast and, if no chain is running, starts a chain of showNext
 * calls on a static Handler. Each step attaches the head of the queue, then after the toast's
 * duration detaches it, drops it from the queue and runs showNext again. The chain stops when the
 * queue is empty.
 */
package com.pritavo.calculation.common.message;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pritavo.calculation.common.util.DisplayInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

public class CustomToast implements Toaster {
    /**
     * This Handler is bound to the looper of the thread that first loads this class, so every
     * attach and detach runs on that thread.
     */
    private static Handler handler = new Handler();
    private static BlockingQueue<CustomToast> queue = new LinkedBlockingDeque<CustomToast>();
    /**
     * Works as a 0/1 flag: 1 while a showNext chain is scheduled or running, and 0 when none
     * exists. compareAndSet keeps a second chain from starting.
     */
    private static AtomicInteger pendingCount = new AtomicInteger(0);

    final private static Runnable showNextTask = new ShowNextRunnable();

    final private Runnable attachTask = new AttachRunnable(this);
    final private Runnable detachTask = new DetachRunnable(this);

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private Context context;
    private View view;
    private long duration;

    public CustomToast(Context context) {
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = android.R.style.Animation_Toast;
        // The window is a TYPE_TOAST that is neither focusable nor touchable, so it sits above the
        // app without taking input.
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.setTitle("Toast");
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.gravity = Gravity.CENTER;
    }

    public static Toaster makeText(Context context, String text, long duration) {
        return new CustomToast(context)
                .setText(text)
                .setDuration(duration)
                .setGravity(Gravity.CENTER | Gravity.BOTTOM, 0, DisplayInfo.dpToPx(64.0F));
    }

    /**
     * Removes the view first if it already has a parent, because the WindowManager refuses to add
     * a view that is already attached.
     */
    final void attach() {
        if (view != null) {
            if (view.getParent() != null) {
                windowManager.removeView(view);
            }
            windowManager.addView(view, layoutParams);
        }
    }

    final void detach() {
        if (view != null) {
            if (view.getParent() != null) {
                windowManager.removeView(view);
            }
            // Clearing the view turns a second detach of the same toast into a no-op for the
            // window.
            view = null;
        }
        // The head leaves the queue even when it had no view to show, so the next one follows.
        queue.poll();
    }

    static void showNext() {
        CustomToast toast = queue.peek();
        if (toast == null) {
            pendingCount.decrementAndGet();
            // A toast offered after the peek above, while the flag was still 1, starts a chain here.
            if (!queue.isEmpty() && pendingCount.compareAndSet(0, 1)) {
                handler.post(showNextTask);
            }
        } else {
            handler.post(toast.attachTask);
            // Detach is posted before the next showNext with the same delay, so the Handler runs
            // it first and the head is removed before the next peek.
            handler.postDelayed(toast.detachTask, toast.duration);
            handler.postDelayed(showNextTask, toast.duration);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Toaster setGravity(int gravity, int x, int y) {
        // Relative START and END gravity is resolved against the current layout direction, so a
        // right-to-left layout gets the mirrored side.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            gravity = Gravity.getAbsoluteGravity(gravity, context.getResources().getConfiguration().getLayoutDirection());
        }
        layoutParams.gravity = gravity;

        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
            layoutParams.horizontalWeight = 1.0f;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
            layoutParams.verticalWeight = 1.0f;
        }

        layoutParams.y = y;
        layoutParams.x = x;
        return this;
    }

    @Override
    public Toaster setDuration(long duration) {
        if (duration < 0) {
            this.duration = 0;
        }

        // Toast.LENGTH_SHORT and LENGTH_LONG are mapped to 2000 and 3500 ms.
        if (duration == Toast.LENGTH_SHORT) {
            this.duration = 2000;
        } else if (duration == Toast.LENGTH_LONG) {
            this.duration = 3500;
        } else {
            this.duration = duration;
        }

        return this;
    }

    public Toaster setView(View view) {
        this.view = view;
        return this;
    }

    @Override
    public Toaster setText(String s) {
        // Borrows the platform toast's default layout. If that layout has no view or no message
        // TextView, no view is set, and the queued toast shows nothing for its duration.
        View view = Toast.makeText(context, s, Toast.LENGTH_SHORT).getView();
        if (view != null) {
            TextView textView = (TextView) view.findViewById(android.R.id.message);
            if (textView != null) {
                textView.setText(s);
                setView(view);
            }
        }

        return this;
    }

    @Override
    public void show() {
        queue.offer(this);
        if (pendingCount.compareAndSet(0, 1)) {
            handler.post(showNextTask);
        }
    }
}
