/*
 * Drives the rebar query screen: it opens the screen, checks the title and every row the mass
 * table draws for one bar, then picks 3 and then 7 bars from the count dialog and checks the title
 * and the scaled areas again. Last it presses back. checkRows reads the rows by capturing the
 * table's drawText calls in draw order, three texts per diameter. find reaches the dialog's list
 * by walking down first children.
 */
package com.pritavo.calculation.tools.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.byengineering.calculation.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StandardQueryActivityTest {
    /** Nominal bar diameters (mm) of the table, top to bottom. */
    private static final double[] DIAMETERS = {6, 6.5, 8, 8.2, 10, 12, 14, 16, 18, 20, 22, 25, 28, 32, 36, 40};

    /** One bar, then 3 and 7 bars: area = n·π·d²/4 mm², mass per bar = 0.00617·d² kg/m (steel, 7850 kg/m³). */
    @Test
    public void pickedBarCountScalesTheAreasOfTheTableAndBackCloses() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StandardQueryActivity.class);
        StandardQueryActivity query = Robolectric.buildActivity(StandardQueryActivity.class, start).setup().get();
        // Drains the tasks posted while the activity was set up, so the title and table are final
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("钢筋查询", query.titleText.getText().toString());
        checkRows(query, 1);
        for (int bars : new int[]{3, 7}) {
            query.findViewById(R.id.tv_rebar_query).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView counts = find(dialog);
            // Runs the pending layout, so the list has built its item views before getChildAt
            // reads them.
            shadowOf(Looper.getMainLooper()).idle();
            // Item views are zero-based, so a count of n sits at position n-1; for 3 bars that is
            // child 2.
            TextView item = (TextView) counts.getChildAt(bars - 1).findViewById(R.id.TextView01);
            assertEquals(bars + "根", item.getText().toString());
            // Position and id are both passed as bars-1. The pick must close the dialog and add
            // the count to the title.
            counts.performItemClick(counts.getChildAt(bars - 1), bars - 1, bars - 1);
            assertFalse(dialog.isShowing());
            assertEquals("钢筋查询 " + bars + "根", query.titleText.getText().toString());
            checkRows(query, bars);
        }
        query.findViewById(R.id.image_back).performClick();
        assertTrue(query.isFinishing());
    }

    /** Reads the rows the table draws and checks each against the values worked out from the diameter. */
    private static void checkRows(StandardQueryActivity query, int bars) {
        final List<String> drawn = new ArrayList<>();
        // Only the drawText(String, float, float, Paint) overload is overridden. Calling onDraw
        // directly records the texts without waiting for an invalidate.
        query.massQueryView.onDraw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // 16 diameters with 3 texts each makes 48 drawn strings.
        assertEquals(DIAMETERS.length * 3, drawn.size());
        for (int i = 0; i < DIAMETERS.length; i++) {
            double d = DIAMETERS[i];
            // Row i is drawn as diameter at i*3, area at i*3+1 and mass at i*3+2. The joined row
            // is the assertion message, so a failure names its row.
            String area = drawn.get(i * 3 + 1), row = drawn.subList(i * 3, i * 3 + 3).toString();
            assertEquals(row, d, Double.parseDouble(drawn.get(i * 3)), 1e-9);
            // one bar keeps the table's one decimal; several bars are shown whole
            assertEquals(row, bars == 1, area.contains("."));
            // The tolerance is 0.05 for one-decimal rounding at one bar and 0.5 + n·0.05 for whole
            // numbers at n bars. For 7 bars at d = 40 the area is 7·π·1600/4 ≈ 8796.46 and the
            // tolerance is 0.85.
            assertEquals(row, bars * Math.PI * d * d / 4, Double.parseDouble(area), bars == 1 ? 0.05 : 0.5 + bars * 0.05);
            // Mass per metre does not depend on the bar count. For d = 10 it is 0.617.
            assertEquals(row, 0.00617 * d * d, Double.parseDouble(drawn.get(i * 3 + 2)), 0.0006);
        }
    }

    private static ListView find(Dialog dialog) {
        android.view.View content = dialog.findViewById(android.R.id.content);
        // Each step takes child 0, so every view on the path must be a ViewGroup until the
        // ListView is reached; otherwise the cast throws ClassCastException.
        while (!(content instanceof ListView)) {
            content = ((android.view.ViewGroup) content).getChildAt(0);
        }
        return (ListView) content;
    }
}
