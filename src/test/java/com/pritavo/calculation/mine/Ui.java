package com.pritavo.calculation.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.common.prefs.UserAccountStore;
import com.pritavo.calculation.data.database.FormulaDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

/** The lead's package-private AppDriver, reached by name, for the Mine tab tests. */
final class Ui {
    private Ui() {
    }

    private static Object driver(String name, Class<?>[] types, Object... args) {
        try {
            Method m = Class.forName("com.pritavo.calculation.AppDriver").getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Error ? (Error) e.getCause() : new AssertionError(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A fresh install from the launcher: the singletons Robolectric keeps between tests are dropped first. */
    static MainActivity launch() throws Exception {
        for (Object[] f : new Object[][]{{FormulaDatabase.class, "instance"}, {FormulaDatabase.class, "database"},
                {UserAccountStore.class, "instance"}, {EventBus.class, "defaultInstance"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        driver("server", new Class<?>[0]);
        return (MainActivity) driver("launch", new Class<?>[]{Class.class}, MainActivity.class);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        return type.cast(driver("next", new Class<?>[]{Activity.class, Class.class}, from, type));
    }

    static void waitFor(String what, BooleanSupplier condition) {
        driver("waitFor", new Class<?>[]{String.class, BooleanSupplier.class}, what, condition);
    }

    static void pass(long millis) {
        driver("pass", new Class<?>[]{long.class}, millis);
    }

    static TextView findText(View root, String text) {
        return (TextView) driver("findText", new Class<?>[]{View.class, String.class}, root, text);
    }

    /** Every view of the given type under root, in layout order. */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
