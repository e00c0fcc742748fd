/*
 * Tests the news tab of MainActivity and its detail screens against the server started by
 * AppDriver.server, where the list holds 45 items fetched 20 at a time. Helpers open the tab, find
 * NewsListFragment by its tag and read rows by adapter position, and scrollToEnd scrolls like a
 * user until the last item, a LoadingViewBottom footer, is laid out. The tests follow paging and
 * refresh, the read marks kept in ItemCacheManager under "ZiXunHome" that grey opened rows, and
 * the failed and empty states with retry while the network is toggled off and on. Loads finish
 * asynchronously, so every check waits through AppDriver.waitFor or AppDriver.pass.
 */
package com.pritavo.calculation.information;

import static com.pritavo.calculation.main.Steps.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.AppDriver;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.common.prefs.EngineerPreferenceStore;
import com.pritavo.calculation.common.view.LoadingViewBottom;
import com.pritavo.calculation.common.view.WebViewActivity;
import com.pritavo.calculation.data.bean.information.NewsListBean;
import com.pritavo.calculation.data.database.ItemCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
    /**
     * One day in milliseconds, used to age read marks: 11 days is past the 10-day limit, 9 days is
     * within it.
     */
    static final long DAY = 86400000L;

    /**
     * Clicking the bottom information tab brings up the fragment; waiting for more than 3 children
     * means the first page has bound rows.
     */
    static RecyclerView openNewsTab(MainActivity main) {
        main.findViewById(R.id.rl_bottom_information).performClick();
        AppDriver.pass(100);
        RecyclerView rv = (RecyclerView) fragment(main).getView().findViewById(R.id.recyclerView);
        AppDriver.waitFor("the first page", () -> rv.getChildCount() > 3);
        return rv;
    }

    static NewsListFragment fragment(MainActivity main) {
        return (NewsListFragment) main.getSupportFragmentManager().findFragmentByTag("informationFragment");
    }

    /**
     * findViewByPosition gives null for a position that is not laid out, so callers only ask for
     * rows on screen.
     */
    static View row(RecyclerView rv, int position) {
        return rv.getLayoutManager().findViewByPosition(position);
    }

    static String title(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.text_name)).getText().toString();
    }

    /** Scrolls to the end as a finger would, until the list settles there (again if a page came meanwhile); returns the footer. */
    static View scrollToEnd(RecyclerView rv) {
        // At most 50 steps of 100 ms: whenever scrolling is idle and the last index has changed,
        // because a page arrived, it scrolls again to the new last position; it stops once idle,
        // with last equal to the final index and that row laid out.
        int last = -1;
        for (int i = 0; i < 50 && (rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                || last != rv.getAdapter().getItemCount() - 1 || row(rv, last) == null); i++) {
            if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && last != rv.getAdapter().getItemCount() - 1) {
                last = rv.getAdapter().getItemCount() - 1;
                rv.smoothScrollToPosition(last);
            }
            AppDriver.pass(100);
        }
        // The final row must be the footer; callers read its visibility, which is VISIBLE while
        // more pages can come and GONE after the last one.
        assertTrue(row(rv, last) instanceof LoadingViewBottom);
        return row(rv, last);
    }

    /** Three row kinds with pictures; at the end the next 20 load under a footer, up to all 45; refresh gives the newest 20. */
    @Test
    public void newsTabPagesPastTwentyAndRefreshes() throws Exception {
        AppDriver.server();
        MainActivity main = AppDriver.launch(MainActivity.class);
        RecyclerView rv = openNewsTab(main);
        NewsListFragment f = fragment(main);
        // 21 items are the first 20 news rows plus the footer.
        assertEquals(21, rv.getAdapter().getItemCount());
        ImageView pic = (ImageView) row(rv, 0).findViewById(R.id.iv_pic2);
        // The cover loads asynchronously, so the wait ends only when the drawable's width matches
        // the slot width; rows 1 and 2 use different layouts, and only row 2 has image_cover.
        AppDriver.waitFor("the third cover in its slot", () -> pic.getDrawable().getIntrinsicWidth() == pic.getLayoutParams().width);
        assertNull(row(rv, 1).findViewById(R.id.image_cover));
        assertNotNull(row(rv, 2).findViewById(R.id.image_cover));
        // Titles end in the item number, newest first, so row 0 ends in （45） and row 44 in （1）.
        assertTrue(title(rv, 0).endsWith("（45）"));
        assertTrue(((TextView) row(rv, 0).findViewById(R.id.text_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));

        // Reaching the end loads the next page, taking the list to 40 and then 45 items; after the
        // last page the footer is gone.
        assertEquals(View.VISIBLE, scrollToEnd(rv).getVisibility());
        AppDriver.waitFor("the second page", () -> f.listBean.data.list.size() == 40);
        scrollToEnd(rv);
        AppDriver.waitFor("the last page", () -> f.listBean.data.list.size() == 45);
        assertEquals(View.GONE, scrollToEnd(rv).getVisibility());
        assertTrue(title(rv, 44).endsWith("（1）"));

        // Refresh drops the loaded pages and reloads the first 20, with hasNext true again.
        new NewsListRefreshListener(f).onRefresh();
        AppDriver.waitFor("the refreshed list", () -> f.listBean.data.list.size() == 20 && !f.refreshLayout.isRefreshing());
        assertTrue(f.listBean.hasNext);

        // the tab's view made again keeps its list
        main.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        // commitNow applies the detach and attach at once, so the rebuilt view exists when its
        // adapter count is checked.
        main.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        AppDriver.pass(100);
        assertEquals(21, ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /**
     * Counts the stored rows for one id under "ZiXunHome" and closes the cursor before returning.
     */
    static int readMarks(ItemCacheManager cache, String id) {
        Cursor c = cache.queryItems(id, "ZiXunHome");
        int n = c.getCount();
        c.close();
        return n;
    }

    /**
     * A post opens its HTML in NewsDetailActivity, a link its source page; opened rows turn grey and
     * stay grey. Read marks older than 10 days go at start, at most once a day.
     */
    @Test
    public void openingItemsShowsThemAndGreysReadRows() throws Exception {
        AppDriver.server();
        Application app = RuntimeEnvironment.getApplication();
        ItemCacheManager cache = ItemCacheManager.getInstance(app);
        // Mark 45 is 11 days old and is cleared at start; mark 43 is 9 days old and stays, so row
        // 2, item 43, is grey from the outset.
        cache.saveItem("45", "ZiXunHome", System.currentTimeMillis() - 11 * DAY);
        cache.saveItem("43", "ZiXunHome", System.currentTimeMillis() - 9 * DAY);
        // A last clearing time of 0 makes the start-up clearing due; the server is then started
        // again before launch.
        EngineerPreferenceStore.getInstance(app).setDeleteMoreCacheTime(0);
        AppDriver.server();
        MainActivity main = AppDriver.launch(MainActivity.class);
        AppDriver.waitFor("the start-up clearing", () -> readMarks(cache, "45") == 0);
        RecyclerView rv = openNewsTab(main);
        int grey = app.getResources().getColor(R.color.color_919191), unread = app.getResources().getColor(R.color.gray1);
        assertEquals(unread, ((TextView) row(rv, 0).findViewById(R.id.text_name)).getCurrentTextColor());
        assertEquals(grey, ((TextView) row(rv, 2).findViewById(R.id.text_name)).getCurrentTextColor());

        // Row 1 is a post and opens NewsDetailActivity, which loads its HTML with a base URL; row
        // 0 is a link item and opens WebViewActivity on its source page with id 45.
        row(rv, 1).performClick();
        NewsDetailActivity detail = AppDriver.next(main, NewsDetailActivity.class);
        WebView web = (WebView) detail.findViewById(R.id.webView);
        AppDriver.waitFor("the post", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("（44）</h3>"));
        assertEquals(View.GONE, detail.loadingView.getVisibility());

        row(rv, 0).performClick();
        assertEquals("http://www.portal.example/page/news.html?id=45", AppDriver.next(main, WebViewActivity.class).getIntent().getStringExtra("webUrl"));
        // After rebinding, rows 0 to 2 are grey (45 and 44 just opened, 43 marked earlier) and row
        // 3 stays unread.
        rv.getAdapter().notifyDataSetChanged();
        AppDriver.pass(100);
        for (int i = 0; i < 4; i++) {
            assertEquals(i < 3 ? grey : unread, ((TextView) row(rv, i).findViewById(R.id.text_name)).getCurrentTextColor());
        }

        // A mark older than 10 days, saved after start-up, survives a direct clearExpiredCache
        // call, because clearing has already run within the day.
        cache.saveItem("40", "ZiXunHome", System.currentTimeMillis() - 11 * DAY);
        CacheHelper.clearExpiredCache(app);
        assertEquals(1, readMarks(cache, "40"));
    }

    /**
     * Offline, the tab shows the failed state; a tap retries once online. An empty first page shows
     * the empty state. An unknown news id gives a failed detail page that retries on a tap.
     */
    @Test
    public void failedAndEmptyStatesWithRetry() throws Exception {
        AppDriver.server();
        MainActivity main = AppDriver.launch(MainActivity.class);
        // With the network off, the first load fails; the loading view's first child is the tap
        // target that retries.
        network(false);
        main.findViewById(R.id.rl_bottom_information).performClick();
        AppDriver.pass(100);
        NewsListFragment f = fragment(main);
        String failed = main.getString(R.string.load_failed);
        AppDriver.waitFor("the failed state", () -> AppDriver.findText(f.loadingView, failed) != null);
        network(true);
        f.loadingView.getChildAt(0).performClick();
        AppDriver.waitFor("the list after retry", () -> f.listBean.data.list.size() == 20);
        assertEquals(View.GONE, f.loadingView.getVisibility());

        // A NewsLoader wired to the fragment's bean and callback is fed, after the loaded items
        // are cleared, a response with status 1000 and no list, which the fragment shows as the
        // load_empty state.
        NewsLoader loader = new NewsLoader();
        loader.setListBean(f.listBean);
        loader.setCallback(new NewsListCallback(f));
        f.listBean.data.list.clear();
        NewsListBean empty = new NewsListBean();
        empty.status = 1000;
        new NewsListResponseListener(loader, 0).onResponse(empty);
        assertNotNull(AppDriver.findText(f.loadingView, main.getString(R.string.load_empty)));

        // Id 999 is not on the server, so the detail fails; a tap on the retry child shows 正在加载 at
        // once and then fails again.
        NewsDetailActivity.start(main, 999);
        NewsDetailActivity detail = AppDriver.next(main, NewsDetailActivity.class);
        AppDriver.waitFor("the failed detail", () -> AppDriver.findText(detail.loadingView, failed) != null);
        detail.loadingView.getChildAt(0).performClick();
        assertNotNull(AppDriver.findText(detail.loadingView, "正在加载"));
        AppDriver.waitFor("the failed detail again", () -> AppDriver.findText(detail.loadingView, failed) != null);
    }
}
