/*
 * Shows the locally stored formula sets as a paged list, sorted by heat, with pull-to-refresh,
 * load-more on scroll, a retry view and a feedback footer. loadFormulas reads pages from the local
 * database into the shared formulas list shown by the adapter. The package-level listener classes
 * drive it through the page, hasMore, adapter and swipeRefreshLayout fields. A logged-in user's
 * collect toggle goes to the server, and a logged-out user's goes straight to the database. Both
 * paths post a CollectChangedEvent once the change is stored, and this fragment receives it
 * through EventBus to refresh one row. The root view is inflated once and reused on later
 * onCreateView calls.
 */
package com.pritavo.calculation.main;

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
import com.pritavo.calculation.calculate.result.FormulaRemoteLoader;
import com.pritavo.calculation.common.util.MessageListener;
import com.pritavo.calculation.common.util.WeakHandler;
import com.pritavo.calculation.common.view.EmptyView;
import com.pritavo.calculation.common.view.LoadingDialog;
import com.pritavo.calculation.data.bean.FormulaSetBean;
import com.pritavo.calculation.data.database.FormulaDatabase;
import com.pritavo.calculation.reserved.CollectChangedEvent;
import com.pritavo.calculation.event.FormulaUpdateEvent;
import com.pritavo.calculation.main.view.FormulaLibraryAdapter;
import com.pritavo.calculation.mine.FeedBackActivity;
import com.pritavo.calculation.user.login.api.UserAccount;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FormulaLibraryFragment extends Fragment implements View.OnClickListener, MessageListener {
    /**
     * Captured in onCreate and used by the listener classes as their context.
     */
    Activity activity;
    private View rootView;
    /**
     * Mirrors onHiddenChanged so that onPause and onResume leave pause and resume to it while the
     * fragment is hidden.
     */
    private boolean hidden = false;
    private EmptyView emptyState;
    SwipeRefreshLayout swipeRefreshLayout;
    FormulaDatabase formulaDao;

    //意见反馈底部视图
    private View adviceFooter;
    FormulaLibraryAdapter adapter;
    LoadingDialog loadingDialog;

    /**
     * The refresh listener uses it to post the delayed task that stops the refresh spinner.
     */
    WeakHandler handler = new WeakHandler(this);
    /**
     * Starts at 1; the scroll listener increments it before loading the next page.
     */
    int page = 1;   //页码
    boolean hasMore = false;    //是否还有更多数据
    /**
     * Handed to the adapter in initViews; loadFormulas changes it and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<FormulaSetBean> formulas = new ArrayList<>();
    /**
     * Created on the first logged-in toggle and reused afterwards; its callback is replaced on
     * every toggle.
     */
    private FormulaRemoteLoader collectRequest; //公式收藏请求接口


    public FormulaLibraryFragment() {
    }

    public static FormulaLibraryFragment newInstance() {
        FormulaLibraryFragment fragment = new FormulaLibraryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载公式集
     */
    void loadFormulas(int page) {
        // Page 1 is a fresh load, so earlier rows are dropped; later pages append.
        if (page == 1) {
            formulas.clear();
        }

        ArrayList<FormulaSetBean> formulaSetBeen = formulaDao.getFormulaSetPage(page);
        if (formulaSetBeen != null && formulaSetBeen.size() > 0) {
            // A page of 20 or more rows is taken to mean more may follow: 20 rows sets hasMore
            // true, 7 rows sets it false. A null or empty page leaves hasMore as it was.
            if (formulaSetBeen.size() >= 20) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            formulas.addAll(formulaSetBeen);
            // The whole list is re-sorted after each append, so rows from a later page can move
            // ahead of rows already shown.
            Collections.sort(formulas, new HeatComparator());
        }

        // After the adapter refreshes, an empty list shows the retry view with an error tip;
        // otherwise the error is hidden.
        adapter.notifyDataSetChanged();

        //如果公式为空，显示重试视图
        if (formulas.size() <= 0) {
            emptyState.setTipsText("获取公式失败，请重试");
            emptyState.setErrorVisible(true);
        } else {
            emptyState.hideError();
        }

        // Stops any spinner that a retry started.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 公式收藏或取消收藏
     */
    void toggleCollect(final FormulaSetBean formulaSetBean) {
        // Logged in: the bean is left unchanged here, and FormulaCollectCallback flips it only
        // when the server request succeeds.
        if (UserAccount.isLoggedIn(activity)) {  //用户已经登录
            if (collectRequest == null) {
                collectRequest = new FormulaRemoteLoader(activity);
            }
            collectRequest.setCallback(new FormulaCollectCallback(this, formulaSetBean));
            // The flag is "cancel" only when the set is already collected (collect 1).
            String flag = "";
            if (formulaSetBean.collect == 1) { //已收藏，改为取消收藏
                flag = "cancel";
            }
            collectRequest.collectFormulas(formulaSetBean.id+"", flag);

        } else {    //未登录，存本地
            // Logged out: the bean is flipped at once, and sync is 1 only when collecting.
            int sync = 0;
            if (formulaSetBean.collect == 0) {  //未收藏，改为收藏
                formulaSetBean.collect = 1;
                sync = 1;
            } else {
                formulaSetBean.collect = 0;
            }
            formulaDao.updateCollect(formulaSetBean.id, formulaSetBean.collect, sync);
            EventBus.getDefault().post(new CollectChangedEvent(formulaSetBean.id, formulaSetBean.collect, 0));
        }
    }

    /**
     * 广播通知收藏状态变动
     */
    public void onEventMainThread(CollectChangedEvent event) {
        // Matches rows by id, updates only the first match and refreshes that single row; an id
        // not in the list is ignored.
        if (event != null) {
            List<FormulaSetBean> list = adapter.getData();
            int position = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id == event.formulaId) {
                    list.get(i).collect = event.collect;
                    position = i;
                    break;
                }
            }
            if(position != -1){
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * 收到事件后从第一页重新加载
     */
    public void onEventMainThread(FormulaUpdateEvent event) {
        // Resets paging so the list is rebuilt from the first page.
        if (event != null) {
            page = 1;
            loadFormulas(page);
        }
    }

    //================================================== 显示/隐藏
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Pauses when hidden and resumes when shown again.
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (this.hidden) {  //fragment被隐藏
            pauseWork();
        } else {    //fragment显示
            resumeWork();
        }
    }

    @Override
    public void onPause() {
        // While hidden, onHiddenChanged has already paused the work, so it is not paused twice.
        if (!hidden) {
            pauseWork();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            resumeWork();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Registered here and unregistered in onDetach, so both event handlers stay active while
        // the view is hidden or recreated.
        EventBus.getDefault().register(this);   //订阅事件
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // On a repeat call the cached view may still be attached to its old parent, so it is
            // detached before being returned. Setup and the first load run only when the view is
            // first inflated.
            if (rootView != null && rootView.getParent() != null){
                ViewGroup parent = (ViewGroup)rootView.getParent();
                parent.removeView(rootView);
            } else if (rootView == null) {
                rootView = inflater.inflate(R.layout.fragment_formula_library,null);
                initData();
                initViews();
                loadFormulas(page);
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
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        //初始化Dialog
        loadingDialog = new LoadingDialog(activity, true);
        formulaDao = FormulaDatabase.getInstance(activity);

        // Sets paging back to the first page before the initial load.
        page = 1;
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        //下拉刷新
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swip_recyclerView);
        // These fields must be set before loadFormulas runs, since it uses swipeRefreshLayout,
        // adapter and emptyState.
        swipeRefreshLayout.setColorSchemeResources(R.color.color_icon, R.color.color_text);
        swipeRefreshLayout.setOnRefreshListener(new FormulaRefreshListener(this));

        //与下拉刷新绑定的滚动view
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FormulaLibraryAdapter(activity, null);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        //监听列表子项控件点击事件
        adapter.setOnItemChildClickListener(new FormulaChildClickListener(this));
        // The child click listener set above handles the star icons that the adapter registers as
        // click targets.
        recyclerView.setAdapter(adapter);

        //监听列表子项点击事件
        recyclerView.addOnItemTouchListener(new FormulaItemClickListener(this));

        //监听recyclerView滚动
        recyclerView.addOnScrollListener(new FormulaScrollListener(this));

        //加载失败显示视图
        emptyState = new EmptyView(activity, new FormulaRetryListener(this));

        //意见反馈底部视图
        adviceFooter = LayoutInflater.from(activity).inflate(R.layout.view_library_advice_foot, null);
        // getItemCount includes this footer, which the scroll listener relies on to detect the end
        // of the list.
        adapter.addFooterView(adviceFooter);
        adviceFooter.setOnClickListener(this);

        adapter.setEmptyView(emptyState.getView());
        adapter.setNewData(formulas);
    }

    private void resumeWork() {
    }

    private void pauseWork() {
    }

    @Override
    public void onClick(View v) {
        if (v == adviceFooter) {    //意见反馈
            FeedBackActivity.start(activity);
        }
    }

    @Override
    public void onMessage(Message message) {
        // Messages that arrive after the fragment is detached are dropped.
        if (isDetached()) {
            return;
        }
        int msgCode = message.what;
        switch (msgCode) {

        }
    }
}
