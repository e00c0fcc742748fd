/*
 * Drives the inquiry tab of MainActivity under Robolectric, with the server from
 * AppDriver.server() answering its requests. Tapping the bottom tools button shows
 * InquireFragment, whose list is waited for and checked, reloaded through InquireRefreshListener
 * offline and then online, and finally used to open a page in WebViewActivity.
 */
package com.pritavo.calculation.inquire;

import static com.pritavo.calculation.main.Steps.network;
import static com.pritavo.calculation.main.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.AppDriver;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.common.view.MyGestureView;
import com.pritavo.calculation.common.view.WebViewActivity;
import com.pritavo.calculation.data.bean.InquireListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InquireTest {

    /**
     * Tab 1 lists the inquiries numbered from 1 and refreshes (offline: a toast, the list kept); a row
     * opens its page without the swipe-back gesture, a row without a url opens nothing.
     */
    @Test
    public void inquiryTabListsPagesAndOpensOne() throws Exception {
        // The same order as Steps.launch: server() runs before the activity is launched, so the
        // list's first load has a server to ask.
        AppDriver.server();
        MainActivity main = AppDriver.launch(MainActivity.class);
        // The fragment is looked up by its tag only after AppDriver.pass(100), once the tab switch
        // has been processed.
        main.findViewById(R.id.rl_bottom_tools).performClick();
        AppDriver.pass(100);
        InquireFragment f = (InquireFragment) main.getSupportFragmentManager().findFragmentByTag("toolsFragment");
        RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
        // The rows arrive after a request, so waitFor polls until all four are laid out.
        AppDriver.waitFor("the inquiries", () -> rv.getChildCount() == 4);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) f.getView().findViewById(R.id.swip_recyclerView);
        assertFalse(refresh.isRefreshing());
        // The row at index 2 shows "3", so the numbering is index + 1.
        View row = rv.getChildAt(2);
        assertEquals("3", ((TextView) row.findViewById(R.id.text_num)).getText().toString());
        assertEquals("工具包下载页", ((TextView) row.findViewById(R.id.text_name)).getText().toString());
        // network(false) clears the active network; onRefresh is then called directly rather than
        // by a pull gesture.
        network(false);
        new InquireRefreshListener(f).onRefresh();
        AppDriver.waitFor("the offline toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertFalse(refresh.isRefreshing());
        network(true);
        // The spinner is set on by hand, as a pull would, so that its turning off at the next line
        // signals the end of the reload.
        refresh.setRefreshing(true);
        new InquireRefreshListener(f).onRefresh();
        AppDriver.waitFor("the refreshed list", () -> !refresh.isRefreshing());
        // Still four rows, so the reload replaced the list rather than adding to it.
        assertEquals(4, rv.getChildCount());

        // A bean with no fields set, so no url: nothing may be started.
        f.openDetail(new InquireListBean.InquireItemBean());
        assertNull(shadowOf(main).peekNextStartedActivity());
        tap(rv, rv.getChildAt(2));
        assertEquals("http://www.portal.example/page/download.html", shadowOf(main).peekNextStartedActivity().getStringExtra("webUrl"));
        WebViewActivity page = AppDriver.next(main, WebViewActivity.class);
        // The page's content root is not a MyGestureView, so it has no swipe-back wrapper.
        assertFalse(((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0) instanceof MyGestureView);
    }
}
