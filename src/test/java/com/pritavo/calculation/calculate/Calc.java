package com.pritavo.calculation.calculate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.data.database.FormulaDatabase;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

/** What a user does on the calculator screens, on top of the lead's AppDriver (reached by name). */
public final class Calc {
    private Calc() {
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

    /** A fresh install started from the launcher, its first sync stored; static singletons dropped first. */
    public static MainActivity launch() throws Exception {
        for (Object[] f : new Object[][]{{FormulaDatabase.class, "instance"}, {EventBus.class, "defaultInstance"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        driver("server", new Class<?>[0]);
        final MainActivity main = (MainActivity) driver("launch", new Class<?>[]{Class.class}, MainActivity.class);
        waitFor("the synced formula sets", () -> FormulaDatabase.getInstance(main).getFormulaSet(6) != null);
        return main;
    }

    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return type.cast(driver("next", new Class<?>[]{Activity.class, Class.class}, from, type));
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        driver("waitFor", new Class<?>[]{String.class, BooleanSupplier.class}, what, condition);
    }

    public static void pass(long millis) {
        driver("pass", new Class<?>[]{long.class}, millis);
    }

    /** The calculator of a formula set, started with the intent a library row builds. */
    public static FormulaCalculateActivity open(Activity from, int setId) {
        FormulaCalculateActivity.startByFormula(from, setId);
        return next(from, FormulaCalculateActivity.class);
    }

    @SuppressWarnings("unchecked")
    public static FormulaCalculateView page(Activity calc, int i) throws Exception {
        Object adapter = ((ViewPager) calc.findViewById(R.id.viewpager)).getAdapter();
        Field items = FormulaPagerAdapter.class.getDeclaredField("items");
        items.setAccessible(true);
        return ((ArrayList<FormulaCalculateView>) items.get(adapter)).get(i);
    }

    /** The shown TextView whose text is exactly `text`, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of the value labelled `desc`. */
    public static View row(FormulaCalculateView page, String desc) {
        return (View) find(page.getRootView(), desc).getParent();
    }

    public static EditText in(FormulaCalculateView page, String desc) {
        return (EditText) row(page, desc).findViewById(R.id.et_num);
    }

    /** The number in the result row labelled `desc`. */
    public static String out(FormulaCalculateView page, String desc) {
        return ((TextView) row(page, desc).findViewById(R.id.text_num)).getText().toString();
    }

    /** Types the inputs (label, text, ...), then taps 计算. */
    public static void compute(FormulaCalculateView page, String... descAndText) {
        for (int i = 0; i < descAndText.length; i += 2) {
            in(page, descAndText[i]).setText(descAndText[i + 1]);
        }
        click(page.getRootView(), R.id.ll_calculate);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        pass(300);
    }

    /** Taps the row labelled `text` in the dialog on top. */
    public static void pick(String text) {
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).getParent()).performClick();
        pass(100);
    }

    /** Taps entry `pos` of the dropdown on top. */
    public static void dropdown(int pos) {
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.menuList);
        list.performItemClick(list, pos, pos);
        pass(100);
    }

    /** The text prefilled in the input dialog on top; it is replaced by `title` (unless null) and confirmed. */
    public static String confirm(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.et_content);
        String shown = input.getText().toString();
        if (title != null) {
            input.setText(title);
        }
        dialog.findViewById(R.id.btn_ok).performClick();
        pass(300);
        return shown;
    }

    /** The texts of the files in the share chooser that `from` started. */
    public static ArrayList<String> shared(Activity from) throws Exception {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> uris = Intent.ACTION_SEND.equals(send.getAction()) ? new ArrayList<Uri>()
                : send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if (uris.isEmpty()) {
            uris.add((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        ArrayList<String> texts = new ArrayList<>();
        for (Uri uri : uris) {
            texts.add(new String(Files.readAllBytes(new File(uri.getPath()).toPath()), "UTF-8"));
        }
        return texts;
    }
}
