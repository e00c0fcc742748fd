/*
 * Shows one web page with a title bar, back and close buttons, and a progress bar. onCreate reads
 * the URL from the webUrl extra or the intent data, binds the views and loads the page through
 * openUrl. It also starts a three-second animator that moves the bar toward 90. The clients, click
 * listener and handler all reach back into this activity's package-private fields. historyCount
 * counts link navigations so that back steps through them before leaving.
 */
package com.pritavo.calculation.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.nineoldandroids.animation.ValueAnimator;
import com.pritavo.calculation.BaseActivity;

/**
 * WebView显示Activity
 */
public class WebViewActivity extends BaseActivity {
    private String url = "";
    /**
     * The handler sets this only while it is empty, so the first received title stays.
     */
    String pageTitle = "";
    /**
     * Number of link navigations this activity handled; it is checked with canGoBack to decide
     * whether back stays in the page.
     */
    int historyCount = 0;
    TextView titleView;
    private View closeBtn;
    /**
     * Replaced by the intent extra in onCreate and reported through isGestureEnabled.
     */
    private boolean isNeedUseGesture = true;
    private InterceptRelativeLayout baseLayout;
    private ValueAnimator mAnimator;
    private Context context;
    public static void startPage(Activity current, String url) {
        Intent intent = new Intent(current, WebViewActivity.class);
        intent.putExtra("webUrl", url);
        current.startActivity(intent);
    }

    public static void startPageWithGesture(Activity current, String url, boolean isUseGesture) {
        Intent intent = new Intent(current, WebViewActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("isNeedUseGesture", isUseGesture);
        current.startActivity(intent);
    }

    /**
     * Close is shown only when there is history to go back through; the null check covers calls
     * before initViews.
     */
    final void updateCloseButton() {
        if (webView != null) {
            if (webView.canGoBack() && historyCount > 0) {
                closeBtn.setVisibility(View.VISIBLE);
            } else {
                closeBtn.setVisibility(View.GONE);
            }
        }
    }

    final void goBackOrClose() {
        // Steps back one page and one count while both say there is history; otherwise it calls
        // exit.
        if (webView.canGoBack() && historyCount > 0) {
            historyCount--;
            webView.goBack();
        } else {
            exit();
        }
    }

    /**
     * Built at field initialisation, so both exist before onCreate loads anything.
     */
    private ValueAnimator.AnimatorUpdateListener progressUpdateListener = new WebProgressUpdater(this);
    Handler handler = new WebViewHandler(this);

    private String getNativeUrl(String url) {
        // Appends the flag with & when a query exists, else with ?: /a becomes
        // /a?native_installed=1, and /a?x=1 becomes /a?x=1&native_installed=1.
        if (url.contains("?")) {
            url += "&native_installed=1";
        } else {
            url += "?native_installed=1";
        }
        return url;
    }

    private void configureWebView() {
        // Enables DOM storage and installs the clients that route navigation, progress and titles
        // back here.
        final WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new InnerWebViewClient(this));
        webView.setWebChromeClient(new InnerWebChromeClient(this));
    }

    /**
     * 加载网页页面
     *
     * @param view
     * @param url
     */
    public void openUrl(WebView view, String url) {
        // An empty URL undoes the count added by shouldOverrideUrlLoading and loads nothing.
        if (TextUtils.isEmpty(url)) {
            historyCount--;
            return;
        }
        // Other schemes go to another app as a browsable VIEW intent and undo the count; if no app
        // starts, the exception is printed and the count stays.
        if (!url.startsWith("http") && !url.startsWith("file")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                historyCount--;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Message 1 shows the progress bar and drops any pending finish message.
            handler.sendEmptyMessage(1);
            // One specific address gets the native_installed flag before loading.
            if (url.contains("http://www.portal.example/showImageshareDialog")) {
                view.loadUrl(getNativeUrl(url));
            } else {
                view.loadUrl(url);
            }
        }
    }

    @Override
    public boolean isGestureEnabled() {
        return isNeedUseGesture;
    }

    @Override
    public int getEdgeZoneDivisor() {
        return 5;
    }
    public void initViews() {
        closeBtn = findViewById(R.id.image_close);
        closeBtn.setOnClickListener(createClickListener());
        // Hidden until updateCloseButton finds history.
        closeBtn.setVisibility(View.GONE);
        findViewById(R.id.image_back).setOnClickListener(
                createClickListener());
        findViewById(R.id.iv_share).setOnClickListener(
                createClickListener());
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        webView = (ECWebView) findViewById(R.id.webView1);
        titleView = (TextView)findViewById(R.id.text_title);
        // Empty when neither the extra nor the intent data supplied a URL, in which case nothing
        // loads.
        if (!TextUtils.isEmpty(url)) {
            openUrl(webView, url);
        }
        
    }

    ProgressBar progressBar;
    ECWebView webView;

    public View.OnClickListener createClickListener() {
        return new WebViewClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getApplicationContext();
        // A missing extra means gestures stay on.
        isNeedUseGesture = getIntent().getBooleanExtra("isNeedUseGesture",
                true);
        setContentView(R.layout.activity_webview);
        baseLayout = (InterceptRelativeLayout) findViewById(R.id.root);
        setupRootView(baseLayout);
        
        // The webUrl extra wins; the intent's data URI is the fallback.
        url = getIntent().getStringExtra("webUrl");
        if (TextUtils.isEmpty(url)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                url = uri.toString();
            }
        }

        // Must run before configureWebView, which needs webView assigned.
        initViews();

        configureWebView();
        
        // WebProgressUpdater scales 0 to 1 over 3 s to at most 90, so only a finished load hides
        // the bar.
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(3000L);
        mAnimator.addUpdateListener(progressUpdateListener);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.start();
    }

    @Override
    protected void onDestroy() {
        // Views are detached before the web view is destroyed, then queued messages are dropped so
        // none touch destroyed views.
        if (baseLayout != null) {
            baseLayout.removeAllViews();
        }
        webView.removeAllViews();
        webView.destroy();
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下返回键时先在网页内后退，无法后退则关闭页面
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBackOrClose();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Pauses the web view along with the activity; onResume resumes it.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }
}
