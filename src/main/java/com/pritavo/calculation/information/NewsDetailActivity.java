/*
 * Shows one news article whose id arrives as the "news_id" extra. NewsLoader fetches the article,
 * and NewsDetailCallback stores the result in detailBean and calls showContent. Items of type
 * "post" have their HTML body wrapped in a page and rendered in the web view, while other types
 * load their source URL. Tapping the loading view retries through NewsDetailRetryListener, and the
 * back image closes the screen.
 */
package com.pritavo.calculation.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.byengineering.calculation.R;
import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.common.view.ECWebView;
import com.pritavo.calculation.common.view.LoadingView;
import com.pritavo.calculation.data.bean.information.NewsDetailBean;

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rootLayout;
    LoadingView loadingView;
    private NewsLoader loader;
    private ECWebView webView;
    private int newsId;
    NewsDetailBean detailBean;

    /**
     * The id is read back in onCreate, which falls back to 0 when the extra is absent.
     */
    public static void start(Context context, int id) {

        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("news_id", id);
        context.startActivity(intent);
    }

    private void initViews() {

        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        setupRootView(rootLayout);

        findViewById(R.id.image_back).setOnClickListener(this);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        // loadingView is package-visible because NewsDetailCallback switches its state directly;
        // tapping it reruns loadDetail.
        loadingView.setOnClickListener(new NewsDetailRetryListener(this));
        webView = (ECWebView) findViewById(R.id.webView);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_details);
        initViews();

        // The loader and newsId must be set before loadDetail runs at the end of onCreate.
        // detailCallback already exists by then because it is a field initializer.
        loader = new NewsLoader();
        loader.setRequests(getRequests());
        newsId = getIntent().getIntExtra("news_id", 0);

        loadDetail();

    }

    final void loadDetail() {

        loader.loadDetail(activity, newsId, detailCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The web view is detached from the layout and destroyed after the screen closes, which
        // releases it together with the activity.
        rootLayout.removeAllViews();
        webView.removeAllViews();
        webView.destroy();
    }

    private RequestStatusListener detailCallback = new NewsDetailCallback(this);

    final void showContent() {
        // Reached after a successful response. If the bean or its data is null, the loading view
        // goes to state 2, the same state a failed request with nothing loaded produces.
        if (detailBean != null && detailBean.data != null) {

            if ("post".equalsIgnoreCase(detailBean.data.type)) {

                // 设置页面中的图片等比例缩放的方法以及标准viewPort样式
                StringBuffer htmlData = new StringBuffer()
                        .append("<html>")
                        .append("<head>")
                        .append("<meta name=\"viewport\" content=\"initial-scale=1.0,width=device-width\" />")
                        .append("<style>img{max-width:100%;height:auto !important;}</style>")
                        .append("</head>")
                        .append("<body>")
                        .append(detailBean.data.content)
                        .append("</body>")
                        .append("</html>");

                // The body text is inserted unchanged between the body tags and loaded with an
                // empty base URL as UTF-8 HTML.
                webView.loadDataWithBaseURL("", htmlData.toString(), "text/html", "UTF-8", null);
            } else {
                // Any type other than "post", compared ignoring case, is shown from sourceUrl
                // instead of content.
                webView.loadUrl(detailBean.data.sourceUrl);
            }

        } else {

            loadingView.setState(2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                exit();
                break;

        }
    }
}
