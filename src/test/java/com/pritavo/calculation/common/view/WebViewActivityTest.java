/*
 * Drives WebViewActivity under Robolectric by building it with a "webUrl" extra, then calling its
 * WebViewClient and WebChromeClient callbacks by hand through ShadowWebView, since no real page is
 * loaded. Each test calls AppDriver.server first, and AppDriver.pass lets posted UI work run
 * before the asserts. The tests cover the title and progress bar, link and scheme handling, back
 * navigation through history, saving a long-pressed picture from a popup menu, and the left-edge
 * swipe that finishes the activity. drag feeds raw touch events, then draws frames so the slide
 * can play out.
 */
package com.pritavo.calculation.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.byengineering.calculation.R;
import com.pritavo.calculation.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * PAGE is the start page and LINK a second page reached from it; together they make up the
     * history the back-key checks walk through.
     */
    static final String PAGE = "http://www.portal.example/page/download.html";
    static final String LINK = "http://www.portal.example/page/rebar.html";

    /**
     * Runs the activity through its whole setup lifecycle with the URL in the "webUrl" extra,
     * which the test later reads back as the last loaded URL.
     */
    static WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("webUrl", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** Title from the page, progress, a link, an external scheme, back through history, then close. */
    @Test
    public void pageTitleProgressLinksSchemesAndBack() throws Exception {
        AppDriver.server();
        WebViewActivity page = open(PAGE);
        ECWebView web = page.webView;
        ShadowWebView shadow = shadowOf((WebView) web);
        WebViewClient client = shadow.getWebViewClient();
        // History entries are pushed by hand for each page the test visits; with PAGE here and
        // LINK below, the back list holds indices 0 and 1, which the two back presses at the end
        // rely on.
        shadow.pushEntryToHistory(PAGE);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        assertTrue(shadow.getJavascriptInterface("etouch_client") instanceof JsBridge);
        assertFalse(web.getSettings().getAllowFileAccess());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // The callbacks are called in the order a real load raises them: started, progress, title,
        // then 100 percent, after which the bar is expected to be invisible once AppDriver.pass
        // has run the posted work.
        client.onPageStarted(web, PAGE, null);
        shadow.getWebChromeClient().onProgressChanged(web, 95);
        assertEquals(95, page.progressBar.getProgress());
        shadow.getWebChromeClient().onReceivedTitle(web, "工具包下载");
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        AppDriver.pass(10);
        assertEquals("工具包下载", page.titleView.getText().toString());
        assertEquals(View.INVISIBLE, page.progressBar.getVisibility());

        Thread.sleep(700); // the page stays open long enough to be a step back
        // A true return means the client handles the http link itself instead of leaving it to the
        // WebView; the load of LINK is then played out by hand through started and finished.
        assertTrue(client.shouldOverrideUrlLoading(web, LINK));
        shadow.pushEntryToHistory(LINK);
        client.onPageStarted(web, LINK, null);
        client.onPageFinished(web, LINK);
        AppDriver.pass(10);
        assertEquals(LINK, shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        // Once a second page is current, the close image is visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.image_close).getVisibility());

        // A tel: URL is not loaded into the WebView: the activity starts an ACTION_VIEW intent
        // carrying the same data, and the last loaded URL stays LINK.
        client.shouldOverrideUrlLoading(web, "tel:10086");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        assertEquals(LINK, shadow.getLastLoadedUrl());

        // The first back key steps back in history to index 0 and leaves the activity open; the
        // second, with no history left to go back to, finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(0, web.copyBackForwardList().getCurrentIndex());
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(page.isFinishing());
    }

    /** A long press on a picture offers 保存图片; choosing it fetches the picture into the gallery. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longPressOnPictureSavesIt() {
        AppDriver.server();
        WebViewActivity page = open(PAGE);
        // The hit test result is set before the long press, so the listener sees an image under
        // the finger and opens the popup whose first item is 保存图片.
        shadowOf((WebView) page.webView).setHitTestResult(
                ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://pic.image.example/img/blue.png"));
        shadowOf(page.webView).getOnLongClickListener().onLongClick(page.webView);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView().findViewById(R.id.menuList);
        assertEquals("保存图片", menu.getAdapter().getItem(0));
        // Clicking item 0 fetches the picture asynchronously, so the test waits for any toast
        // before checking that its text is the save-success string.
        menu.performItemClick(null, 0, 0);
        AppDriver.waitFor("the saved toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getString(R.string.save_pic_success), ShadowToast.getTextOfLatestToast());
    }

    /** Dragging from the left edge past a quarter of the width closes the screen; shorter or off-edge drags do not. */
    @Test
    public void swipeFromLeftEdgeClosesScreen() {
        AppDriver.server();
        WebViewActivity page = open(PAGE);
        // The first child of the content view is a MyGestureView, the view that receives the drags
        // below.
        assertTrue(((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0) instanceof MyGestureView);
        int width = page.getResources().getDisplayMetrics().widthPixels;
        // Three drags cover the cases: one starting mid-screen is not an edge drag, one from x=2
        // to a fifth of the width is too short, and one from x=2 to three quarters passes a
        // quarter of the width and finishes the activity; with a width of 320 the threshold is 80,
        // so 64 stays open and 240 closes.
        drag(page, width / 2, width - 1);
        assertFalse(page.isFinishing());
        drag(page, 2, width / 5);
        assertFalse(page.isFinishing());
        drag(page, 2, width * 3 / 4);
        assertTrue(page.isFinishing());
    }

    /** Drags a finger across the screen, then lets the frames of the slide be drawn. */
    static void drag(android.app.Activity a, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Every event shares the down time t, with event times 20 ms apart and y fixed at 200.
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        for (int i = 1; i <= 4; i++) {
            // Four MOVE steps at quarter intervals, e.g. from 2 to 240 they land at 61.5, 121,
            // 180.5 and 240.
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, 200, 0));
        }
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 200, 0));
        View decor = a.getWindow().getDecorView();
        // Drawing the decor view into an offscreen ARGB_8888 bitmap runs its draw pass, and 60
        // frames of 16 ms advance the clock about a second so the slide animation can reach its
        // end.
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            AppDriver.pass(16);
            decor.draw(canvas);
        }
    }
}
