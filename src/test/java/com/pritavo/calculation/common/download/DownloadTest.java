package com.pritavo.calculation.common.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.view.Driver;
import com.pritavo.calculation.common.view.WebViewActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    static final String APK = "http://www.portal.example/download/calc-tools.apk";

    @Test
    public void explore() throws Exception {
        Driver.server();
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, WebViewActivity.class).putExtra("webUrl", "http://www.portal.example/page/download.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webView1);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, APK);
        Driver.pass(10);
        Intent svc = shadowOf(app).getNextStartedService();
        System.out.println("XX svc " + svc);
        DownloadMarketService service = Robolectric.buildService(DownloadMarketService.class, svc).create().startCommand(0, 1).get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("XX notes " + shadowOf(nm).getAllNotifications().size());
        Driver.waitFor("install", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        System.out.println("XX install " + install + " " + install.getData());
        File f = new File(Environment.getExternalStorageDirectory(), "download/calc-tools.apk");
        System.out.println("XX file " + f + " " + f.length() + " tasks " + DownloadTasks.tasks.size() + " slots " + DownloadTasks.retryLimit);
        System.out.println("XX notes " + shadowOf(nm).getAllNotifications().size());
    }
}
