package com.pritavo.calculation.common.view;

import android.app.Activity;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

/** Reaches the lead's package-private AppDriver from the tests of the sub-packages. */
public final class Driver {
    private Driver() {
    }

    private static Object call(String name, Class<?>[] types, Object... args) {
        try {
            Method m = Class.forName("com.pritavo.calculation.AppDriver").getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m.invoke(null, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (e.getCause() instanceof Error) throw (Error) e.getCause();
            throw new AssertionError(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void server() {
        call("server", new Class<?>[0]);
    }

    public static <T extends Activity> T launch(Class<T> type) {
        server();
        return type.cast(call("launch", new Class<?>[]{Class.class}, type));
    }

    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return type.cast(call("next", new Class<?>[]{Activity.class, Class.class}, from, type));
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        call("waitFor", new Class<?>[]{String.class, BooleanSupplier.class}, what, condition);
    }

    public static void pass(long millis) {
        call("pass", new Class<?>[]{long.class}, millis);
    }

    public static android.widget.TextView findText(android.view.View root, String text) {
        return (android.widget.TextView) call("findText", new Class<?>[]{android.view.View.class, String.class}, root, text);
    }
}
