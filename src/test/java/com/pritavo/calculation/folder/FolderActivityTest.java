/*
 * Exercises saving calculations from FormulaCalculateActivity into folders and the FolderActivity
 * list, driving the UI through the Calc helpers and checking the results both on screen and in
 * FormulaDatabase. One test saves two record groups under a title, reopens the folder, recomputes
 * one group and confirms the overwrite; the other picks a folder for a result, then shares and
 * deletes only the checked folders. Formula set 1 is the one whose folder row shows 矩形明渠流量, and
 * next picks up the activity just started from the given one.
 */
package com.pritavo.calculation.folder;

import static com.pritavo.calculation.AppDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.calculate.Calc;
import com.pritavo.calculation.calculate.FormulaCalculateActivity;
import com.pritavo.calculation.calculate.FormulaCalculateView;
import com.pritavo.calculation.data.bean.FolderBean;
import com.pritavo.calculation.data.database.FormulaDatabase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Saving calculations to folders and the folder list: open, open for result, share and delete the checked ones. */
@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {

    /** The list row whose title is `title`. */
    private static View row(Activity folders, String title) {
        // Calc.find gives the view holding the title text somewhere inside a row; climbing parents
        // up to the direct child of the RecyclerView yields the row view whose click and flag
        // handlers the tests use.
        RecyclerView list = (RecyclerView) folders.findViewById(R.id.recyclerView);
        View view = Calc.find(list, title);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Two back-solved groups saved under a title, reopened from the list; the second recomputed forward and overwritten after the confirm, the first kept. */
    @Test
    public void saveReopenAndOverwrite() throws Exception {
        MainActivity main = Calc.launch();
        FormulaCalculateView page = Calc.page(Calc.open(main, 1), 0);
        // Tapping the calculate marker on the mean-velocity row makes velocity the result, so each
        // compute back-solves it from base width, depth and flow: 9 / (2 x 1.5) = 3 for the first
        // group, 6 / 3 = 2 for the second.
        Calc.click(Calc.row(page, "断面平均流速"), R.id.text_calculate);
        for (String flow : new String[]{"9", "6"}) {
            Calc.compute(page, "底宽", "2", "水深", "1.5", "流量", flow);
            // Each computed state is added as a record and named through the dialog, giving groups
            // 组9 and 组6.
            Calc.click(page.getRootView(), R.id.ll_add_record);
            Calc.confirm("组" + flow);
        }
        // The first confirm with empty text is refused with a toast, leaving the dialog open for
        // the second confirm with 渠道一.
        Calc.click(page.getRootView(), R.id.ll_save);
        Calc.confirm("");
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        Calc.confirm("渠道一");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The first record's bean is kept as JSON so the overwrite can later be shown to leave it
        // unchanged.
        String first = FormulaDatabase.getInstance(main).getFolderPage(1, 0).get(0).data.get(0).formulaBean.beanToGson();

        FolderActivity.start(main);
        FolderActivity folders = next(main, FolderActivity.class);
        View row = row(folders, "渠道一");
        assertEquals("矩形明渠流量", ((TextView) row.findViewById(R.id.tv_formula_set_name)).getText().toString());
        // Opening the row restores the saved calculation, with velocity 3.0000 from the first
        // group on screen.
        row.performClick();
        page = Calc.page(next(folders, FormulaCalculateActivity.class), 0);
        assertEquals("3.0000", Calc.in(page, "断面平均流速").getText().toString());
        Calc.click((View) Calc.find(page.getRootView(), "组6").getParent(), R.id.ll_record);
        // After the 组6 record is picked, changing the base width recomputes flow forward.
        Calc.compute(page, "底宽", "4");
        // 4 x 1.5 x 3
        assertEquals("18.0000", Calc.out(page, "流量"));
        Calc.click(page.getRootView(), R.id.ll_save);
        // Saving a calculation that was opened from a folder first asks whether to overwrite;
        // button1 accepts, and the following title dialog already shows 渠道一, which confirm(null)
        // returns.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否覆盖当前打开的计算结果", ((TextView) ask.findViewById(R.id.textView2)).getText().toString());
        Calc.click(ask.getWindow().getDecorView(), R.id.button1);
        assertEquals("渠道一", Calc.confirm(null));
        // Still one folder: its first record matches the JSON taken before, while the second
        // record's value at index 4 now holds the recomputed 18.0000.
        ArrayList<FolderBean> saved = FormulaDatabase.getInstance(main).getFolderPage(1, 0);
        assertEquals(1, saved.size());
        assertEquals(first, saved.get(0).data.get(0).formulaBean.beanToGson());
        assertEquals("18.0000", saved.get(0).data.get(1).formulaBean.values.get(4).calculate_num);
    }

    /** The calculator's folder button picks a folder for result; the list shares and deletes only checked folders. */
    @Test
    public void pickForResultShareAndDeleteChecked() throws Exception {
        MainActivity main = Calc.launch();
        FormulaCalculateActivity calc = Calc.open(main, 1);
        FormulaCalculateView page = Calc.page(calc, 0);
        // Two folders, 宽2 and 宽4, are saved from forward computations with depth 1 and velocity 1.
        for (String width : new String[]{"2", "4"}) {
            Calc.compute(page, "底宽", width, "水深", "1", "断面平均流速", "1");
            Calc.click(page.getRootView(), R.id.ll_save);
            Calc.confirm("宽" + width);
        }
        // The page is changed to width 7 so that picking 宽2 visibly restores 2.
        Calc.compute(page, "底宽", "7");
        calc.findViewById(R.id.image_folder).performClick();
        // The folder button starts FolderActivity for a result; the test builds it from that same
        // intent, clicking a row sets the result and finishes it, and the result is handed back to
        // the calculator by hand.
        Intent forResult = shadowOf(calc).getNextStartedActivityForResult().intent;
        FolderActivity picker = Robolectric.buildActivity(FolderActivity.class, forResult).setup().get();
        row(picker, "宽2").performClick();
        assertTrue(picker.isFinishing());
        shadowOf(calc).receiveResult(forResult, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("2", Calc.in(Calc.page(calc, 0), "底宽").getText().toString());

        FolderActivity.start(main);
        FolderActivity folders = next(main, FolderActivity.class);
        View root = folders.getWindow().getDecorView();
        // Sharing with nothing checked only toasts; iv_flag_all checks every folder, and the two
        // shared files each hold their base width line ending in CRLF.
        Calc.click(root, R.id.iv_share);
        assertEquals("请先选择记录", ShadowToast.getTextOfLatestToast());
        Calc.click(root, R.id.iv_flag_all);
        Calc.click(root, R.id.iv_share);
        ArrayList<String> files = Calc.shared(folders);
        assertEquals(2, files.size());
        assertTrue(String.join("", files).contains("底宽(b)： 2\r\n"));
        assertTrue(String.join("", files).contains("底宽(b)： 4\r\n"));
        // Pressing iv_flag_all again clears the checks, so only 宽2 is flagged; the delete dialog
        // counts 1 record, and after confirming, the database and the adapter both hold only 宽4.
        Calc.click(root, R.id.iv_flag_all);
        Calc.click(row(folders, "宽2"), R.id.iv_flag);
        Calc.click(root, R.id.iv_delete);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否删除选中的1条记录", ((TextView) ask.findViewById(R.id.textView2)).getText().toString());
        Calc.click(ask.getWindow().getDecorView(), R.id.button1);
        ArrayList<FolderBean> left = FormulaDatabase.getInstance(main).getFolderPage(1, 0);
        assertEquals(1, left.size());
        assertEquals("宽4", left.get(0).title);
        assertEquals(1, ((RecyclerView) folders.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
