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

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.calculate.FormulaCalculateActivity;
import com.pritavo.calculation.data.bean.FormulaSetBean;
import com.pritavo.calculation.data.database.FormulaDatabase;
import com.pritavo.calculation.user.login.api.UserAccount;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The stars of the library and of "收藏夹", the collection page, and the collect syncs. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    private static RecyclerView startedLibrary(MainActivity main) {
        RecyclerView list = Steps.list(Steps.library(main));
        // the start syncs (sets twice, then formula_info) are let finish: a late set page would
        // overwrite a fresh star with the server's flag
        waitFor("the start syncs", () -> Steps.sets(list).size() == 6 && Steps.sets(list).get(0).heat > 0);
        // Lets the rest of the start answers land after the list condition holds.
        Steps.settle();
        return list;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog is showing. Otherwise the message in its tv_msg.
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString() : null;
    }

    /** Logged out a star is stored with collect_syn, shows in 收藏夹, and is uploaded at login. */
    @Test
    public void loggedOutCollectIsKeptLocallyAndUploadedAtLogin() throws Exception {
        MainActivity main = Steps.launch();
        RecyclerView list = startedLibrary(main);
        FormulaSetBean first = Steps.sets(list).get(0), second = Steps.sets(list).get(1);
        RecyclerView collected = Steps.list(Steps.home(main).collectFragment);
        // 收藏夹 reloads on each star on a thread of its own; each reload is let land before the next
        Steps.star(list, 0);
        waitFor("one set in 收藏夹", () -> Steps.sets(collected).size() == 1);
        assertTrue(Steps.starOn(list, 0));
        Steps.star(list, 1);
        waitFor("two sets in 收藏夹", () -> Steps.sets(collected).size() == 2);
        Steps.star(list, 1); // changed her mind: nothing of it is left to upload
        waitFor("one set in 收藏夹 again", () -> Steps.sets(collected).size() == 1);
        assertFalse(Steps.starOn(list, 1));
        FormulaDatabase db = FormulaDatabase.getInstance(main);
        // Unstarring while logged out clears the flag and drops the set from the pending uploads.
        assertEquals(0, db.getFormulaSet(second.id).collect);
        assertEquals(Collections.singletonList(first.id), Steps.ids(db.getSyncedFormulaSets()));
        CollectFragment collection = Steps.collection(main);
        assertNotNull(findText(collection.getView(), first.name));

        // Logging in online uploads the pending star and empties the pending list.
        Steps.login(main, true);
        assertTrue(db.getSyncedFormulaSets().isEmpty());
        assertEquals(Collections.singletonList(first.id), Steps.serverCollects(main));
        assertEquals(1, db.getFormulaSet(first.id).collect); // the server's list kept it
        assertNotNull(findText(collection.getView(), first.name));

        // the home screen's view made again: both pages come back in its pager, 收藏夹 with its set
        MainFragment home = Steps.home(main);
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        pass(300);
        // Both pages of the pager are back after the view is rebuilt.
        assertEquals(2, ((ViewGroup) home.getView().findViewById(R.id.viewpager)).getChildCount());
        assertEquals(1, Steps.sets(Steps.list(collection)).size());
    }

    /** A login without network can't upload; the next start of MainActivity does. */
    @Test
    public void pendingCollectIsUploadedAtTheNextStart() throws Exception {
        MainActivity main = Steps.launch();
        RecyclerView list = startedLibrary(main);
        FormulaSetBean first = Steps.sets(list).get(0);
        Steps.star(list, 0);
        // The register step runs online. The network goes off before the login, so the upload
        // fails and the star stays pending.
        Steps.login(main, false);
        FormulaDatabase db = FormulaDatabase.getInstance(main);
        assertEquals(Collections.singletonList(first.id), Steps.ids(db.getSyncedFormulaSets()));
        assertEquals(1, db.getFormulaSet(first.id).collect); // a failed collect list keeps the local flags

        Steps.network(true);
        // A second MainActivity's start task makes the pending upload.
        Robolectric.buildActivity(MainActivity.class).setup();
        pass(300);
        waitFor("the upload at start", () -> db.getSyncedFormulaSets().isEmpty());
        assertEquals(Collections.singletonList(first.id), Steps.serverCollects(main));
    }

    /** Logged in, a star goes through the server with the loading dialog; offline it fails with a toast. */
    @Test
    public void loggedInCollectGoesThroughServerAndAFailureChangesNothing() throws Exception {
        MainActivity main = Steps.launch();
        RecyclerView list = startedLibrary(main);
        FormulaSetBean first = Steps.sets(list).get(0), second = Steps.sets(list).get(1);
        Steps.login(main, true);
        FormulaDatabase db = FormulaDatabase.getInstance(main);
        Steps.star(list, 0);
        // The dialog shows on the tap itself, before the server answers.
        assertEquals("正在收藏", dialogText());
        waitFor("the collect answer", () -> dialogText() == null);
        assertTrue(Steps.starOn(list, 0));
        assertEquals(1, db.getFormulaSet(first.id).collect);
        assertTrue(db.getSyncedFormulaSets().isEmpty());
        assertEquals(Collections.singletonList(first.id), Steps.serverCollects(main));

        // Offline, both collect and uncollect fail with a toast and leave the star and the
        // database as they were.
        Steps.network(false);
        Steps.star(list, 1);
        pass(100);
        assertEquals("收藏失败", ShadowToast.getTextOfLatestToast());
        assertFalse(Steps.starOn(list, 1));
        Steps.star(list, 0);
        pass(100);
        assertEquals("取消收藏失败", ShadowToast.getTextOfLatestToast());
        assertTrue(Steps.starOn(list, 0));
        assertEquals(0, db.getFormulaSet(second.id).collect);
        assertEquals(1, db.getFormulaSet(first.id).collect);

        Steps.network(true);
        CollectFragment collection = Steps.collection(main);
        RecyclerView collected = Steps.list(collection);
        // Waits both for the data and for the row to be laid out, since star() needs the view.
        waitFor("the collected row", () -> Steps.sets(collected).size() == 1 && Steps.row(collected, 0) != null);
        Steps.star(collected, 0);
        assertEquals("正在取消收藏", dialogText());
        waitFor("the uncollect answer", () -> dialogText() == null);
        assertFalse(Steps.starOn(collected, 0)); // the row stays, its star off
        assertEquals(first.name, Steps.text(Steps.row(collected, 0), R.id.text_name));
        assertFalse(Steps.starOn(list, 0)); // the library heard it too
        assertEquals(0, db.getFormulaSet(first.id).collect);
        assertTrue(Steps.serverCollects(main).isEmpty());
    }

    /** A pull in 收藏夹 takes the server's list (with the usage line), a row opens its set; logout empties it. */
    @Test
    public void collectionPullTakesTheServerListAndLogoutEmptiesIt() throws Exception {
        MainActivity main = Steps.launch();
        RecyclerView list = startedLibrary(main);
        Steps.login(main, true);
        FormulaSetBean a = Steps.sets(list).get(0);
        // b and c are ordered by id because the pull is expected to list them in that order.
        int b = Math.min(Steps.sets(list).get(1).id, Steps.sets(list).get(2).id);
        int c = Math.max(Steps.sets(list).get(1).id, Steps.sets(list).get(2).id);
        Steps.star(list, 0);
        CollectFragment collection = Steps.collection(main);
        RecyclerView collected = Steps.list(collection);
        waitFor("the set in 收藏夹", () -> Steps.ids(Steps.sets(collected)).equals(Arrays.asList(a.id)));
        // Changes the server's list behind the app's back: a is cancelled, then b and c are added
        // as one comma-separated request.
        Steps.ask(main, loader -> loader.collectFormulas(a.id + "", "cancel")); // on another device
        Steps.ask(main, loader -> loader.collectFormulas(b + "," + c, ""));
        FormulaDatabase db = FormulaDatabase.getInstance(main);
        // Two uses of b make its row show the usage line "您已计算 2 次".
        db.incrementUsageCount(b); // two calculations here
        db.incrementUsageCount(b);

        Steps.pull(collection.refreshLayout);
        waitFor("the server's list", () -> Steps.ids(Steps.sets(collected)).equals(Arrays.asList(b, c)));
        // Lets the spinner finish after the list has arrived.
        pass(200);
        assertFalse(collection.refreshLayout.isRefreshing());
        assertEquals(0, db.getFormulaSet(a.id).collect);
        assertNotNull(findText(Steps.row(collected, 0), "您已计算 2 次")); // shown, in a reused row too
        View second = Steps.row(collected, 1);
        assertEquals(View.GONE, second.findViewById(R.id.text_usage).getVisibility());
        assertEquals("2", Steps.text(second, R.id.text_num));
        Steps.tap(collected, second);
        FormulaCalculateActivity calc = next(main, FormulaCalculateActivity.class);
        assertEquals(db.getFormulaSet(c).name, ((TextView) calc.findViewById(R.id.text_title)).getText().toString());

        UserAccount.logout(main);
        waitFor("the empty 收藏夹", () -> findText(collection.getView(), "您还没有收藏公式") != null);
        // The logged-out empty state has no retry button.
        assertNull(findText(collection.getView(), "重试"));
        assertEquals(0, db.getFormulaSet(b).collect);
    }
}
