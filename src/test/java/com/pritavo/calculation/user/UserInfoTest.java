/*
 * Runs the profile screen reached from the Mine header with native graphics, so decoded avatar
 * bitmaps have real pixels to read. Helpers open the profile, type into input dialogs, pick list
 * entries and poll for a row's text. serverProfile fetches the back end's copy with the app's
 * stored uid and token, so each test can check that the screen, UserAccountStore, the header and
 * the server agree. Every test starts from AccountTest.start and a fresh sign-up.
 */
package com.pritavo.calculation.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.AppDriver;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.common.prefs.UserAccountStore;
import com.pritavo.calculation.common.view.InputDialog;
import com.pritavo.calculation.data.database.FormulaDatabase;
import com.pritavo.calculation.user.login.AccountTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile jobs: view and edit the profile, change the avatar, log out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoTest {
    /**
     * Reads a view's text as a String; the cast fails if the id is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Logged in, tapping the avatar opens the profile, which AppDriver.next is relied on to hand
     * back.
     */
    static UserInfoActivity openProfile(MainActivity main) {
        main.findViewById(R.id.view_avatar).performClick();
        return AppDriver.next(main, UserInfoActivity.class);
    }

    /** Opens the profile once its own refresh is back (a stale nick gives way), so no late answer undoes an edit. */
    static UserInfoActivity openRefreshed(MainActivity main, String phone) {
        // Stores a nick the server never holds, so seeing the server's default nick proves the
        // profile's own fetch has landed.
        UserAccountStore.getInstance(main).setUserNick("旧名");
        UserInfoActivity info = openProfile(main);
        // The default nick is a fixed prefix plus phone.substring(7), the last four digits of the
        // 11-digit phone; 13912345678 gives 5678.
        waitText(info, R.id.tv_nick, "用户" + phone.substring(7));
        return info;
    }

    /** Taps a text row, types into its dialog and confirms; returns the dialog. */
    static InputDialog input(UserInfoActivity info, int row, String value) {
        info.findViewById(row).performClick();
        // The row must have opened an InputDialog, or the cast fails.
        InputDialog d = (InputDialog) ShadowDialog.getLatestDialog();
        d.getInputView().setText(value);
        d.findViewById(R.id.btn_ok).performClick();
        // Returns the dialog even if a refusal kept it open, so a caller can correct the text and
        // confirm again.
        return d;
    }

    static void pick(UserInfoActivity info, int row, int position) {
        info.findViewById(row).performClick();
        // The choice list is the dialog content's first child, and the item is clicked with a null
        // view at the given position.
        Dialog d = ShadowDialog.getLatestDialog();
        ((ListView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, position, position);
    }

    static void waitText(UserInfoActivity info, int id, String value) {
        // Polls until the row shows exactly value, which also serves as the wait's label.
        AppDriver.waitFor(value, () -> text(info, id).equals(value));
    }

    /** The profile as the stand-in back end holds it, asked with the app's own uid and token. */
    static JSONObject serverProfile(String uid, String token) throws Exception {
        // The uid goes in the path and the token in the query; an old uid and token can still be
        // asked after logout.
        URL url = new URL("https://www.server.example/engineer/api/user/userInfo/" + uid + "?auth_token=" + token);
        try (InputStream in = url.openStream()) {
            // The \A delimiter makes Scanner return the whole response as one token.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** Whether an avatar view shows a picture of about this colour. */
    static boolean shows(ImageView view, int colour) {
        Drawable d = view.getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // Samples the centre pixel. A summed RGB difference under 24 counts as a match, leaving
        // room for JPEG shifts; a decoded (0,0,250) still matches pure blue with a difference of
        // 5.
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Math.abs(Color.red(c) - Color.red(colour)) + Math.abs(Color.green(c) - Color.green(colour))
                + Math.abs(Color.blue(c) - Color.blue(colour)) < 24;
    }

    /** The profile shows the server's values; each edit reaches the server, the store and the header. */
    @Test
    public void profileShowsServerValuesAndEditsReachServerAndHeader() throws Exception {
        MainActivity main = AccountTest.start();
        UserInfoActivity info = openRefreshed(main, AccountTest.signUp(main, "pass1"));
        UserAccountStore store = UserAccountStore.getInstance(main);

        input(info, R.id.rl_nick, "老张");
        waitText(info, R.id.tv_nick, "老张");
        assertEquals("老张", AccountTest.header(main).getText().toString());
        // The address has no domain, so a toast refuses it and the same dialog stays open for the
        // corrected text.
        InputDialog email = input(info, R.id.rl_email, "zhang@");
        assertEquals("您输入的邮箱格式不正确！", ShadowToast.getTextOfLatestToast());
        assertTrue(email.isShowing());
        email.getInputView().setText("zhang@design.cn");
        email.findViewById(R.id.btn_ok).performClick();
        waitText(info, R.id.tv_email, "zhang@design.cn");
        input(info, R.id.rl_job_address, "市政设计院");
        waitText(info, R.id.tv_job_address, "市政设计院");
        // Picks list positions; the server checks below show position 1 in sex stored as 0, while
        // job position 2 and major 1 are stored unchanged.
        pick(info, R.id.rl_sex, 1);
        waitText(info, R.id.tv_sex, "女");
        pick(info, R.id.rl_job_position, 2);
        waitText(info, R.id.tv_job_position, "项目经理");
        pick(info, R.id.rl_major, 1);
        waitText(info, R.id.tv_major, "建筑学");

        // Every wait above has passed, so all six edits have been answered before the server copy
        // is read.
        JSONObject p = serverProfile(store.getUid(), store.getAuthToken()).getJSONObject("data");
        assertEquals("老张", p.getString("nickname"));
        assertEquals("zhang@design.cn", p.getString("email"));
        assertEquals("市政设计院", p.getString("workUnit"));
        assertEquals(0, p.getInt("sex"));
        assertEquals(2, p.getInt("jobPosition"));
        assertEquals(1, p.getInt("major"));
        assertEquals("老张", store.getUserNick());
        assertEquals(1, store.getMajor());
    }

    /** An edit the server refuses (session gone) leaves the screen, the store and the server as they were. */
    @Test
    public void failedModifyLeavesProfileAsItWas() throws Exception {
        MainActivity main = AccountTest.start();
        String nick = "用户" + AccountTest.signUp(main, "pass1").substring(7);
        UserAccountStore store = UserAccountStore.getInstance(main);
        String token = store.getAuthToken();
        // A bad token makes the server refuse the modify. The real token is kept for reading the
        // server at the end.
        store.setAuthToken("expired");
        UserInfoActivity info = openProfile(main);
        input(info, R.id.rl_nick, "老王");
        // Waits for the failure toast; only after it do the screen, store, header and server still
        // have to show the old nick.
        AppDriver.waitFor("the refusal", () -> "上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(nick, text(info, R.id.tv_nick));
        assertEquals(nick, store.getUserNick());
        assertEquals(nick, AccountTest.header(main).getText().toString());
        assertEquals(nick, serverProfile(store.getUid(), token).getJSONObject("data").getString("nickname"));
    }

    /** The device's media provider: the camera intent's file target is scanned into it (targetSdk < 30). */
    public static class MediaScan extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return b;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** Gallery then camera: the cropped picture is uploaded, sent to modify, and shown on the header. */
    @Test
    public void avatarFromGalleryAndCameraIsUploadedAndShown() throws Exception {
        MainActivity main = AccountTest.start();
        UserInfoActivity info = openRefreshed(main, AccountTest.signUp(main, "pass1"));
        UserAccountStore store = UserAccountStore.getInstance(main);
        ShadowActivity shadow = shadowOf(info);
        // Registers MediaScan under the media authority, so the app's calls to that authority
        // reach it.
        Robolectric.buildContentProvider(MediaScan.class).create("media");
        int[] colours = {Color.BLUE, Color.RED};
        // i runs 1 then 0, so the gallery (position 1) goes first and the camera (position 0)
        // second. The colours differ, red then blue, so the second avatar must really replace the
        // first.
        for (int i = 1; i >= 0; i--) {
            // Effectively final copy for the lambdas below.
            int source = i;
            pick(info, R.id.rl_avatar, source);
            ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
            assertEquals(source == 1 ? Intent.ACTION_PICK : MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
            Intent picked = null;
            // A gallery result carries a file Uri to an empty cache file. The camera result
            // carries no data, and the app uses the target it asked for.
            if (source == 1) {
                File photo = new File(info.getCacheDir(), "photo.jpg");
                photo.createNewFile();
                picked = new Intent().setData(Uri.fromFile(photo));
            }
            shadow.receiveResult(asked.intent, Activity.RESULT_OK, picked);
            ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
            // The crop is expected under request code 103.
            assertEquals(103, crop.requestCode);
            // No crop activity runs, so the test writes the cropped picture itself to the output
            // path the app asked for.
            Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            cropped.eraseColor(colours[source]);
            try (FileOutputStream o = new FileOutputStream(out.getPath())) {
                // A solid 200×200 picture saved as a quality-100 JPEG.
                cropped.compress(Bitmap.CompressFormat.JPEG, 100, o);
            }
            // The old avatar value, so the wait can tell when the upload's new value has arrived.
            String before = store.getAvatar();
            shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
            AppDriver.waitFor("the new avatar", () -> !store.getAvatar().equals(before));
            // Once the store changes, the server must hold the same avatar value.
            assertEquals(store.getAvatar(), serverProfile(store.getUid(), store.getAuthToken()).getJSONObject("data").getString("avatar"));
            ImageView header = (ImageView) main.findViewById(R.id.iv_avatar);
            AppDriver.waitFor("the header showing it", () -> shows(header, colours[source]));
        }
    }

    /** Logout ends the session on the server, clears the account and the collect flags, and resets the header. */
    @Test
    public void logoutClearsAccountCollectsAndHeader() throws Exception {
        MainActivity main = AccountTest.start();
        AccountTest.signUp(main, "pass1");
        UserAccountStore store = UserAccountStore.getInstance(main);
        String uid = store.getUid(), token = store.getAuthToken();
        UserInfoActivity info = openProfile(main);
        FormulaDatabase db = FormulaDatabase.getInstance(main);
        // updateCollect sets a collect flag on the first set of page 1, giving logout a flag to
        // clear.
        db.updateCollect(db.getFormulaSetPage(1).get(0).id, 1, 1);
        // checked at once: a collect sync still under way may mark its sets again afterwards
        View logout = info.findViewById(R.id.ll_logout);
        // Scrolls the logout row into view, then checks that its bottom lies within the window's
        // height, so a user can reach it.
        logout.requestRectangleOnScreen(new Rect(0, 0, logout.getWidth(), logout.getHeight()), true);
        int[] at = new int[2];
        logout.getLocationInWindow(at);
        assertTrue(at[1] + logout.getHeight() <= info.getWindow().getDecorView().getHeight());
        logout.performClick();
        assertTrue(info.isFinishing());
        assertTrue(store.getUid().isEmpty());
        assertEquals(0, db.getCollectedFormulaSetPage(1).size());
        assertEquals("请先登录", AccountTest.header(main).getText().toString());
        // Ending the session on the server is asynchronous, so it is polled. serverProfile throws
        // a checked exception, so it is wrapped in an AssertionError that fails the wait at once.
        AppDriver.waitFor("the session ended on the server", () -> {
            try {
                // The old uid and token are asked, and status 1004 is what this check expects.
                return serverProfile(uid, token).getInt("status") == 1004;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
