/*
 * Robolectric tests of the formula calculator. Each test starts a fresh install with Calc.launch
 * and opens a formula set by id: 1 is the flow formula Q = b·h·v, 2 the rectangular beam, 4 the
 * masonry table lookup, 6 the normal depth, and 99 an id that is not in the data. The Calc helpers
 * find inputs and results by their label text, type values, tap 计算 and run the main looper, so
 * each check sees the screen after the click's work. serverUses reads the server's count for set 1
 * to show that a computation is reported.
 */
package com.pritavo.calculation.calculate;

import static com.pritavo.calculation.AppDriver.pass;
import static com.pritavo.calculation.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.calculate.result.FormulaRemoteLoader;
import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.common.prefs.EngineerPreferenceStore;
import com.pritavo.calculation.data.bean.syn.FormulaInfoBean;
import com.pritavo.calculation.data.bean.syn.FormulaInfoDataBean;
import com.pritavo.calculation.data.database.FormulaDatabase;
import com.pritavo.calculation.mine.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the calculator screen, one test each, on the stand-in's formula sets. */
@RunWith(RobolectricTestRunner.class)
public class CalculateJobsTest {

    /** Title, tab strip for two formulas (none for one), description with picture; a withdrawn set exits. */
    @Test
    public void openShowsTitleTabsAndDescription() throws Exception {
        MainActivity main = Calc.launch();
        // Set 2 has two formulas, so the tab strip shows, and tapping the second title moves the
        // pager to page 1.
        FormulaCalculateActivity calc = Calc.open(main, 2);
        assertEquals("矩形截面梁受弯承载力", ((TextView) calc.findViewById(R.id.text_title)).getText().toString());
        View tabs = calc.findViewById(R.id.indicator);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        Calc.find(tabs, "受弯承载力").performClick();
        pass(300);
        assertEquals(1, ((ViewPager) calc.findViewById(R.id.viewpager)).getCurrentItem());
        // Page 0 comes from the pager adapter's own list, so it can be searched even while page 1
        // is current.
        View first = Calc.page(calc, 0).getRootView();
        assertNotNull(Calc.find(first, "x = f_y·A_s / (α1·f_c·b)"));
        View detail = (View) Calc.find(first, "α1·f_c·b·x = f_y·A_s").getParent();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image_pic).getVisibility());
        // Set 2's first page shows no add-record control, unlike set 1 in recordGroups.
        assertEquals(View.GONE, first.findViewById(R.id.ll_add_record).getVisibility());
        assertEquals(View.GONE, Calc.open(main, 1).findViewById(R.id.indicator).getVisibility());
        // Id 99 is not in the synced data, so the calculator finishes at once and toasts 数据异常.
        assertTrue(Calc.open(main, 99).isFinishing());
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
    }

    /** Range colouring while typing, the parameter details, and the three pickers feeding a computation. */
    @Test
    public void inputsPickersAndDetails() throws Exception {
        MainActivity main = Calc.launch();
        FormulaCalculateActivity calc = Calc.open(main, 1);
        FormulaCalculateView page = Calc.page(calc, 0);
        EditText width = Calc.in(page, "底宽");
        width.setText("-1");
        // The colour is read only after 600 ms of looper time, so any delayed recolouring after
        // typing has run: -1 lies outside 底宽's range and turns red, 2 lies inside and turns gray1
        // again.
        pass(600);
        assertEquals(calc.getResources().getColor(R.color.red), width.getCurrentTextColor());
        width.setText("2");
        pass(600);
        assertEquals(calc.getResources().getColor(R.color.gray1), width.getCurrentTextColor());
        Calc.find(page.getRootView(), "断面平均流速").performClick();
        assertEquals("断面平均流速 v = Q / A。", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc)).getText().toString());
        // Tapping 水深's label starts ImageViewerActivity instead of showing a description dialog.
        Calc.find(page.getRootView(), "水深").performClick();
        assertTrue(shadowOf(calc).getNextStartedActivity().getComponent().getClassName().endsWith("ImageViewerActivity"));

        page = Calc.page(Calc.open(main, 2), 0);
        // Only the width is typed while the beam's pickers are unset, so the computation is
        // refused with a toast about unselected choices.
        Calc.compute(page, "截面宽度", "250");
        assertTrue(ShadowToast.showedToast("有选择类型参数没有选择值"));
        Calc.in(page, "混凝土轴心抗压强度设计值").performClick();
        // Dropdown entry 2 sets f_c to 14.3, the value used in the result check below.
        Calc.dropdown(2);
        Calc.in(page, "钢筋抗拉强度设计值").performClick();
        Calc.pick("热轧带肋钢筋");
        Calc.pick("HRB400");
        Calc.in(page, "受拉钢筋截面面积").performClick();
        Dialog counts = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) counts.findViewById(R.id.ll_other);
        // Eleven taps go to the first bar row and three to the second; the first row still shows
        // 10 after eleven taps, so its count stops at 10.
        for (int i = 0; i < 14; i++) {
            items.getChildAt(i < 11 ? 0 : 1).findViewById(R.id.image_add).performClick();
        }
        assertEquals("10", ((TextView) items.getChildAt(0).findViewById(R.id.text_num)).getText().toString());
        counts.findViewById(R.id.image_ok).performClick();
        // 10 x 201.1 + 3 x 314.2 = 2953.6 mm²
        assertEquals(2953.6, Double.parseDouble(Calc.in(page, "受拉钢筋截面面积").getText().toString()), 1e-9);
        // A compute call with no label and value pairs only taps 计算, so it reuses the values
        // already on the page.
        Calc.compute(page);
        // f_c 14.3, f_y 360: x = 360 x 2953.6 / (1.0 x 14.3 x 250) = 297.42545
        assertEquals("297.4255", Calc.out(page, "受压区高度"));
    }

    /** Refused inputs; b·h fills the read-only row, b·h·v goes under 计算结果, the use is counted here and on the server; Settings' decimals apply. */
    @Test
    public void computeFillsResultsAndCountsTheUse() throws Exception {
        FormulaCalculateActivity calc = Calc.open(Calc.launch(), 1);
        FormulaCalculateView page = Calc.page(calc, 0);
        // Read before any computation, so the wait below can compare against this count plus one.
        int before = serverUses(calc);
        // 底宽 0 lies outside its range, so nothing is computed or counted.
        Calc.compute(page, "底宽", "0", "水深", "1.5", "断面平均流速", "3");
        assertTrue(ShadowToast.showedToast("请输入正确的范围"));
        // An empty 水深 is refused as missing and leaves 流量 blank.
        Calc.compute(page, "底宽", "2", "水深", "");
        assertTrue(ShadowToast.showedToast("有未输入的变量值"));
        assertEquals("", Calc.out(page, "流量"));
        Calc.compute(page, "水深", "1.5");
        // 2 x 1.5 = 3 fills 过水面积 with the default four decimals; then 3 x 3 = 9 goes to 流量.
        assertEquals("3.0000", Calc.in(page, "过水面积").getText().toString());
        assertNotNull(Calc.find(page.getRootView(), "计算结果"));
        assertEquals("9.0000", Calc.out(page, "流量"));
        // The local count is 1 because the two refused attempts were not counted.
        assertEquals(1, FormulaDatabase.getInstance(calc).getPersonalUsageCount(1));
        waitFor("the use counted by the server", () -> serverUses(calc) == before + 1);
        // Settings runs as its own activity while the calculator stays open; the decimals chosen
        // there show on the calculator's next compute.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_retain_long).performClick();
        ListView choices = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Choice 0 means two decimals, as the assertions below show.
        shadowOf(choices).performItemClick(0);
        // two decimals: 2 x 1.5 x 3.14159 = 9.42477
        Calc.compute(page, "断面平均流速", "3.14159");
        assertEquals("3.00", Calc.in(page, "过水面积").getText().toString());
        assertEquals("9.42", Calc.out(page, "流量"));
    }

    /** Set 1's total use count as formula_info reports it. */
    private static int serverUses(Activity activity) {
        // The stored formula_info time is set to 0 so that each call fetches a new answer.
        EngineerPreferenceStore.getInstance(activity).setFormulaInfoTime(0);
        // The one-element array lets the anonymous callback, which can only capture effectively
        // final locals, pass the answer out.
        final FormulaInfoBean[] info = new FormulaInfoBean[1];
        FormulaRemoteLoader loader = new FormulaRemoteLoader(activity);
        loader.setCallback(new RequestStatusListener() {
            public void onStart(Object o) {
            }

            public void onSuccess(Object o) {
                info[0] = (FormulaInfoBean) o;
            }

            public void onFailure(Object o) {
                // A failure stores an empty bean so that the wait below ends instead of timing
                // out.
                info[0] = new FormulaInfoBean();
            }
        });
        loader.fetchFormulaInfo();
        waitFor("formula_info", () -> info[0] != null);
        for (FormulaInfoDataBean row : info[0].data) {
            if (row.formula_set_id == 1) {
                // heat_desc is a count followed by 次计算; removing the suffix leaves the integer.
                return Integer.parseInt(row.heat_desc.replace("次计算", ""));
            }
        }
        // -1 means set 1 was not in the answer.
        return -1;
    }

    /** v chosen as the unknown is solved from Q = b·h·v, or error outside its bounds; Q's button puts Q back as the result. */
    @Test
    public void backSolveAndUndo() throws Exception {
        FormulaCalculateView page = Calc.page(Calc.open(Calc.launch(), 1), 0);
        // The calculate button in v's row makes v the unknown, so 流量 becomes an input.
        Calc.click(Calc.row(page, "断面平均流速"), R.id.text_calculate);
        Calc.compute(page, "底宽", "2", "水深", "1.5", "流量", "9");
        // 9 / (2 x 1.5) = 3; the bisection stops within 2e-4 of the ratio 1
        assertEquals(3.0, Double.parseDouble(Calc.out(page, "断面平均流速")), 1e-3);
        // v = 0.00001 / (1 x 1) lies below the search bound 0.0001
        Calc.compute(page, "底宽", "1", "水深", "1", "流量", "0.00001");
        assertEquals("error", Calc.out(page, "断面平均流速"));
        assertEquals("计算结果不正确！", ShadowToast.getTextOfLatestToast());
        // Q's own button makes Q the result again, so 2 x 1.5 x 2 = 6 is computed directly.
        Calc.click(Calc.row(page, "流量"), R.id.text_calculate);
        Calc.compute(page, "底宽", "2", "水深", "1.5", "断面平均流速", "2");
        assertEquals("6.0000", Calc.out(page, "流量"));
    }

    /** Table lookup (value_type 4), the table chosen by the mortar grade; then Clear empties the screen but for the recommended value. */
    @Test
    public void tableLookupThenClear() throws Exception {
        FormulaCalculateView page = Calc.page(Calc.open(Calc.launch(), 4), 0);
        Calc.in(page, "砂浆强度等级").performClick();
        // Dropdown entry 2 picks a grade of M5 or more, which chooses the M ≥ 5 table used in the
        // comment below.
        Calc.dropdown(2);
        Calc.compute(page, "构件计算高度", "3", "截面厚度", "0.4", "轴向力偏心距", "0.03", "截面面积", "370000");
        // β = 7.5, e/h = 0.075; M ≥ 5 table rows 6 → 0.805, 10 → 0.705; φ = 0.805 - 1.5/4 x 0.1 = 0.7675
        assertEquals("7.5000", Calc.in(page, "高厚比").getText().toString());
        assertEquals("0.7675", Calc.in(page, "影响系数（查表）").getText().toString());
        // N = 0.7675 x 1.50 x 370000 / 1000
        assertEquals("425.9625", Calc.out(page, "受压承载力"));
        Calc.in(page, "砂浆强度等级").performClick();
        // Entry 1 is a grade below M5, which switches to the other table; the typed values are
        // kept.
        Calc.dropdown(1);
        Calc.compute(page);
        // M < 5 table rows 6 → 0.775, 10 → 0.665; φ = 0.775 - 0.375 x 0.11 = 0.73375
        assertEquals(0.73375, Double.parseDouble(Calc.in(page, "影响系数（查表）").getText().toString()), 6e-5);
        Calc.click(page.getRootView(), R.id.ll_clear);
        assertEquals("", Calc.in(page, "截面厚度").getText().toString());
        assertEquals("", Calc.in(page, "影响系数（查表）").getText().toString());
        // Clear keeps the recommended 1.50 but empties every typed and computed field.
        assertEquals("1.50", Calc.in(page, "砌体抗压强度设计值").getText().toString());
        assertEquals("", Calc.out(page, "受压承载力"));
    }

    /** Groups keep their own values, a selected group takes the next result, a group can go; five at most. */
    @Test
    public void recordGroups() throws Exception {
        FormulaCalculateActivity calc = Calc.open(Calc.launch(), 1);
        FormulaCalculateView page = Calc.page(calc, 0);
        View root = page.getRootView();
        // A group cannot be added before anything has been computed.
        Calc.click(root, R.id.ll_add_record);
        assertTrue(ShadowToast.showedToast("您还未计算过哦！"));
        String[][] groups = {{"2", "甲"}, {"4", "乙"}, {"5", "丙"}};
        for (String[] group : groups) {
            Calc.compute(page, "底宽", group[0], "水深", "2", "断面平均流速", "1");
            Calc.click(root, R.id.ll_add_record);
            // The name dialog starts with the current time in yyyy-MM-dd HH:mm form, which the
            // test replaces with the group name; each add then empties the inputs for the next
            // group.
            assertTrue(Calc.confirm(group[1]).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
            assertEquals("", Calc.in(page, "底宽").getText().toString());
        }
        // Closing 丙 leaves 甲 and 乙. Selecting 甲 makes the next computation overwrite 甲's values,
        // so the export shows group 1 as 1 x 1 x 1 = 1 and group 2 as 4 x 2 x 1 = 8.
        Calc.click((View) Calc.find(root, "丙").getParent().getParent(), R.id.iv_close);
        Calc.click((View) Calc.find(root, "甲").getParent(), R.id.ll_record);
        Calc.compute(page, "底宽", "1", "水深", "1", "断面平均流速", "1");
        Calc.click(root, R.id.ll_export);
        String text = Calc.shared(calc).get(0);
        assertTrue(text, text.contains("第1组:\r\n相关参数\r\n底宽(b)： 1\r\n"));
        assertTrue(text, text.contains("流量(Q)： 1.0000\r\n---"));
        assertTrue(text, text.contains("第2组:\r\n相关参数\r\n底宽(b)： 4\r\n"));
        assertTrue(text, text.contains("流量(Q)： 8.0000\r\n\r\n\r\n==="));
        // Two groups are left, so three more adds reach five; the fourth add is refused with a
        // toast and the list keeps five rows.
        for (int i = 0; i < 4; i++) {
            Calc.compute(page, "底宽", "1", "水深", "1", "断面平均流速", "" + (i + 2));
            Calc.click(root, R.id.ll_add_record);
            if (i < 3) {
                Calc.confirm("组" + i);
            }
        }
        assertEquals("最多只能添加5组记录", ShadowToast.getTextOfLatestToast());
        assertEquals(5, ((ViewGroup) root.findViewById(R.id.ll_content)).getChildCount());
    }

    /** Export is refused before computing; after it, the results go out as a text file through the chooser. */
    @Test
    public void exportSharesTheResultsAsTextFile() throws Exception {
        // Set 6 solves normal depth by iteration; export is refused until a computation has
        // finished.
        FormulaCalculateActivity calc = Calc.open(Calc.launch(), 6);
        FormulaCalculateView page = Calc.page(calc, 0);
        Calc.click(page.getRootView(), R.id.ll_export);
        assertEquals("您还未计算过哦！", ShadowToast.getTextOfLatestToast());
        Calc.in(page, "糙率").performClick();
        // Picking 混凝土衬砌 sets n = 0.014, which is used in the depth equation and appears in the
        // export.
        Calc.pick("混凝土衬砌");
        Calc.compute(page, "设计流量", "10", "底宽", "5", "底坡", "0.001");
        // cal_type 1: the root of 5h·(5h/(5+2h))^(2/3)·√0.001/0.014 = 10 is h = 1.072249, so v = 10/(5h)
        String depth = Calc.out(page, "正常水深");
        assertEquals(1.072249, Double.parseDouble(depth), 3e-4);
        // v is checked against the depth as shown, not the exact root, so the tolerance only has
        // to cover the four-decimal rounding of v.
        assertEquals(10 / (5 * Double.parseDouble(depth)), Double.parseDouble(Calc.out(page, "断面平均流速")), 5e-5);
        Calc.click(page.getRootView(), R.id.ll_export);
        String text = Calc.shared(calc).get(0);
        assertTrue(text, text.startsWith("计算公式：明渠正常水深\r\n"));
        assertTrue(text, text.contains("糙率(n)： 0.014\r\n"));
        // The exported depth must match the shown text exactly.
        assertTrue(text, text.contains("正常水深(h)： " + depth + "\r\n"));
    }
}
