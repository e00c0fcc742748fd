/*
 * WebView that, at construction, sets up JavaScript, a bridge object under the name etouch_client,
 * fixed settings and an extended user agent. Loads are routed by URL: .apk links go to a
 * background download, non-web schemes go to an ACTION_VIEW intent, and the rest load normally.
 * Back navigation skips history entries whose recorded stay in visitTimes is 600 ms or less, and
 * canGoBack and goBack use the same search. The touch and client setters only store the caller's
 * objects, while the WebViewTouchListener and WebViewClientImpl installed in init stay on the
 * WebView. On detach it hides itself and posts a WebViewDestroyTask after a delay.
 */
package com.pritavo.calculation.common.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritavo.calculation.common.download.DownloadMarketService;
import com.pritavo.calculation.common.file.HttpClient;
import com.pritavo.calculation.common.prefs.EngineerPreferenceStore;

import java.util.HashMap;

public class ECWebView extends WebView {

    WebViewClient customWebViewClient = null;
    private WebViewClient webClient;

    /**
     * Threshold for the back search; a history entry counts only if its stored time is strictly
     * above this.
     */
    private final int minDwellTime = 600;  // 600ms
    /**
     * Keys are page URLs, matched exactly against back-list URLs; a URL with no entry counts as 0
     * ms.
     */
    HashMap<String, Long> visitTimes = new HashMap<String, Long>();

    long timestamp = 0;//ms
    String currentUrl = "";
    String pageScript;

    private ScrollChangeListener scrollListener;

    View.OnTouchListener userTouchListener = null;
    private OnTouchListener touchListener = new WebViewTouchListener(this);
    public boolean userNavigated = false;
    public boolean touched = false;

    private Context context;

    StringResultCallback eventCallback;
    protected JsBridge jsBridge;

    public ECWebView(Context context) {
        super(context);
        webClient = new WebViewClientImpl(this);
        init(context);
    }

    public ECWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webClient = new WebViewClientImpl(this);
        init(context);

    }

    public ECWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        webClient = new WebViewClientImpl(this);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        jsBridge = new JsBridge(context);
        getSettings().setJavaScriptEnabled(true);
        // Below API 17 every public method of the bridge, getClass() included, is open to page script.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            addJavascriptInterface(jsBridge, "etouch_client");
        }
        // super is called because this class's own setWebViewClient only stores the client and
        // would not install it.
        super.setWebViewClient(webClient);

        final WebSettings settings = getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportMultipleWindows(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        final int version = Build.VERSION.SDK_INT;

        // Exceptions from any setting are swallowed. A failure skips the remaining settings in
        // this block, but the rest of init still runs.
        try {
            settings.setAllowFileAccess(false);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            if (version >= Build.VERSION_CODES.ECLAIR) {
                settings.setDatabaseEnabled(true);
            }
            if (version >= Build.VERSION_CODES.ECLAIR_MR1) {
                settings.setAppCacheEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
            }
            if (version >= Build.VERSION_CODES.FROYO) {
                settings.setPluginState(WebSettings.PluginState.ON);
            }
            if (version >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
        } catch (Exception e) {
        }

        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        super.setOnTouchListener(touchListener);
        setOnLongClickListener(new ImageLongClickListener(this, this.context));

        String userAgent = settings.getUserAgentString();
        // The platform user agent is stored before the HttpClient suffix is appended, so the saved
        // value never includes the suffix.
        EngineerPreferenceStore.getInstance(context).setUserAgent(userAgent);
        userAgent += HttpClient.buildUserAgent(context);
        settings.setUserAgentString(userAgent);
    }

    public void setZoomEnabled(boolean enable) {
        final WebSettings settings = getSettings();
        settings.setBuiltInZoomControls(enable);
        settings.setSupportZoom(enable);
    }

    @Override
    public boolean canGoBack() {
        final boolean canGoBack = super.canGoBack();
        if (canGoBack) {
            WebBackForwardList back_list = copyBackForwardList();
            long dwell_time = 0;
            int currentIdx = back_list.getCurrentIndex();
            String historyUrl = "";
            int idx = currentIdx - 1;
            // Walks back from the entry just before the current one toward the oldest; idx stops
            // at the first entry with a long enough stay, or ends at -1.
            for (; idx >= 0; idx--) {
                historyUrl = back_list.getItemAtIndex(idx).getUrl();
                if (visitTimes.containsKey(historyUrl))
                    dwell_time = visitTimes.get(historyUrl);
                else
                    dwell_time = 0;
                if (dwell_time > minDwellTime) {
                    break; // time visit > minDwellTime
                }
            }
            // Returns true only when such an entry exists. A history made up only of short visits
            // reports no back step, even though the platform has one.
            if (idx < 0) {
                return false; // no need go back.
            } else {
                return true;
            }
        } else {
            return canGoBack; // no history, return can't go back
        }
    }

    @Override
    public void goBack() {
        WebBackForwardList back_list = copyBackForwardList();
        int currentIdx = back_list.getCurrentIndex();
        long dwell_time = 0;
        String historyUrl = "";
        int idx = currentIdx - 1;
        for (; idx >= 0; idx--) {
            historyUrl = back_list.getItemAtIndex(idx).getUrl();
            if (visitTimes.containsKey(historyUrl))
                dwell_time = visitTimes.get(historyUrl);
            else
                dwell_time = 0;
            if (dwell_time > minDwellTime)
                break; // time visit > minDwellTime
        }
        if (idx < 0)
            return; // no need go back.

        // Example: back list A (900 ms), B (200 ms), C current. currentIdx is 2, B is skipped and
        // idx stops at 0, so the step is -2 and lands on A.
        goBackOrForward(idx - currentIdx);
    }

    @Override
    public void loadUrl(String url) {
        // for download apk file.
        String checkUrl = url.toLowerCase();
        int idx = url.indexOf("?");
        // Everything from the first '?' on is dropped, so a query string does not affect the .apk
        // suffix test.
        if (idx != -1)
            checkUrl = checkUrl.substring(0, idx);

        if (checkUrl.endsWith(".apk")) {
            idx = checkUrl.lastIndexOf("/");
            // The file name comes from the lower-cased path after its last '/', while the download
            // gets the url as given.
            String filename = checkUrl.substring(idx + 1);
            DownloadMarketService.enqueueBackgroundDownload(context, 0, "",
                    filename, url);
            return;
        }

        // 非“http://”或“https://”或“ftp://”或“javascript:”开头的url，使用Intent来处理
        if (!checkUrl.startsWith("http")
                && !checkUrl.startsWith("ftp")
                && !checkUrl.startsWith("javascript")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                // NEW_TASK lets the activity start from a context that is not an Activity. A
                // missing handler or any other exception is ignored, and nothing loads.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            super.loadUrl(url);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        setZoomEnabled(false);
        setVisibility(GONE);
        super.onDetachedFromWindow();
        try {
            // Destruction is deferred by the platform's zoom-controls timeout, after zoom has been
            // switched off and the view hidden.
            long delayMillis = ViewConfiguration.getZoomControlsTimeout();
            WebViewDestroyTask task = new WebViewDestroyTask(this);
            postDelayed(task, delayMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener receives deltas, not positions: a move from y=40 to y=100 reports 60.
        if (scrollListener != null)
            scrollListener.onScrollChanged(l - oldl, t - oldt);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Stored only; the WebView keeps the touchListener from init as its real listener.
        userTouchListener = l;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Stored only; the webClient set in init stays installed on the WebView.
        this.customWebViewClient = client;
    }
}
