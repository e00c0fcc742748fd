/*
 * Hosts the main screen: a two-tab pager of the formula library and the collect list, with a tab
 * indicator and a button that opens the folder screen. The pager's fragments come from
 * MainPagerAdapter, which stores them in formulaFragment and collectFragment, and
 * PageChangeListener keeps currentPage up to date. MobclickAgent page timing starts when the
 * screen becomes visible and ends when it is hidden or paused.
 */
package com.pritavo.calculation.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.util.MessageListener;
import com.pritavo.calculation.common.view.indicator.TabPageIndicator;
import com.pritavo.calculation.folder.FolderActivity;
import com.umeng.analytics.MobclickAgent;

public class MainFragment extends Fragment implements View.OnClickListener,MessageListener {
    private Activity activity;
    private View rootView;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private ImageView folderButton;

    private boolean hidden = false;
    private ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);
    /**
     * Tab restored by initViews; PageChangeListener updates it on every page change.
     */
    int currentPage = 0;

    FormulaLibraryFragment formulaFragment;
    CollectFragment collectFragment;

    /**
     * The tab count and the titles both come from this array.
     */
    String tabTitles[] ={"公式集","收藏夹"};

    public MainFragment() {
    }

    private void initViews() {
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

        tabIndicator.setShouldExpand(true);
        tabIndicator.setIndicatorColors(getResources().getColor(R.color.white),
                getResources().getColor(R.color.white));
        tabIndicator.setTabColors(getResources().getColor(R.color.white_80),
                getResources().getColor(R.color.trans));

        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the activity.
        MainPagerAdapter adapter = new MainPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(adapter);

        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(pageListener);
        tabIndicator.setCurrentItem(currentPage, false);

        folderButton = (ImageView) rootView.findViewById(R.id.image_folder);
        folderButton.setOnClickListener(this);
    }

    private void pageEnd() {
        MobclickAgent.onPageEnd("main.engineer.main");
    }

    private void pageStart() {
        MobclickAgent.onPageStart("main.engineer.main");
    }

    public void onMessage(Message msg) {
        if (isDetached())
            return;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_folder:
                FolderActivity.start(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the folder button, which starts FolderActivity from it.
        activity = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // A kept view still in a parent is detached and reused; any other case, including a
            // kept view with no parent, inflates a fresh layout and rebuilds the pager.
            if (rootView != null && rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } else {
                rootView = inflater.inflate(R.layout.fragment_engineering_main,
                        null);
                initViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged ends or starts timing, and onPause and onResume act only while visible,
        // so a hidden screen that is then paused is not ended twice.
        this.hidden = hidden;
        if (this.hidden) {
            pageEnd();
        } else {
            pageStart();
        }
    }

    @Override
    public void onPause() {
        if (!hidden) {
            pageEnd();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            pageStart();
        }
    }

}
