/*
 * Runs the app under Robolectric with native graphics and visits each bottom tab in order. For
 * each tab it prints the visible view tree, with resource ids and texts, and saves a PNG of the
 * window's decor view. It checks no screen content: a failure comes only from an exception, such
 * as a missing view.
 */
package com.pritavo.calculation;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.byengineering.calculation.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way Android does (README: mvn -q test -Dtest=RunApp): the stand-in back end,
 * the launcher activity, the splash, then each of MainActivity's four tabs, printing each screen's
 * view tree and writing a screenshot of it under target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    /**
     * NAMES[i] names the printout and the file for TABS[i], so the two arrays must stay the same
     * length.
     */
    private static final int[] TABS = {R.id.rl_bottom_main, R.id.rl_bottom_tools, R.id.rl_bottom_information, R.id.rl_bottom_mine};
    private static final String[] NAMES = {"main", "tools", "information", "mine"};

    @Test
    public void run() throws Exception {
        AppDriver.server();
        MainActivity main = AppDriver.launch(MainActivity.class);
        for (int i = 0; i < TABS.length; i++) {
            main.findViewById(TABS[i]).performClick();
            // Each step moves the looper clock 10 ms so delayed messages fire, and sleeps 10 ms so
            // that work on other threads gets real time to finish.
            for (int t = 0; t < 300; t++) { // 3 s, in which the tab's answers arrive
                AppDriver.pass(10);
                Thread.sleep(10);
            }
            show(main, NAMES[i]);
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("==== screen " + name + " (" + activity.getClass().getSimpleName() + ")");
        print(root, "");
        // The bitmap takes the decor view's size from the last layout pass; ARGB_8888 keeps full
        // colour and alpha.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotNull(root);
    }

    private static void print(View view, String indent) {
        // A gone or invisible view is left out together with all its children, so the printout
        // shows only what is visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Ids of zero or below, such as View.NO_ID, are skipped before a resource name is looked
        // up.
        if (view.getId() > 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of nesting adds two spaces, so the printout reads as a tree.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
