/*
 * Exercises the Mine tab's footer as a user would through MainActivity: the use and folder counts,
 * the usage statistics screen, sharing, feedback and the decimal-places setting. Each test begins
 * with Steps.launch, so every count starts at zero. The private helpers at the end walk the
 * window's view tree in layout order (all) and build on it: open scrolls the library until a set's
 * name shows and taps its row, calculate fills and runs the calculator, save stores a result under
 * a title, and results reads what is shown. Toasts and dialogs are read through ShadowToast and
 * ShadowDialog.
 */
package com.pritavo.calculation.mine;

import static com.pritavo.calculation.main.Steps.launch;
import static com.pritavo.calculation.main.Steps.network;
import static com.pritavo.calculation.main.Steps.pull;
import static com.pritavo.calculation.main.Steps.tap;
import static com.pritavo.calculation.main.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.AppDriver;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.calculate.FormulaCalculateActivity;
import com.pritavo.calculation.folder.FolderActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineToolsTest {

    /** Counts after two calculations and two saved results; pull to refresh; the folders link lists them. */
    @Test
    public void footerCountsFollowCalculationsAndFolderLinkOpensTheSavedResults() throws Exception {
        MainActivity main = launch();
        // On a fresh install the footer reads "0次" and "0个".
        View foot = footer(main);
        assertEquals("0次", text(foot, R.id.text_use_time));
        assertEquals("0个", text(foot, R.id.text_folder_number));
        FormulaCalculateActivity calc = open(main, "矩形明渠流量");
        // Saving before any calculation is refused with a toast.
        shown(calc, R.id.ll_save).performClick();
        assertEquals("您还未计算过哦！", ShadowToast.getTextOfLatestToast());
        // No option to pick, and three numbers for the three typed inputs, in layout order.
        calculate(calc, null, "2", "3", "0.5");
        save(calc, "渠道甲");
        calculate(calc, null, "4", "3", "0.5");
        save(calc, "渠道乙");
        calc.finish();
        // The use count has already followed the two calculate presses without a refresh. The
        // folder count is checked only after the pull at the next lines.
        assertEquals("2次", text(foot, R.id.text_use_time));
        footer(main);
        // Steps.pull ends the spinner animation by hand, so the refresh listener runs.
        pull((SwipeRefreshLayout) mine(main).getView().findViewById(R.id.swip_recyclerView));
        assertEquals("2个", text(foot, R.id.text_folder_number));
        foot.findViewById(R.id.ll_use_folder).performClick();
        FolderActivity folders = AppDriver.next(main, FolderActivity.class);
        // Lets the folder list load before the two titles are searched for.
        AppDriver.pass(300);
        assertNotNull(AppDriver.findText(folders.getWindow().getDecorView(), "渠道甲"));
        assertNotNull(AppDriver.findText(folders.getWindow().getDecorView(), "渠道乙"));
    }

    /** With no use the row opens nothing; after use the sets are listed by count and a row opens its calculator. */
    @Test
    public void usageStatisticsListSetsByCountAndOpenTheCalculator() throws Exception {
        MainActivity main = launch();
        View foot = footer(main);
        // With no use yet, the row starts nothing and its arrow is hidden.
        foot.findViewById(R.id.ll_use_time).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(View.GONE, foot.findViewById(R.id.iv_usage_arrow).getVisibility());
        // set 3 first and last, set 1 most: only the count order lists set 1 first
        FormulaCalculateActivity calc = open(main, "管道沿程阻力系数");
        calculate(calc, "铸铁管", "100", "100000");
        // The default of four decimal places (see the setting test) gives four digits.
        assertEquals("0.0263", results(calc));
        calc.finish();
        calc = open(main, "矩形明渠流量");
        // Each press is one use, so the total is 1 + 3 + 1 = 5.
        for (String v : new String[]{"0.5", "1", "1.5"}) {
            calculate(calc, null, "2", "3", v);
        }
        calc.finish();
        calc = open(main, "管道沿程阻力系数");
        calculate(calc, "新钢管", "200", "50000");
        calc.finish();
        assertEquals("5次", text(foot, R.id.text_use_time));
        assertEquals(View.VISIBLE, foot.findViewById(R.id.iv_usage_arrow).getVisibility());
        foot.findViewById(R.id.ll_use_time).performClick();
        FormulaUsageCountActivity usage = AppDriver.next(main, FormulaUsageCountActivity.class);
        AppDriver.pass(300);
        RecyclerView list = (RecyclerView) usage.findViewById(R.id.recyclerView);
        // One row per set used, with the higher count (3) before the lower (2).
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView, second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("矩形明渠流量 3次", text(first, R.id.tv_name) + " " + text(first, R.id.tv_usage));
        // The count is laid out to the right of the name, not under it.
        assertTrue(first.findViewById(R.id.tv_usage).getLeft() > first.findViewById(R.id.tv_name).getRight());
        assertEquals("管道沿程阻力系数 2次", text(second, R.id.tv_name) + " " + text(second, R.id.tv_usage));
        second.performClick();
        Intent opened = shadowOf(usage).getNextStartedActivity();
        assertEquals(FormulaCalculateActivity.class.getName(), opened.getComponent().getClassName());
        // The second row belongs to set 3, the pipe friction set used first and last.
        assertEquals(3, opened.getIntExtra("formula_id", -1));
    }

    /** The share picture is saved, then the chooser gets it; a second share reuses the saved file. */
    @Test
    public void shareSavesThePictureThenOpensTheChooserWithIt() throws Exception {
        MainActivity main = launch();
        View foot = footer(main);
        // The second pass checks that sharing again works when the picture file already exists.
        for (int i = 0; i < 2; i++) {
            // The footer's share opens a dialog; that dialog's own ll_share button closes it and
            // starts the share.
            foot.findViewById(R.id.ll_share).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.ll_share).performClick();
            assertFalse(dialog.isShowing());
            Intent chooser = null;
            // The chooser comes some time after the click: the loop advances the looper and sleeps
            // in 20 ms steps for at most 5 s of wall time. If nothing is started, chooser stays
            // null and the next line fails.
            for (long end = System.currentTimeMillis() + 5000; chooser == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                AppDriver.pass(20);
                chooser = shadowOf(main).getNextStartedActivity();
            }
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("*/*", send.getType());
            // The stream Uri's path is read as a file path; a non-null decodeFile shows that a
            // readable image was written there.
            File picture = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
            assertEquals("downloadLink.jpg", picture.getName());
            assertNotNull(BitmapFactory.decodeFile(picture.getPath()));
        }
    }

    /** Two messages, with and without a contact, reach the stand-in with the device fields; the form closes. */
    @Test
    public void feedbackIsSentWithTheDeviceFieldsAndTheFormCloses() throws Exception {
        MainActivity main = launch();
        View foot = footer(main);
        // The sent JSON is read from what the app prints to System.out. The stream is replaced
        // with a UTF-8 one so the Chinese text compares as written.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            for (String contact : new String[]{"13800001111", ""}) {
                foot.findViewById(R.id.ll_advice).performClick();
                FeedBackActivity form = AppDriver.next(main, FeedBackActivity.class);
                ((EditText) form.findViewById(R.id.et_feedback)).setText("  希望增加单位换算 " + contact);
                ((EditText) form.findViewById(R.id.et_contact)).setText(contact);
                form.findViewById(R.id.btn_commit).performClick();
                // A successful send closes the form, so isFinishing marks the answer.
                AppDriver.waitFor("the feedback answer", form::isFinishing);
                assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
            }
        } finally {
            // Restored in finally so that a failing assertion does not leave System.out captured
            // for later tests.
            System.setOut(out);
        }
        String sent = log.toString("UTF-8");
        // The typed message "  希望增加单位换算 13800001111" arrives with its leading spaces trimmed,
        // followed by contactWay.
        assertTrue(sent, sent.contains("\"message\":\"希望增加单位换算 13800001111\",\"contactWay\":\"13800001111\",\"resolution\":\""));
        // With an empty contact, the trailing space is trimmed as well, and no contactWay key
        // comes between message and resolution.
        assertTrue(sent, sent.contains("\"message\":\"希望增加单位换算\",\"resolution\":\""));
        assertTrue(sent, sent.contains("\"deviceModel\":\"") && sent.contains("\"cpu\":\"") && sent.contains("\"access\":\""));
    }

    /** A blank message is refused on the spot; a failed send says so and keeps the form for a retry. */
    @Test
    public void emptyFeedbackIsRefusedAndAFailedSendKeepsTheForm() throws Exception {
        MainActivity main = launch();
        footer(main).findViewById(R.id.ll_advice).performClick();
        FeedBackActivity form = AppDriver.next(main, FeedBackActivity.class);
        ((EditText) form.findViewById(R.id.et_feedback)).setText("   ");
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        // The loading view never appears, so nothing was sent.
        assertEquals(View.GONE, form.loadingView.getVisibility());
        ((EditText) form.findViewById(R.id.et_feedback)).setText("计算结果不对");
        network(false);
        form.findViewById(R.id.btn_commit).performClick();
        AppDriver.waitFor("the failure toast", () -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed send the form stays open and keeps the typed text, so the same button
        // retries.
        assertFalse(form.isFinishing());
        assertEquals("计算结果不对", ((EditText) form.findViewById(R.id.et_feedback)).getText().toString());
        network(true);
        form.findViewById(R.id.btn_commit).performClick();
        AppDriver.waitFor("the retry", form::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    /** The decimal places picked in settings are kept and round the next result (Q = 2·3·0.123456789). */
    @Test
    public void decimalPlacesPickedInSettingsRoundTheComputedResults() throws Exception {
        MainActivity main = launch();
        View foot = footer(main);
        FormulaCalculateActivity calc = open(main, "矩形明渠流量");
        // Q = 2 · 3 · 0.123456789 = 0.740740734, which shows as 0.7407 at four places and 0.740741
        // at six.
        calculate(calc, null, "2", "3", "0.123456789");
        assertEquals("0.7407", results(calc));
        foot.findViewById(R.id.ll_setting).performClick();
        SettingActivity settings = AppDriver.next(main, SettingActivity.class);
        assertEquals("4", settings.retainLongText.getText().toString());
        settings.findViewById(R.id.rl_retain_long).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first ListView in the dialog holds the options. pass(100) lets it lay out its rows
        // before they are read.
        ListView options = all(dialog.getWindow().getDecorView(), ListView.class).get(0);
        AppDriver.pass(100);
        assertEquals("6", text(options.getChildAt(4), R.id.TextView01));
        // Position 4, the option reading "6", is clicked with id 4. The dialog closes and the
        // settings screen shows the new value.
        options.performItemClick(options.getChildAt(4), 4, 4);
        assertFalse(dialog.isShowing());
        assertEquals("6", settings.retainLongText.getText().toString());
        settings.findViewById(R.id.image_back).performClick();
        // The calculator opened before the change picks up six places without being reopened.
        calculate(calc, null, "2", "3", "0.123456789");
        assertEquals("0.740741", results(calc));
    }

    // ---- what the user does ----

    /** Every view of the given type under root, in layout order. */
    private static <T extends View> List<T> all(View root, Class<T> type) {
        // Walks the tree depth first with the root before its children. A view that is not a
        // ViewGroup ends the loop at once.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    private static MineFragment mine(MainActivity main) {
        return (MineFragment) main.getSupportFragmentManager().findFragmentByTag("mineFragment");
    }

    /** Shows the Mine tab and returns its footer. */
    private static View footer(MainActivity main) {
        // Switches to the Mine tab and waits 300 ms so its fragment's footer exists before it is
        // read.
        main.findViewById(R.id.rl_bottom_mine).performClick();
        AppDriver.pass(300);
        return mine(main).footerView.getView();
    }

    /** Taps the set's row in the library tab and returns the calculator it opens. */
    private static FormulaCalculateActivity open(MainActivity main, String set) {
        main.findViewById(R.id.rl_bottom_main).performClick();
        View row = null;
        // At most five rounds. In each, waitFor polls every RecyclerView in the window: a list
        // without the name is scrolled a third of its height, or back to the top once it can
        // scroll no further.
        for (int tries = 0; row == null && tries < 5; tries++) {
            AppDriver.waitFor(set, () -> {
                for (RecyclerView list : all(main.getWindow().getDecorView(), RecyclerView.class)) {
                    if (AppDriver.findText(list, set) != null) {
                        return true;
                    } else if (list.canScrollVertically(1)) {
                        list.scrollBy(0, list.getHeight() / 3);
                    } else {
                        list.scrollToPosition(0);
                    }
                }
                return false;
            });
            // the list may reorder by heat while the looper idles
            row = AppDriver.findText(main.getWindow().getDecorView(), set);
        }
        // Climbs from the matching TextView to the direct child of the RecyclerView, which is the
        // row that Steps.tap needs.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        tap((RecyclerView) row.getParent(), row);
        FormulaCalculateActivity calc = AppDriver.next(main, FormulaCalculateActivity.class);
        // Gives the calculator time to lay out its inputs before they are filled.
        AppDriver.pass(500);
        return calc;
    }

    /** Picks the option (if any), types the numbers into the typed inputs in order, presses 计算. */
    private static void calculate(Activity calc, String option, String... numbers) {
        // Inputs without a KeyListener are pickers, opened by a click. The option's text is then
        // climbed to its ll_select ancestor, which is clicked. Typed inputs take the numbers in
        // order. An option of null skips the pickers.
        int n = 0;
        for (EditText input : all(calc.getWindow().getDecorView(), EditText.class)) {
            if (input.isShown() && input.isEnabled() && input.getKeyListener() == null && option != null) {
                input.performClick();
                View item = AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option);
                while (item.getId() != R.id.ll_select) {
                    item = (View) item.getParent();
                }
                item.performClick();
            } else if (input.isShown() && input.isEnabled() && input.getKeyListener() != null) {
                input.setText(numbers[n++]);
            }
        }
        // Every number must have been used. More typed inputs than numbers would fail earlier, at
        // numbers[n++].
        assertEquals(numbers.length, n);
        // The button is found by shown(), because only the visible view with this id is pressed.
        shown(calc, R.id.ll_calculate).performClick();
        AppDriver.pass(300);
    }

    private static void save(Activity calc, String title) {
        shown(calc, R.id.ll_save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(title);
        // A save is complete only when the success toast has been shown.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** The computed values shown, in layout order. */
    private static String results(Activity calc) {
        // Joins the visible text_num views with single spaces, so a single result reads like
        // "0.0263".
        StringBuilder shown = new StringBuilder();
        for (TextView view : all(calc.getWindow().getDecorView(), TextView.class)) {
            if (view.getId() == R.id.text_num && view.isShown()) {
                shown.append(shown.length() > 0 ? " " : "").append(view.getText());
            }
        }
        return shown.toString();
    }

    private static View shown(Activity activity, int id) {
        // Returns the first visible match in layout order. If none is found, the error names the
        // id by its resource entry name.
        for (View view : all(activity.getWindow().getDecorView(), View.class)) {
            if (view.getId() == id && view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("no visible view " + activity.getResources().getResourceEntryName(id));
    }

}
