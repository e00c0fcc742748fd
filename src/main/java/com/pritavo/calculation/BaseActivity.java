/*
 * The common base for the app's activities. It registers each activity with the application
 * object, hides the title bar, makes the status bar transparent where supported, wraps content in
 * a swipe-gesture view, reports page start and end to analytics, and cancels queued Volley
 * requests on destroy. Subclasses adjust it through overridable hooks for gesture use, edge zone,
 * translucent status, page tracking and pre-exit work. The title feature is requested in onCreate,
 * so subclasses must set their content only after calling super.onCreate.
 */
package com.pritavo.calculation;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.Request;
import com.byengineering.calculation.R;
import com.umeng.analytics.MobclickAgent;
import com.pritavo.calculation.common.prefs.EngineerPreferenceStore;
import com.pritavo.calculation.common.view.MyGestureView;
import com.pritavo.calculation.common.view.ScrollEventListener;

import java.util.LinkedList;

public class BaseActivity extends FragmentActivity {

    protected ApplicationManager appManager = null;
    protected boolean alive = true;
    /**
     * 请求处理集合
     */
    private LinkedList<Request> requests;

    ScrollEventListener gestureListener = null;

    /**
     * 存放子类xml引入的根布局
     */
    private MyGestureView gestureView;

    protected boolean needsFitsSystemWindows = false;

    public EngineerPreferenceStore preferences;

    public FragmentActivity activity;

    /**
     * On Lollipop and newer, the app draws a transparent status bar with content laid out beneath
     * it. On KitKat, the translucent-status flag is set instead.
     */
    private void applyTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Meant for the inflated layout root; it pads for the status bar only if onCreate made it
     * transparent.
     */
    public void setupRootView(ViewGroup root) {
        applyFitsSystemWindows(root);
        applyBackgroundColor(root);
    }

    public void setGestureEnabled(boolean enable) {
        // Does nothing unless setContentView built the gesture wrapper.
        if (gestureView != null) {
            gestureView.setGestureEnabled(enable);
        }
    }

    /**
     * Subclasses return false to inflate content directly, with no swipe-to-close wrapper. It is
     * read inside setContentView, so it must be fixed before that call.
     */
    public boolean isGestureEnabled() {
        return true;
    }

    /**
     * Passed to the gesture view as its edge zone setting.
     */
    public int getEdgeZoneDivisor() {
        return 1;
    }

    public void applyBackgroundColor(ViewGroup root) {
        root.setBackgroundColor(getResources().getColor(R.color.color_icon));
    }

    public void applyFitsSystemWindows(ViewGroup root) {
        // Acts only once per onCreate, because the flag is cleared after the first root gets
        // system-window padding.
        if (needsFitsSystemWindows) {
            root.setFitsSystemWindows(true);
            root.setClipToPadding(true);
            needsFitsSystemWindows = false;
        }
    }

    protected boolean shouldUseTranslucentStatus() {
        return true;
    }

    public boolean shouldTrackPage() {
        return true;
    }

    /**
     * Hook run by exit() just before finish(); GestureCloseListener also reaches it through
     * exit().
     */
    protected void onBeforeExit() {
    }

    public void exit() {
        onBeforeExit();
        finish();
    }

    /**
     * 传递个http请求处理对象
     */
    public LinkedList<Request> getRequests() {
        // Created on first use; onDestroy cancels every non-null request added to it.
        if (requests == null) {
            requests = new LinkedList<Request>();
        }
        return requests;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = this;
        // needsFitsSystemWindows records that the layout root must later pad for the status bar.
        if (shouldUseTranslucentStatus() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            applyTransparentStatusBar();
            needsFitsSystemWindows = true;
        }
        alive = true;
        // Depends on ApplicationManager.onCreate having already run, because getInstance is null
        // before that.
        appManager = ApplicationManager.getInstance();
        appManager.addActivity(this);
        preferences = EngineerPreferenceStore.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        alive = false;
        super.onDestroy();
        // Removing the last registered activity makes the application finish everything and shut
        // its executor down.
        appManager.removeActivity(this);
        if (requests != null) {
            for (Request request : requests) {
                if (request != null) {
                    request.cancel();
                }
            }
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
		if (shouldTrackPage()) {
			// The full class name is the page name, the same one onResume started.
			String name = getComponentName().getClassName();
			MobclickAgent.onPageEnd(name);
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (shouldTrackPage()) {
			String name = getComponentName().getClassName();
			MobclickAgent.onPageStart(name);
		}
		MobclickAgent.onResume(this);
	}

    @Override
    public void setContentView(int layoutResID) {
        // The gesture view becomes the actual content view (through the inherited View overload),
        // and the layout is inflated into it as its child. Scroll events go to
        // GestureCloseListener, which calls exit() on VIEWCLOSED.
        if (isGestureEnabled()) {
            gestureView = new MyGestureView(this);
            setContentView(gestureView);
            gestureView.setScrollListener(new GestureCloseListener(this));
            gestureView.setEdgeZone(getEdgeZoneDivisor());
            LayoutInflater.from(this).inflate(layoutResID, gestureView, true);
        } else {
            super.setContentView(layoutResID);
        }
    }
}
