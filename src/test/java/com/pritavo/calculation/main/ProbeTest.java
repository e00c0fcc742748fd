package com.pritavo.calculation.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.byengineering.calculation.R;
import com.pritavo.calculation.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() throws Exception {
        MainActivity main = Steps.launch();
        MainFragment home = Steps.home(main);
        FormulaLibraryFragment lib = home.formulaFragment;
        RecyclerView list = (RecyclerView) lib.getView().findViewById(R.id.recyclerView);
        Steps.waitFor("rows", () -> lib.adapter.getData().size() > 0);
        Steps.pass(1000);
        Steps.waitFor("heat", () -> ((com.pritavo.calculation.data.bean.FormulaSetBean) lib.adapter.getData().get(0)).heat > 0);
        System.out.println("PROBE count " + lib.adapter.getItemCount() + " children " + list.getChildCount() + " h=" + list.getHeight());
        for (int i = 0; i < lib.adapter.getItemCount(); i++) {
            View r = Steps.row(list, i);
            System.out.println("PROBE row " + i + " " + (r == null ? null : (r.findViewById(R.id.text_name) == null ? "foot" : Steps.text(r, R.id.text_num) + " " + Steps.text(r, R.id.text_name) + " top=" + r.getTop())));
        }
        Steps.tap(list, Steps.row(list, 1));
        System.out.println("PROBE started " + Shadows.shadowOf(main).peekNextStartedActivity());
        Steps.pull(lib.swipeRefreshLayout);
        System.out.println("PROBE refreshing " + lib.swipeRefreshLayout.isRefreshing());
        Steps.scrollToEnd(list);
        System.out.println("PROBE after scroll children " + list.getChildCount());
    }
}
