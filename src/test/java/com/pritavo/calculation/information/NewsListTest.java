package com.pritavo.calculation.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.view.Driver;
import com.pritavo.calculation.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
    @Test
    public void explore() throws Exception {
        MainActivity main = Driver.launch(MainActivity.class);
        main.findViewById(R.id.rl_bottom_information).performClick();
        Driver.pass(100);
        NewsListFragment f = (NewsListFragment) main.getSupportFragmentManager().findFragmentByTag("informationFragment");
        Driver.waitFor("news", () -> f.listBean.data.list.size() > 0);
        RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
        System.out.println("XX count " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount() + " h=" + rv.getHeight());
        for (int i = 0; i < rv.getChildCount(); i++) System.out.println("XX " + rv.getChildViewHolder(rv.getChildAt(i)).getClass());
    }
}
