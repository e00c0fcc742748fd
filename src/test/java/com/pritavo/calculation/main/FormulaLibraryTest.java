package com.pritavo.calculation.main;

import static com.pritavo.calculation.AppDriver.findText;
import static com.pritavo.calculation.AppDriver.next;
import static com.pritavo.calculation.AppDriver.pass;
import static com.pritavo.calculation.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.calculate.FormulaCalculateActivity;
import com.pritavo.calculation.calculate.result.FormulaSync;
import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.common.prefs.EngineerPreferenceStore;
import com.pritavo.calculation.data.bean.FormulaSetBean;
import com.pritavo.calculation.data.bean.syn.FormulaSetSynBean;
import com.pritavo.calculation.data.database.FormulaDatabase;
import com.pritavo.calculation.mine.FeedBackActivity;

import java.lang.reflect.Constructor;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The library page "公式集": browse, open, feedback, empty/retry, refresh, paging and the start syncs. */
@RunWith(RobolectricTestRunner.class)
public class FormulaLibraryTest {
    /**
     * Heat icons by level. Heat n > 0 uses index min(n, 5) − 1, so heat 7 shows level 5.
     */
    private static final int[] HEAT = {R.drawable.heat_level_1, R.drawable.heat_level_2, R.drawable.heat_level_3,
            R.drawable.heat_level_4, R.drawable.heat_level_5};

    /** The synced sets by heat, with index, name, heat icon and star; a row opens its set, the footer feedback. */
    @Test
    public void libraryShowsSyncedSetsByHeatAndOpensASetAndFeedback() throws Exception {
        MainActivity main = Steps.launch();
        RecyclerView list = Steps.list(Steps.library(main));
        // the start task's formula_info brings the heat; its event reloads the list
        waitFor("the heat", () -> Steps.sets(list).size() == 6 && Steps.sets(list).get(0).heat > 0);
        List<FormulaSetBean> shown = Steps.sets(list);
        for (int i = 1; i < shown.size(); i++) {
            FormulaSetBean a = shown.get(i - 1), b = shown.get(i);
            // Order is heat descending, with ties by id ascending.
            assertTrue(a.heat > b.heat || a.heat == b.heat && a.id < b.id);
        }
        assertNull(FormulaDatabase.getInstance(main).getFormulaSet(99)); // withdrawn by the stand-in
        for (int i = 0; i < 3; i++) {
            View row = Steps.row(list, i);
            FormulaSetBean set = shown.get(i);
            // Row numbers start at 1.
            assertEquals(String.valueOf(i + 1), Steps.text(row, R.id.text_num));
            assertEquals(set.name, Steps.text(row, R.id.text_name));
            assertFalse(Steps.starOn(list, i));
            ImageView heat = (ImageView) row.findViewById(R.id.image_heat);
            // The heat icon shows only for heat above 0.
            assertEquals(set.heat > 0, heat.isShown());
            if (set.heat > 0) {
                assertEquals(HEAT[Math.min(set.heat, 5) - 1], shadowOf(heat.getDrawable()).getCreatedFromResId());
            }
        }

        Steps.tap(list, Steps.row(list, 1));
        FormulaCalculateActivity calc = next(main, FormulaCalculateActivity.class);
        assertEquals(shown.get(1).name, ((TextView) calc.findViewById(R.id.text_title)).getText().toString());

        Steps.scrollToEnd(list);
        // Position 6 comes right after the 6 sets.
        Steps.tap(list, Steps.row(list, 6)); // the advice footer opens feedback, no set
        assertEquals(FeedBackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Only one activity was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Offline first start: the retry view, whose retry reads the database only; back online a pull syncs. */
    @Test
    public void offlineStartShowsRetryAndAPullSyncsAndReloads() throws Exception {
        Steps.network(false);
        MainActivity main = Steps.launch();
        FormulaLibraryFragment library = Steps.library(main);
        View page = library.getView();
        pass(500);
        assertNotNull(findText(page, "获取公式失败，请重试"));
        // Retry reads the database only: no spinner starts and the failure text stays, since
        // nothing was ever synced.
        page.findViewById(R.id.btn_done).performClick();
        assertFalse(library.swipeRefreshLayout.isRefreshing());
        Steps.spun(library.swipeRefreshLayout);
        assertNotNull(findText(page, "获取公式失败，请重试"));

        Steps.network(true);
        Steps.pull(library.swipeRefreshLayout);
        waitFor("the synced sets", () -> Steps.sets(Steps.list(library)).size() == 6);
        pass(500);
        assertFalse(library.swipeRefreshLayout.isRefreshing());
        assertNull(findText(page, "获取公式失败，请重试"));
        assertNotNull(findText(page, "矩形明渠流量"));
    }

    /** A full page of 20 makes the sync ask again after the cursor; both lists then load 20 rows a page. */
    @Test
    public void aFullSyncPageFetchesOnAndBothListsLoadMore() throws Exception {
        Steps.network(false);
        MainActivity main = Steps.launch();
        pass(500); // the start task's syncs fail offline
        Steps.network(true);
        // a first page of 20 from a server holding more, older than the stand-in's sets 4 to 6
        FormulaSetSynBean first = new FormulaSetSynBean();
        for (int i = 1; i <= 20; i++) {
            FormulaSetBean set = new FormulaSetBean();
            set.id = 1000 + i;
            set.name = "补充公式" + i;
            set.update_time = 1700000003000L + i;
            first.data.formulas.add(set);
        }
        // The sync listener is not public. It is built by reflection with page 0 and the activity,
        // and handed the page as a server answer.
        Constructor<?> listener = Class.forName("com.pritavo.calculation.calculate.result.FormulaSetSyncListener")
                .getDeclaredConstructor(int.class, Activity.class);
        listener.setAccessible(true);
        ((RequestStatusListener) listener.newInstance(0, main)).onSuccess(first);

        FormulaLibraryFragment library = Steps.library(main);
        RecyclerView list = Steps.list(library);
        waitFor("the reload after the last page", () -> Steps.sets(list).size() == 20);
        FormulaDatabase db = FormulaDatabase.getInstance(main);
        // Set 3 is missing and set 6 is present, so the next page began after the cursor.
        assertNull(db.getFormulaSet(3)); // the next page started after the cursor
        assertNotNull(db.getFormulaSet(6));
        // The stored time is above every update time on the hand-made page, so it came from the
        // later page.
        assertEquals(1700000099000L, EngineerPreferenceStore.getInstance(main).getFormulaSyncTime());
        Steps.scrollToEnd(list);
        // 23 is the 20 hand-made sets plus sets 4 to 6. The short second page ends paging.
        assertEquals(23, Steps.sets(list).size());
        assertFalse(library.hasMore);

        for (FormulaSetBean set : Steps.sets(list)) {
            // Every shown set is marked collected in the database only.
            db.updateCollect(set.id, 1, 0);
        }
        CollectFragment collection = Steps.collection(main);
        Steps.pull(collection.refreshLayout); // logged out: a pull only re-reads the database
        RecyclerView collected = Steps.list(collection);
        // 收藏夹 loads 20 rows a page too: 20, then 23 at the end.
        waitFor("the first collected page", () -> Steps.sets(collected).size() == 20);
        assertFalse(collection.refreshLayout.isRefreshing());
        Steps.scrollToEnd(collected);
        waitFor("the second collected page", () -> Steps.sets(collected).size() == 23);
    }

    /** MainActivity's start task fetches formula_info only when the stored date is not today. */
    @Test
    public void formulaInfoIsFetchedAtMostOncePerDay() throws Exception {
        MainActivity main = Steps.launch();
        FormulaDatabase db = FormulaDatabase.getInstance(main);
        EngineerPreferenceStore prefs = EngineerPreferenceStore.getInstance(main);
        waitFor("the start's formula info", () -> db.getFormulaInfo(4) != null);
        assertEquals(FormulaSync.todayDate(), prefs.getFormulaInfoDate());
        String before = db.getFormulaInfo(4).heat_desc;
        // The report changes set 4's heat text on the server. A start on the same day must not
        // fetch it.
        Steps.ask(main, loader -> loader.updateUsage(4)); // a calculation of set 4, as the calculator reports it

        Robolectric.buildActivity(MainActivity.class).setup(); // the same day
        pass(300);
        Steps.settle();
        assertEquals(before, db.getFormulaInfo(4).heat_desc);

        // Any stored date other than today makes the next start fetch.
        prefs.setFormulaInfoDate("20000101"); // last fetched on an earlier day
        Robolectric.buildActivity(MainActivity.class).setup();
        pass(300);
        waitFor("the new usage of set 4", () -> !before.equals(db.getFormulaInfo(4).heat_desc));
        assertEquals(FormulaSync.todayDate(), prefs.getFormulaInfoDate());
    }
}
