/*
 * The home screen, with four bottom tabs, each backed by a fragment. Each fragment is created on
 * first visit in one content container, then shown or hidden. A tab click goes through onClick,
 * which ignores the current tab and calls switchTab. switchTab hides all fragments, adds or shows
 * the chosen one under a fixed tag, updates tab colours and icons, and commits allowing state
 * loss. If any fragment step throws, the app restarts at LoadingActivity. 200 ms after create,
 * checkLoginState syncs formula data. Back returns to the first tab, and from there a second press
 * within two seconds exits.
 */
package com.pritavo.calculation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.calculate.result.FormulaSync;
import com.pritavo.calculation.common.message.ToastUtils;
import com.pritavo.calculation.common.util.MessageListener;
import com.pritavo.calculation.common.util.WeakHandler;
import com.pritavo.calculation.information.NewsListFragment;
import com.pritavo.calculation.inquire.InquireFragment;
import com.pritavo.calculation.main.FormulaSyncer;
import com.pritavo.calculation.main.MainFragment;
import com.pritavo.calculation.mine.MineFragment;
import com.pritavo.calculation.user.login.api.UserAccount;

public class MainActivity extends BaseActivity implements View.OnClickListener, MessageListener {

    private MainFragment mainFragment;
    private InquireFragment toolsFragment;
    private NewsListFragment informationFragment;
    private MineFragment mineFragment;
    private RelativeLayout[] tabLayouts;
    private ImageView[] tabIcons;
    private TextView[] tabTexts;
    /**
     * -1 means no tab is shown yet, so the first onClick from init is not ignored.
     */
    private int currentTab = -1;
    private WeakHandler handler = new WeakHandler(this);

    /**
     * Indexed by tab number in the same order as tabLayouts; normalIcons follows the same order.
     */
    private final int[] selectedIcons = {R.drawable.icon_tab_calculator_select,
            R.drawable.icon_tab_toolbox_select,
            R.drawable.icon_tab_news_select,
            R.drawable.icon_tab_account_select};

    private final int[] normalIcons = {R.drawable.icon_tab_calculator_normal,
            R.drawable.icon_tab_toolbox_normal,
            R.drawable.icon_tab_news_normal,
            R.drawable.icon_tab_account_normal};

    /**
     * tag is the name hideAllFragments later looks up, so each tab must keep passing the same tag
     * as onClick does.
     */
    private void switchTab(int index, String tag) {

        try {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Clears held fragments and stray tagged ones before the chosen fragment is added or
        // shown.
        hideAllFragments(fragmentTransaction);
        switch (index) {
            case 0:
                if (mainFragment == null) {
                    mainFragment = new MainFragment();
                    // Added only on first visit; later visits just show it, so its state is kept.
                    fragmentTransaction.add(R.id.rl_content, mainFragment, tag);
                    fragmentTransaction.show(mainFragment);
                } else {
                    fragmentTransaction.show(mainFragment);
                }
                updateTabs(index);
                break;

            case 1:
                if (toolsFragment == null) {
                    toolsFragment = new InquireFragment();
                    fragmentTransaction.add(R.id.rl_content, toolsFragment, tag);
                    fragmentTransaction.show(toolsFragment);
                } else {
                    fragmentTransaction.show(toolsFragment);
                }
                updateTabs(index);
                break;

            case 2:
                if (informationFragment == null) {
                    informationFragment = new NewsListFragment();
                    fragmentTransaction.add(R.id.rl_content, informationFragment, tag);
                    fragmentTransaction.show(informationFragment);
                } else {
                    fragmentTransaction.show(informationFragment);
                }
                updateTabs(index);
                break;

            case 3:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.rl_content, mineFragment, tag);
                    fragmentTransaction.show(mineFragment);
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                updateTabs(index);
                break;

            default:
                break;
        }
        // Each switch goes on the back stack, but onKeyDown consumes back itself, so back presses
        // there never pop these entries.
        fragmentTransaction.addToBackStack(null);
        // Allows state loss, so a switch after onSaveInstanceState does not throw.
        fragmentTransaction.commitAllowingStateLoss();
        } catch(Exception e) {
            e.printStackTrace();
            startActivity(new Intent(this, LoadingActivity.class));
            finish();
        }

    }

    private void init() {
        initViews();
        // Selects the first tab through the normal click path; currentTab is still -1, so the
        // click is not ignored.
        onClick(tabLayouts[0]);
    }

    private void updateTabs(int selected) {
        // Records the tab that onClick and onKeyDown compare against, then recolours the text and
        // swaps the icons of all four tabs.
        currentTab = selected;
        int length = tabLayouts.length;
        for (int i = 0; i < length; i++) {
            if (i == currentTab)
                tabTexts[i].setTextColor(getResources().getColor(R.color.color_text));
            else
                tabTexts[i].setTextColor(getResources().getColor(R.color.gray2));
        }

        for (int i = 0; i < length; i++) {
            if (i == currentTab)
                tabIcons[i].setImageResource(selectedIcons[i]);
            else
                tabIcons[i].setImageResource(normalIcons[i]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        // Runs checkLoginState through MainInitTask 200 ms after create.
        handler.postDelayed(new MainInitTask(this), 200);
    }

    /**
     * Package-visible so MainInitTask can call it.
     */
    final void checkLoginState() {
        FormulaSync.syncFormulaSets(activity, 0);
        // Formula info is synced only when the date saved in preferences differs from
        // FormulaSync.todayDate(), so a second call with the same saved date skips it.
        if (!TextUtils.equals(FormulaSync.todayDate(), preferences.getFormulaInfoDate())) {
            FormulaSync.syncFormulaInfo(activity, 0);
        }
        // Only logged-in users get their own formulas synced, with true passed to the syncer.
        if (UserAccount.isLoggedIn(activity)) {
            new FormulaSyncer(activity).syncFormulas(true);
        }

    }

    private void initViews() {

        // Applies status-bar padding and the background colour to the root, using the flag set in
        // BaseActivity.onCreate.
        setupRootView((RelativeLayout) findViewById(R.id.rl_root));

        // The array index is the tab number that switchTab, updateTabs and both icon arrays use.
        tabLayouts = new RelativeLayout[4];
        tabLayouts[0] = (RelativeLayout) findViewById(R.id.rl_bottom_main);
        tabLayouts[0].setOnClickListener(this);
        tabLayouts[1] = (RelativeLayout) findViewById(R.id.rl_bottom_tools);
        tabLayouts[1].setOnClickListener(this);
        tabLayouts[2] = (RelativeLayout) findViewById(R.id.rl_bottom_information);
        tabLayouts[2].setOnClickListener(this);
        tabLayouts[3] = (RelativeLayout) findViewById(R.id.rl_bottom_mine);
        tabLayouts[3].setOnClickListener(this);

        tabIcons = new ImageView[4];
        tabIcons[0] = (ImageView) findViewById(R.id.image_main);
        tabIcons[1] = (ImageView) findViewById(R.id.image_tools);
        tabIcons[2] = (ImageView) findViewById(R.id.image_information);
        tabIcons[3] = (ImageView) findViewById(R.id.image_mine);

        tabTexts = new TextView[4];
        tabTexts[0] = (TextView) findViewById(R.id.text_main);
        tabTexts[1] = (TextView) findViewById(R.id.text_tools);
        tabTexts[2] = (TextView) findViewById(R.id.text_information);
        tabTexts[3] = (TextView) findViewById(R.id.text_mine);
    }

    @Override
    public void onMessage(Message msg) {

    }

    public void hideAllFragments(FragmentTransaction fragmentTransaction) {

        try {
        // A fragment held in its field is hidden. When the field is null, any fragment still
        // registered under that tab's tag, such as one restored by the framework, is removed so
        // switchTab can create a new one.
        if (mainFragment != null) {
            fragmentTransaction.hide(mainFragment);
        } else {
            // These tags must match the ones onClick passes to switchTab, or leftovers are not
            // found.
            mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag("engineeringMainFragment");
            if (mainFragment != null) {
                fragmentTransaction.remove(mainFragment);
                mainFragment = null;
            }
        }

        if (toolsFragment != null) {
            fragmentTransaction.hide(toolsFragment);
        } else {
            toolsFragment = (InquireFragment) getSupportFragmentManager().findFragmentByTag("toolsFragment");
            if (toolsFragment != null) {
                fragmentTransaction.remove(toolsFragment);
                toolsFragment = null;
            }
        }

        if (informationFragment != null) {
            fragmentTransaction.hide(informationFragment);
        } else {
            informationFragment = (NewsListFragment) getSupportFragmentManager().findFragmentByTag("informationFragment");
            if (informationFragment != null) {
                fragmentTransaction.remove(informationFragment);
                informationFragment = null;
            }
        }

        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        } else {
            mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("mineFragment");
            if (mineFragment != null) {
                fragmentTransaction.remove(mineFragment);
                mineFragment = null;
            }
        }
        } catch(Exception e) {
            e.printStackTrace();
            startActivity(new Intent(this, LoadingActivity.class));
            finish();
        }
    }

    @Override
    public boolean isGestureEnabled() {
        return false;
    }

    /**
     * Time of the last back press that showed the exit hint; 0 means none yet.
     */
    private long lastBackPressTime = 0;



    /**
     * 当前界面按钮点击操作.
     */
    @Override
    public void onClick(View v) {

            // Clicking the current tab does nothing; every other tab passes its own fixed fragment
            // tag.
            if (v == tabLayouts[0]) {
                if (currentTab != 0) {
                    switchTab(0, "engineeringMainFragment");
                }

            } else if (v == tabLayouts[1]) {
                if (currentTab != 1) {
                    switchTab(1, "toolsFragment");
                }

            } else if (v == tabLayouts[2]) {
                if (currentTab != 2) {
                    switchTab(2, "informationFragment");
                }

            } else if (v == tabLayouts[3]) {
                if (currentTab != 3) {
                    switchTab(3, "mineFragment");
                }
            }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is fully consumed here, so the framework's own back handling never runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (currentTab != 0) {
                onClick(tabLayouts[0]);
            } else {
                long curTime = System.currentTimeMillis();
                // Example: presses 1500 ms apart exit the app, while presses 2500 ms apart show
                // the hint again and restart the two-second window.
                if (curTime - lastBackPressTime > 2000) {
                    ToastUtils.showToast(activity, R.string.exit_app);
                    lastBackPressTime = curTime;
                } else exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean shouldTrackPage() {
        return false;
    }
}
