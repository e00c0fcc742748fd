/*
 * Robolectric checks of the app's start. Each test resets the app through AppDriver.server, goes
 * from the launcher to MainActivity, then drives the bottom tabs and the back key while running
 * the main looper. TABS and TAGS are parallel arrays: the button at index i must show only the
 * fragment tagged TAGS[i].
 */
package com.pritavo.calculation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.byengineering.calculation.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static final int[] TABS = {R.id.rl_bottom_main, R.id.rl_bottom_tools, R.id.rl_bottom_information, R.id.rl_bottom_mine};
    private static final String[] TAGS = {"engineeringMainFragment", "toolsFragment", "informationFragment", "mineFragment"};

    /** Launcher -> splash -> first-run sync fills the library -> each tab shows only its fragment. */
    @Test
    public void launcherOpensMainWithSyncedLibraryAndFourTabs() throws Exception {
        AppDriver.server();
        MainActivity main = AppDriver.launch(MainActivity.class);
        android.support.v7.widget.RecyclerView library = (android.support.v7.widget.RecyclerView) main.getSupportFragmentManager()
                .findFragmentByTag("engineeringMainFragment").getView().findViewById(R.id.recyclerView);
        // the stand-in serves six live formula sets (and one deleted one)
        AppDriver.waitFor("the synced formula sets", () -> ((BaseQuickAdapter<?, ?>) library.getAdapter()).getData().size() == 6);
        // Going from the last tab down means the first click leaves the default tab 0 and the
        // final click returns to it, so showing a hidden fragment again is also checked.
        for (int i = TABS.length - 1; i >= 0; i--) {
            main.findViewById(TABS[i]).performClick();
            // Fragment transactions run on the main looper, so its clock must move before the
            // visibility checks see the switch.
            AppDriver.pass(100);
            for (int j = 0; j < TAGS.length; j++) {
                android.support.v4.app.Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(TAGS[j]);
                // A fragment never added is null and counts as not visible; the tag is the
                // message, so a failure names the fragment.
                assertEquals(TAGS[j], i == j, fragment != null && fragment.isVisible());
            }
        }
    }

    /** Back on another tab goes to tab 0; on tab 0 the first press warns, the second exits. */
    @Test
    public void backReturnsToFirstTabThenExitsOnSecondPress() throws Exception {
        AppDriver.server();
        MainActivity main = AppDriver.launch(MainActivity.class);
        main.findViewById(R.id.rl_bottom_mine).performClick();
        AppDriver.pass(100);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // true means MainActivity handled back, so a press on the mine tab switches tabs instead
        // of falling through to finish.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        AppDriver.pass(100);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("engineeringMainFragment").isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("mineFragment").isVisible());
        // This is the first press on tab 0, so it only shows the exit toast and the activity stays
        // open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // No looper time passes between the two presses, so this one counts as the quick second
        // press and finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
