package com.pritavo.calculation.calculate;

import static com.pritavo.calculation.AppDriver.next;
import static com.pritavo.calculation.AppDriver.pass;
import static com.pritavo.calculation.AppDriver.waitFor;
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
import com.pritavo.calculation.AppDriver;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.data.database.FormulaDatabase;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on the calculator screens, on top of the lead's AppDriver. */
public final class Calc {
    private Calc() {
    }

    /** A fresh install started from the launcher, its first sync stored. */
    public static MainActivity launch() throws Exception {
        AppDriver.server();
        final MainActivity main = AppDriver.launch(MainActivity.class);
        // The screen is ready once set 6 is in the database; the tests open sets 1, 2, 4 and 6.
        waitFor("the synced formula sets", () -> FormulaDatabase.getInstance(main).getFormulaSet(6) != null);
        return main;
    }

    /** The calculator of a formula set, started with the intent a library row builds. */
    public static FormulaCalculateActivity open(Activity from, int setId) {
        FormulaCalculateActivity.startByFormula(from, setId);
        // next fails unless the calculator was the last activity started from `from`.
        return next(from, FormulaCalculateActivity.class);
    }

    @SuppressWarnings("unchecked")
    public static FormulaCalculateView page(Activity calc, int i) throws Exception {
        Object adapter = ((ViewPager) calc.findViewById(R.id.viewpager)).getAdapter();
        // Pages are read from the adapter's private items field by reflection, so renaming that
        // field breaks every caller of page.
        Field items = FormulaPagerAdapter.class.getDeclaredField("items");
        items.setAccessible(true);
        return ((ArrayList<FormulaCalculateView>) items.get(adapter)).get(i);
    }

    /** The shown TextView whose text is exactly `text`, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Uses an exact match, unlike AppDriver.findText, so a short label such as 流量 does not
        // also match longer labels that contain it.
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
        // The label's parent is taken as the row. A missing label throws NullPointerException
        // here.
        return (View) find(page.getRootView(), desc).getParent();
    }

    public static EditText in(FormulaCalculateView page, String desc) {
        // Input rows hold et_num; result rows hold text_num, which out reads.
        return (EditText) row(page, desc).findViewById(R.id.et_num);
    }

    /** The number in the result row labelled `desc`. */
    public static String out(FormulaCalculateView page, String desc) {
        return ((TextView) row(page, desc).findViewById(R.id.text_num)).getText().toString();
    }

    /** Types the inputs (label, text, ...), then taps 计算. */
    public static void compute(FormulaCalculateView page, String... descAndText) {
        // Arguments come in label/text pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last label.
        for (int i = 0; i < descAndText.length; i += 2) {
            in(page, descAndText[i]).setText(descAndText[i + 1]);
        }
        // The texts are set before the tap, so the computation reads the new values.
        click(page.getRootView(), R.id.ll_calculate);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        // 300 ms of looper time lets the work posted by the tap run.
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
        // Position and id are both pos; the list's listener receives them exactly as passed.
        list.performItemClick(list, pos, pos);
        pass(100);
    }

    /** The text prefilled in the input dialog on top; it is replaced by `title` (unless null) and confirmed. */
    public static String confirm(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.et_content);
        String shown = input.getText().toString();
        if (title != null) {
            // A null title keeps the prefilled text and confirms it.
            input.setText(title);
        }
        dialog.findViewById(R.id.btn_ok).performClick();
        pass(300);
        // Returns the text as it was before replacement, so tests can check the proposed default.
        return shown;
    }

    /** The texts of the files in the share chooser that `from` started. */
    public static ArrayList<String> shared(Activity from) throws Exception {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // An ACTION_SEND intent carries a single stream; any other action is read as a list of
        // streams.
        ArrayList<Uri> uris = Intent.ACTION_SEND.equals(send.getAction()) ? new ArrayList<Uri>()
                : send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // An empty list falls back to the single EXTRA_STREAM.
        if (uris.isEmpty()) {
            uris.add((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        ArrayList<String> texts = new ArrayList<>();
        for (Uri uri : uris) {
            // Reads the file straight from the Uri's path, so only file Uris work here. The text
            // is decoded as UTF-8.
            texts.add(new String(Files.readAllBytes(new File(uri.getPath()).toPath()), "UTF-8"));
        }
        return texts;
    }
}
