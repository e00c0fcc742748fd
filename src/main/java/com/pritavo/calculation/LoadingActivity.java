/*
 * The splash screen shown at launch. On create it shows the loading layout and makes the status
 * bar transparent. It syncs formula sets on the first run only, saves device info, and clears
 * expired cache on a background thread. It then schedules a message for two seconds later. When
 * that message arrives through the weak handler, it opens MainActivity and closes itself.
 */
package com.pritavo.calculation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.byengineering.calculation.R;
import com.pritavo.calculation.calculate.result.FormulaSync;
import com.pritavo.calculation.common.InfoFileStore;
import com.pritavo.calculation.common.prefs.EngineerPreferenceStore;
import com.pritavo.calculation.common.util.MessageListener;
import com.pritavo.calculation.common.util.WeakHandler;

public class LoadingActivity extends BaseActivity implements MessageListener {

    /**
     * Delivers messages back to onMessage; here only enterMessageId is sent.
     */
    private WeakHandler handler = new WeakHandler(this);
    private final int enterMessageId = 1000;

    private RelativeLayout splashLayout;

    private void init() {
        splashLayout = (RelativeLayout) findViewById(R.id.rl_splash);
        prepareSplash();
        checkFirstRun();
        InfoFileStore.saveDeviceInfo();
        startPreloadThread();
    }

    private void prepareSplash() {

    }

    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Unlike the base class version, this also clears translucent navigation.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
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

    private void checkFirstRun() {
        // The flag is cleared right after the sync is started, so only the first launch runs it
        // here.
        if (EngineerPreferenceStore.getInstance(activity).isFirstOpen()) {
            FormulaSync.syncFormulaSets(activity, 0);
            EngineerPreferenceStore.getInstance(activity).setFirstOpen(false);
        }
    }

    private void startPreloadThread() {
        // Runs on a plain new thread rather than the application's executor.
        new Thread(new PreloadTask(this)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        setTransparentStatusBar();
        init();
        // onMessage switches to MainActivity 2000 ms after create.
        handler.sendEmptyMessageDelayed(enterMessageId, 2000);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {

            case enterMessageId: {
                // The next screen starts before this one finishes, and exit() runs onBeforeExit
                // first.
                startActivity(new Intent(activity, MainActivity.class));
                exit();
                overridePendingTransition(-1, -1);
                break;
            }
            default:
                break;
        }
    }
}
