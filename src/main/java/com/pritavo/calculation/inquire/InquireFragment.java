/*
 * Screen that shows the inquiry list in a pull-to-refresh RecyclerView. onCreate builds the loader
 * with a callback that writes back into this fragment, and onCreateView inflates the view once,
 * after which initViews wires the list, the listeners and the first load. Requests go out through
 * loadData, and results return through InquireCallback into inquireList and showData. Page
 * analytics start and end are paired across resume, pause and hide changes, so time spent hidden
 * is not counted.
 */
package com.pritavo.calculation.inquire;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.byengineering.calculation.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.pritavo.calculation.common.util.MessageListener;
import com.pritavo.calculation.common.view.WebViewActivity;
import com.pritavo.calculation.data.bean.InquireListBean;
import com.pritavo.calculation.inquire.view.InquireAdapter;

public class InquireFragment extends Fragment
        implements View.OnClickListener, MessageListener {

    private View rootView;
    Activity activity;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    InquireAdapter adapter;
    SwipeRefreshLayout refreshLayout;

    private InquireLoader loader;
    /**
     * Starts as an empty bean so the field is non-null before the first response replaces it.
     */
    InquireListBean inquireList = new InquireListBean();
    /**
     * Follows onHiddenChanged so that onResume and onPause skip the analytics calls while the
     * fragment is hidden.
     */
    private boolean hidden = false;

    /**
     * 首次创建Fragment时会执行
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The loader has to exist before onCreateView, because initViews calls loadData straight
        // away.
        initLoader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // The view is kept across onCreateView calls and used again, without inflating again or
            // reloading; if it is still attached to an old parent it is detached first.
            if (rootView != null && rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } else if (rootView == null) {
                // Inflated with a null root, so the view is not attached here; the container
                // attaches the returned view.
                rootView = inflater.inflate(R.layout.fragment_inquire, null);
                initViews();
            }
        } catch (Exception e) {
            // On any exception the trace is printed and rootView is returned as it stands, which
            // may be null.
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swip_recyclerView);
        refreshLayout.setColorSchemeResources(R.color.color_icon, R.color.color_text);
        refreshLayout.setOnRefreshListener(new InquireRefreshListener(this));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; showData supplies the list once a request succeeds.
        adapter = new InquireAdapter(activity, null);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerView.setAdapter(adapter);
        // Row taps go through this touch listener, which maps the position to an item and calls
        // openDetail.
        recyclerView.addOnItemTouchListener(new InquireItemClickListener(this));
        recyclerView.addOnScrollListener(new InquireScrollListener(this));

        // Shows the spinner for the first load; InquireCallback hides it on either result.
        refreshLayout.setRefreshing(true);
        loadData();
    }

    void openDetail(InquireListBean.InquireItemBean item) {
        // Items with a null or empty URL ignore the tap.
        if (!TextUtils.isEmpty(item.url)) {
            WebViewActivity.startPageWithGesture(activity, item.url, false);
        }
    }

    private void initLoader() {
        loader = new InquireLoader(new InquireCallback(this));
    }

    final void loadData() {
        loader.load(activity);
    }

    final void showData() {
        // setNewData replaces the adapter's list, and the notify call that follows forces a full
        // redraw.
        adapter.setNewData(inquireList.data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 离开页面时的页面统计
     */
    private void pausePageStat() {
        MobclickAgent.onPageEnd("main.engineer.inquire");
    }

    /**
     * 进入页面时的页面统计
     */
    private void resumePageStat() {
        MobclickAgent.onPageStart("main.engineer.inquire");
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        // Hiding ends the page stat and showing starts it. onResume and onPause do nothing while
        // the fragment is hidden, so each start stays paired with one end.
        super.onHiddenChanged(isHidden);
        hidden = isHidden;
        if (hidden) {
            pausePageStat();
        } else {
            resumePageStat();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            resumePageStat();
        }
    }

    @Override
    public void onPause() {
        if (!hidden) {
            pausePageStat();
        }
        super.onPause();
    }

    @Override
    public void onMessage(Message msg) {
        // Returns early once the fragment is detached, before any message is looked at.
        if (isDetached()) {
            return;
        }
        switch (msg.what) {
            default:
                break;
        }
    }
}
