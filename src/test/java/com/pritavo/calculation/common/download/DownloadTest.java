package com.pritavo.calculation.common.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.AppDriver;
import com.pritavo.calculation.common.view.WebViewActivity;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    static final String APK = "http://www.portal.example/download/calc-tools.apk";
    final Application app = RuntimeEnvironment.getApplication();
    final File saved = new File(Environment.getExternalStorageDirectory(), "download/calc-tools.apk");

    /** Does what startService asked for: the service created (once), then started. */
    ServiceController<DownloadMarketService> start(ServiceController<DownloadMarketService> service) {
        Intent intent = shadowOf(app).getNextStartedService();
        // Later calls reuse the given controller, so create runs only once and each call only
        // delivers a start.
        return (service == null ? Robolectric.buildService(DownloadMarketService.class, intent).create() : service).startCommand(0, 1);
    }

    /** The text of the first notification ("name percent"), or null. */
    String notification() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        if (all.isEmpty()) return null;
        FrameLayout parent = new FrameLayout(app);
        // RemoteViews must be inflated to read their text. The parent supplies layout params for
        // the inflated view.
        parent.addView(all.get(0).contentView.apply(app, parent));
        return ((TextView) parent.findViewById(R.id.tv_notification_appName)).getText() + " "
                + ((TextView) parent.findViewById(R.id.tv_notification_progressValue)).getText();
    }

    Uri installed() {
        // The install screen opens asynchronously, so poll for it instead of reading it at once.
        AppDriver.waitFor("the install screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        // Action and type are compared as one string so that a failure shows both.
        assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive", install.getAction() + " " + install.getType());
        return install.getData();
    }

    static String md5(File f) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** A page's link to an .apk is fetched by the download service under a notification, then offered for install. */
    @Test
    public void apkLinkIsDownloadedAndOfferedForInstall() throws Exception {
        AppDriver.server();
        Intent open = new Intent(app, WebViewActivity.class).putExtra("webUrl", "http://www.portal.example/page/download.html");
        WebView web = (WebView) Robolectric.buildActivity(WebViewActivity.class, open).setup().get().findViewById(R.id.webView1);
        // true means the activity takes over the .apk link instead of letting the WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, APK));
        // Let queued work run so that startService has been called before the service is picked
        // up.
        AppDriver.pass(10);
        DownloadMarketService service = start(null).get();
        assertEquals("calc-tools.apk等待下载... 0%", notification());
        assertEquals(Uri.fromFile(saved), installed());
        assertEquals(md5(new File("stubs/server/data/download/calc-tools.apk")), md5(saved));
        // Once the install is offered, the notification is gone, no task remains and every
        // download thread is free again.
        assertNull(notification());
        assertTrue(DownloadTasks.tasks.isEmpty());
        assertEquals(DownloadTasks.threadLimit, DownloadTasks.freeThreads);

        // A task with totalSize 0 must not divide by zero; its percent shows as 0.
        DownloadTask unsized = new DownloadTask();
        unsized.title = "calc-tools.apk";
        unsized.status = 1;
        unsized.totalSize = 0;
        service.updateNotification(unsized);
        assertEquals("calc-tools.apk 0%", notification());
    }

    /** With nowhere to save, the notification says 下载失败; a tap on it offers 重新下载, which then succeeds. */
    @Test
    public void failedDownloadIsRetriedFromTheNotification() throws Exception {
        AppDriver.server();
        File folder = saved.getParentFile();
        // A plain file where the download folder belongs makes the save fail.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        DownloadMarketService.enqueueBackgroundDownload(app, 0, "", "calc-tools.apk", APK);
        ServiceController<DownloadMarketService> service = start(null);
        AppDriver.waitFor("the failure", () -> "calc-tools.apk下载失败 0%".equals(notification()));
        // A failed download still returns its thread to the pool.
        assertEquals(DownloadTasks.threadLimit, DownloadTasks.freeThreads);

        // Send the notification's content intent, as a tap on it would.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0).contentIntent.send();
        AppDriver.waitFor("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否重新下载?", shadowOf(dialog).getMessage().toString());
        // Remove the blocking file before the retry so the second attempt can save.
        assertTrue(folder.delete());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.pass(10);
        start(service);
        assertEquals(Uri.fromFile(saved), installed());
    }

    /** When an MD5 is expected, a file that does not match is refused and deleted; a matching one installs. */
    @Test
    public void md5IsCheckedWhenGiven() throws Exception {
        AppDriver.server();
        // The file's own digest is upper-cased, so matching must ignore case.
        String[] expected = {"00000000000000000000000000000000", md5(new File("stubs/server/data/download/calc-tools.apk")).toUpperCase()};
        ServiceController<DownloadMarketService> service = null;
        for (String md5 : expected) {
            DownloadMarketService.enqueueBackgroundDownload(app, 0, "", "calc-tools.apk", APK);
            // The task is looked up by URL right after enqueueing and before the service starts,
            // so the md5 is set in time.
            DownloadTasks.findTask(APK).md5 = md5;
            service = start(service);
            // Comparing by reference is enough, because md5 is the array element itself.
            if (md5 == expected[0]) {
                AppDriver.waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
                assertEquals("安裝包错误!", ShadowToast.getTextOfLatestToast());
                assertFalse(saved.exists());
                // A refused file starts no install screen.
                assertNull(shadowOf(app).peekNextStartedActivity());
            }
        }
        assertEquals(Uri.fromFile(saved), installed());
    }

    /** Does what the system does with a package broadcast: runs the receiver the manifest names for it. */
    void deliver(String action) throws Exception {
        Intent intent = new Intent(action, Uri.parse("package:com.example.tools"));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one receiver must be declared for the action.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
    }

    /** A downloaded package with track URLs is kept in InstallTrackerStore; its install is reported once, the report time kept there. */
    @Test
    public void installIsReportedOnce() throws Exception {
        AppDriver.server();
        DownloadMarketService.enqueueBackgroundDownload(app, 0, "", "calc-tools.apk", APK);
        // Track URLs are given as a JSON array of strings.
        DownloadTasks.findTask(APK).installTrackUrl = "[\"http://www.portal.example/page/news.html?ts=$TS\"]";
        start(null);
        installed();
        InstallTrackerStore store = InstallTrackerStore.getInstance(app);
        assertEquals(saved.getPath(), store.getSavePath("calc-tools.apk"));
        // 0 means the install has not been reported yet.
        assertEquals(0, store.getReportTime("com.example.tools"));
        deliver(Intent.ACTION_PACKAGE_ADDED);
        AppDriver.waitFor("the report", () -> store.getReportTime("com.example.tools") > 0);
        long reported = store.getReportTime("com.example.tools");
        // A replace after the add must not report a second time.
        deliver(Intent.ACTION_PACKAGE_REPLACED);
        // Any second report would run asynchronously; half a second gives it time to change the
        // stored time.
        Thread.sleep(500);
        assertEquals(reported, store.getReportTime("com.example.tools"));
    }
}
