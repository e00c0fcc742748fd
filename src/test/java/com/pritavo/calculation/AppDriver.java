package com.pritavo.calculation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.OneThreadGlide;
import com.pritavo.calculation.common.download.InstallTrackerStore;
import com.pritavo.calculation.common.http.volley.RequestQueueHolder;
import com.pritavo.calculation.common.prefs.DeviceIdentityStore;
import com.pritavo.calculation.common.prefs.UserAccountStore;
import com.pritavo.calculation.data.database.FormulaDatabase;
import com.pritavo.calculation.data.database.ItemCacheManager;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** Drives the app as a person would: launcher start, waiting on the stand-in back end, clicks. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Starts the stand-in back end and Glide (once per JVM) and drops the app's singletons of earlier tests. */
    public static void server() {
        StandInServer.start();
        OneThreadGlide.init(RuntimeEnvironment.getApplication());
        // Reset comes last, so each singleton's first getInstance in the test builds it on this
        // test's context.
        reset();
    }

    /**
     * Robolectric keeps static fields between tests: the app's singletons (they hold the previous
     * test's context, database and login) are dropped, as a new process would have them.
     */
    public static void reset() {
        Class<?>[] holders = {FormulaDatabase.class, ItemCacheManager.class, UserAccountStore.class, DeviceIdentityStore.class,
                InstallTrackerStore.class, RequestQueueHolder.class, EventBus.class};
        for (Class<?> holder : holders) {
            try {
                // EventBus keeps its default under another field name; every other holder uses
                // instance. A renamed field fails with AssertionError rather than leaving an old
                // singleton.
                Field field = holder.getDeclaredField(holder == EventBus.class ? "defaultInstance" : "instance");
                field.setAccessible(true);
                // The fields are static, so the target object is null.
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper (its clock too, so that layout passes happen) until the condition holds; fails after 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline uses wall-clock time, because pass moves the looper's clock and that clock
        // would not bound the real wait for background threads.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each round moves looper time on by 10 ms. The sleep gives network and database
            // threads real time to post their results.
            pass(10);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs whatever the satisfying step posted, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, firing delayed messages. */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The launcher activity as the package manager names it, started, then the next screen it opens. */
    public static <T extends Activity> T launch(Class<T> landing) throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity is read from the manifest's launcher entry, so renaming the splash
        // needs no change here.
        Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(first, launcher).setup().get();
        // Looper time for the splash to start its next screen.
        pass(2100);
        return next(splash, landing);
    }

    /** The activity that `from` started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first visible TextView under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        // Invisible and gone subtrees are skipped whole, so hidden text never matches.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Uses contains, not equals, so labels with extra text still match. The first match in
        // depth-first order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
