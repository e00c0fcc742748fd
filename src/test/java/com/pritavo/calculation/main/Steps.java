package com.pritavo.calculation.main;

import static com.pritavo.calculation.AppDriver.findText;
import static com.pritavo.calculation.AppDriver.pass;
import static com.pritavo.calculation.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.AppDriver;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.calculate.result.FormulaRemoteLoader;
import com.pritavo.calculation.common.crypto.DesUtil;
import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.data.bean.FormulaSetBean;
import com.pritavo.calculation.data.bean.syn.FormulaCollectListBean;
import com.pritavo.calculation.data.bean.user.UserRegisterBean;
import com.pritavo.calculation.user.login.api.UserAccount;
import com.pritavo.calculation.user.login.api.UserApiClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.server.StandInServer;

/** What a user does in the library and collection tests, on top of the lead's AppDriver. */
public final class Steps {
    /**
     * Phone numbers start between 13800000000 and 13889999999 and go up by one per login. Each
     * login therefore registers a new phone, across tests in one run too.
     */
    private static long phones = 13800000000L + System.nanoTime() % 90000000L;

    private Steps() {
    }

    /** A fresh install started from the launcher. */
    public static MainActivity launch() throws Exception {
        AppDriver.server();
        return AppDriver.launch(MainActivity.class);
    }

    /** Lets a second of answers from the stand-in arrive. */
    static void settle() {
        // Wall-clock time, polled through waitFor so queued work keeps running.
        long end = System.currentTimeMillis() + 1000;
        waitFor("a second", () -> System.currentTimeMillis() > end);
    }

    static MainFragment home(MainActivity main) {
        return (MainFragment) main.getSupportFragmentManager().findFragmentByTag("engineeringMainFragment");
    }

    static FormulaLibraryFragment library(MainActivity main) {
        return home(main).formulaFragment;
    }

    /** Switches the home screen to its "收藏夹" page by its tab. */
    static CollectFragment collection(MainActivity main) {
        // The tab is found by its label. A second passes so the page can switch and load.
        findText(home(main).getView(), "收藏夹").performClick();
        pass(1000);
        return home(main).collectFragment;
    }

    static RecyclerView list(android.support.v4.app.Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.recyclerView);
    }

    @SuppressWarnings("unchecked")
    static List<FormulaSetBean> sets(RecyclerView list) {
        // Holds only while the list's adapter is a BaseQuickAdapter of FormulaSetBean.
        return ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData();
    }

    public static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info is what the app reads as offline.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** A request's outcome: the answer on success, "failed" on failure. */
    static class Answer implements RequestStatusListener {
        /**
         * Null until an answer comes. An onSuccess with null leaves it null, and a wait on it then
         * runs out.
         */
        Object value;

        public void onStart(Object o) {
        }

        public void onSuccess(Object o) {
            value = o;
        }

        public void onFailure(Object o) {
            value = "failed";
        }
    }

    /**
     * Registers a new phone with the API calls of the register screen (SMS code from the
     * stand-in), then, with the network as `online` says, logs in as that screen does on success.
     */
    static void login(Activity activity, boolean online) {
        final String phone = String.valueOf(phones++);
        final Answer answer = new Answer();
        UserApiClient api = new UserApiClient(activity);
        api.setCallback(answer);
        api.sendVerifyCode(phone);
        waitFor("the SMS code", () -> StandInServer.smsCode(phone) != null);
        api.register(phone, DesUtil.encrypt("secret8"), StandInServer.smsCode(phone));
        waitFor("the registration", () -> answer.value instanceof UserRegisterBean);
        // Registration always runs online. Only the login itself follows `online`.
        network(online);
        UserAccount.saveUserAndLogin(activity, ((UserRegisterBean) answer.value).data);
        settle();
    }

    /** One request of the app's formula API, made as the app makes it; its answer. */
    static Object ask(Activity activity, Consumer<FormulaRemoteLoader> request) {
        Answer answer = new Answer();
        FormulaRemoteLoader loader = new FormulaRemoteLoader(activity);
        loader.setCallback(answer);
        request.accept(loader);
        waitFor("the stand-in's answer", () -> answer.value != null);
        return answer.value;
    }

    /** The ids the stand-in keeps as collected for the logged-in user. */
    static List<Integer> serverCollects(Activity activity) {
        // The cast fails when the request failed and the answer is "failed".
        return ((FormulaCollectListBean) ask(activity, FormulaRemoteLoader::fetchCollectList)).data;
    }

    static View row(RecyclerView list, int i) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        return holder == null ? null : holder.itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void star(RecyclerView list, int i) {
        // Clicks the star view itself, not the row.
        row(list, i).findViewById(R.id.image_collection).performClick();
    }

    static boolean starOn(RecyclerView list, int i) {
        // Lets the click's result reach the star before reading its drawable.
        pass(100);
        ImageView star = (ImageView) row(list, i).findViewById(R.id.image_collection);
        return shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.icon_star_on;
    }

    /** A finger tap at the left of a row, away from its star. */
    public static void tap(RecyclerView list, View row) {
        long t = SystemClock.uptimeMillis();
        // 20 px in from the row's left edge at half its height, away from the star.
        float x = row.getLeft() + 20, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down at the same point makes a tap, not a drag or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        pass(400);
    }

    /** A finger pulling the list down from its top, far enough to start a refresh. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Down at y 20, then ten moves of 60 px every 20 ms and up at y 620 after 220 ms: a 600 px
        // drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, 20 + i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 620, 0));
        spun(layout);
    }

    /**
     * The layout goes on (calls its listener, or resets) when the spinner's view animation ends,
     * which Robolectric never draws: the end is signalled to the spinner view as drawing would.
     */
    static void spun(SwipeRefreshLayout layout) throws Exception {
        // Reaches the private spinner view by its field name in the support library's
        // SwipeRefreshLayout.
        Field circle = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
        circle.setAccessible(true);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(circle.get(layout));
        pass(100);
    }

    static void scrollToEnd(RecyclerView list) {
        // Does not wait for the scroll to settle. The 3 seconds are meant to cover both the scroll
        // and the next page's load.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        pass(3000);
    }

    static List<Integer> ids(List<FormulaSetBean> sets) {
        // Ids in the list's order.
        return sets.stream().map(set -> set.id).collect(Collectors.toList());
    }
}
