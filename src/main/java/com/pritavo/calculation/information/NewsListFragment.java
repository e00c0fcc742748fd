/*
 * Hosts the news list, a swipe-refresh RecyclerView whose items come from one NewsListBean that
 * NewsLoader fills in place. The first view creation starts a load, and pull-to-refresh, scrolling
 * near the end and tapping the loading view each call loadList. NewsListCallback reports back by
 * calling refreshAdapter or changing the loading view. Analytics page start and end are recorded
 * on resume, pause and hidden changes, and skipped on pause and resume while hidden.
 */
package com.pritavo.calculation.information;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.byengineering.calculation.R;
import com.umeng.analytics.MobclickAgent;
import com.e.a.a.adapter.HeaderFooterAdapter;
import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.common.util.MessageListener;
import com.pritavo.calculation.common.view.LoadingView;
import com.pritavo.calculation.common.view.LoadingViewBottom;
import com.pritavo.calculation.data.bean.information.NewsListBean;
import com.pritavo.calculation.information.news.NewsListAdapter;

public class NewsListFragment extends Fragment implements View.OnClickListener, MessageListener {

    private Activity activity;
    private View rootView;
    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HeaderFooterAdapter adapter;

    private LoadingViewBottom bottomLoadingView;

    private boolean isHidden = false;
    /**
     * Created once and passed to the loader by reference, so the loader's writes are what the
     * adapter shows. Assigning a new instance here would leave the loader filling the old one.
     */
    NewsListBean listBean = new NewsListBean();
    LinearLayoutManager layoutManager;
    LoadingView loadingView;

    private NewsLoader listLoader;


    @Override
    public void onClick(View v) {
    }

    private void initLoader() {

        listLoader = new NewsLoader();
        listLoader.setListBean(listBean);

        // Only a BaseActivity host supplies a request collection; for other hosts the call is
        // skipped.
        if (getActivity() instanceof BaseActivity) {
            listLoader.setRequests(((BaseActivity) getActivity()).getRequests());
        }

        // The callback must be set before any loadList call, because the loader returns without
        // sending when callback is null.
        listLoader.setCallback(new NewsListCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        initLoader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            // The inflated view is kept across view recreation. Later calls detach it from its old
            // parent and return it again, so initViews and the first load run only on first
            // inflation.
            if (rootView != null && rootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            } else if (rootView == null) {

                rootView = inflater.inflate(R.layout.fragment_information, null);
                initViews();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    final void loadList(long startTime, long endTime) {

        // A start time of 0 marks a first-page refresh, so only then is the spinner shown;
        // load-more calls pass the last item's timestamp instead.
        if (startTime == 0) {
            refreshLayout.setRefreshing(true);
        }

        listLoader.loadList(getActivity(), startTime, endTime);
    }

    private void initViews() {


        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swip_recyclerView);
        refreshLayout.setColorSchemeResources(R.color.color_icon, R.color.color_text);
        refreshLayout.setOnRefreshListener(new NewsListRefreshListener(this));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new NewsListScrollListener(this));

        loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);
        loadingView.setOnClickListener(new NewsListRetryListener(this));

        // The first load starts before any adapter exists; refreshAdapter creates it when the
        // first callback arrives.
        loadList(0, 0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        // Hidden changes drive tracking directly, while onPause and onResume track only when not
        // hidden, so a hidden page is not tracked again.
        if (isHidden) {
            trackPageEnd();

        } else {
            trackPageStart();

        }
    }

    @Override
    public void onPause() {

        if (!isHidden) {
            trackPageEnd();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden) {
            trackPageStart();
        }

    }

    @Override
    public void onMessage(Message msg) {

        if (isDetached()) {
            return;
        }

        switch (msg.what) {
        }
    }

    final void refreshAdapter() {

        // The adapter is built lazily: the item adapter reads listBean, a footer-capable adapter
        // wraps it, and a bottom loading view is added as the footer. Later calls only notify a
        // data change.
        if (adapter == null) {
            NewsListAdapter innerAdapter = new NewsListAdapter(activity);
            innerAdapter.setNewsList(listBean);

            adapter = new HeaderFooterAdapter(innerAdapter);
            bottomLoadingView = new LoadingViewBottom(getActivity());
            bottomLoadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adapter.addFooterView(bottomLoadingView);

            recyclerView.setAdapter(adapter);

        } else {

            adapter.notifyDataSetChanged();
        }

        // The footer shows only while the last response suggested more items may follow.
        if (listBean.hasNext) {
            bottomLoadingView.show();
        } else {
            bottomLoadingView.hide();
        }
    }

    private void trackPageEnd() {
        MobclickAgent.onPageEnd("main_engineer.information");
    }

    private void trackPageStart() {
        MobclickAgent.onPageStart("main_engineer.information");
    }

    /**
     * Falls back to 0 for other layout managers; for a staggered grid, only the first span's last
     * visible position is used.
     */
    public int getLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        int position = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            position = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)[0];
        }
        return position;
    }
}
