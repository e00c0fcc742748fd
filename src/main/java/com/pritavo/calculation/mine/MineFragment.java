/*
 * Hosts the personal page: a pull-to-refresh list whose adapter carries two header views, a
 * profile header and a usage section. The fragment registers on EventBus in onCreate and
 * unregisters in onDestroy, so login events can refresh both headers on the main thread. The
 * refresh, item-click and scroll listeners receive this fragment and read its package-visible
 * fields. Visibility changes and pause/resume start and end page statistics, with the hidden flag
 * keeping each start paired with one end.
 */
package com.pritavo.calculation.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.byengineering.calculation.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritavo.calculation.common.util.MessageListener;
import com.pritavo.calculation.mine.View.MineAdapter;
import com.pritavo.calculation.mine.View.MineFooterView;
import com.pritavo.calculation.mine.View.MineHeaderView;
import com.pritavo.calculation.user.event.LoginSuccessEvent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 我的Fragment
 */
public class MineFragment extends Fragment implements View.OnClickListener, MessageListener {

    //放全部视图
    private View rootView;

    private MineHeaderView headerView;
    /**
     * Package-visible so MineRefreshListener can update its usage data.
     */
    MineFooterView footerView;

    //Loading 刷新
    SwipeRefreshLayout refreshLayout;

    //底部列表区
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * Taken in onCreate, so it is set before onCreateView builds the views with it.
     */
    Activity activity;
    private MineAdapter adapter;

    /**
     * Mirrors onHiddenChanged so that onPause and onResume record no statistics for a hidden page.
     */
    private boolean hidden = false;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        activity = getActivity();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        try {
            // The view is inflated once and reused when the view is recreated. A cached view still
            // attached to an old parent is detached first, because a view can have only one
            // parent.
            if (rootView != null && rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } else if (rootView == null) {
                // Inflated with no parent; the returned view is attached to the container by the
                // fragment framework.
                rootView = inflater.inflate(R.layout.fragment_mine, null);
                initViews();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread after a login succeeds. The null checks cover events
     * that arrive before initViews has created the headers.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        if (event != null) {
            //1 更新个人中心
            if(headerView!=null){
                headerView.refresh();
            }
            //2 更新正在计算中的数据
            if(footerView!=null){
                footerView.updateUsage();
            }
        }
    }

    private void initViews(){
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swip_recyclerView);
        refreshLayout.setColorSchemeResources(R.color.color_icon, R.color.color_text);
        refreshLayout.setOnRefreshListener(new MineRefreshListener(this));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MineAdapter(activity,null);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerView.setAdapter(adapter);
        //添加两个头部视图
        addHeaders();
        recyclerView.addOnItemTouchListener(new MineItemClickListener(this));
        recyclerView.addOnScrollListener(new MineScrollListener(this));
    }

    /**
     * The order of the headers sets the order they are shown in: the profile header first, then
     * the usage section.
     */
    private void addHeaders(){
        //个人中心头部
        headerView = new MineHeaderView(activity);
        adapter.addHeaderView(headerView.getView());
        //正在计算中
        footerView = new MineFooterView(activity);
        adapter.addHeaderView(footerView.getView());
    }

    @Override
    public void onMessage(Message msg){
        if(isDetached())return;
        switch (msg.what) {

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {}

    //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Hiding ends the page statistic and showing the page starts it again.
        if(hidden){
            endPageStat();
        }else{
            beginPageStat();
        }
    }

    @Override
    public void onPause() {
        // A hidden page already ended its statistic in onHiddenChanged, so the end is not recorded
        // again here.
        if(!hidden)
            endPageStat();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!hidden)
            beginPageStat();
    }

    private void endPageStat(){
        //页面统计
        MobclickAgent.onPageEnd("main.engineer.mine");
    }

    private void beginPageStat(){
        //页面统计
        MobclickAgent.onPageStart("main.engineer.mine");
    }

}
