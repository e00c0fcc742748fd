/*
 * Shows the user's collected formulas as a paged list read from the local database. Pages are read
 * on a single background worker by LoadRunnable and come back through handler to onMessage, where
 * page 1 replaces the list and later pages are appended; refreshAdapter then redraws it. Pull to
 * refresh syncs with the server when logged in, scrolling to the end asks for the next page while
 * hasMore is set, and collect events from EventBus reload page 1. Icon taps reach toggleCollect,
 * which goes through the server when logged in and writes only locally otherwise.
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
import com.pritavo.calculation.main.view.FormulaCollectionAdapter;
import com.pritavo.calculation.reserved.CollectChangedEvent;
import com.pritavo.calculation.reserved.CollectSyncEvent;
import com.pritavo.calculation.user.login.api.UserAccount;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;

public class CollectFragment extends Fragment implements View.OnClickListener,MessageListener {
    private View rootView;
    Activity activity;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    SwipeRefreshLayout refreshLayout;
    FormulaCollectionAdapter adapter;
    private EmptyView statusView;
    private FormulaRemoteLoader collectApi;
    LoadingDialog progressDialog;
    FormulaDatabase database;

    private boolean hidden = false;
    /**
     * Rows shown by the adapter; onMessage fills it and refreshAdapter hands it to the adapter.
     */
    private ArrayList<FormulaSetBean> formulas = new ArrayList();
    /**
     * Last page asked for, starting at 1; ScrollListener raises it, while refresh and events reset
     * it.
     */
    int page = 1;
    /**
     * Set by onMessage when a page brought 20 or more rows; ScrollListener loads another page only
     * while it holds.
     */
    boolean hasMore = false;
    private final int loadDoneWhat = 100;
    WeakHandler handler = new WeakHandler(this);
    /**
     * Static, so every instance of this fragment queues its loads on the same worker.
     */
    private static final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();

    public static CollectFragment newInstance() {
        CollectFragment fragment = new CollectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    void loadPage(int page) {
        // One worker thread reads the database, a load at a time in the order asked, so the last
        // load asked for (after a sync, say) also lands last.
        loadExecutor.execute(new LoadRunnable(this, page));
    }

    /**
     * The logged-in path only sends the request, and CollectCallback changes the bean when the
     * server answers; a collected bean (collect 1) sends the cancel flag.
     */
    void toggleCollect(FormulaSetBean bean) {

        if (UserAccount.isLoggedIn(activity)) {
            if (collectApi == null) {
                collectApi = new FormulaRemoteLoader(activity);
            }
            // The loader is kept across toggles, so each request is given its own callback bound
            // to its bean.
            collectApi.setCallback(new CollectCallback(this, bean));
            String flag = bean.collect == 1 ? "cancel" : "";
            collectApi.collectFormulas(bean.id + "", flag);
        } else {
            // Offline, the bean flips at once; a new collect is written with sync 1 and an
            // uncollect with sync 0.
            int sync = 0;
            if (bean.collect == 0) {
                sync = 1;
                bean.collect = 1;
            } else {
                bean.collect = 0;
            }
            FormulaDatabase.getInstance(activity).updateCollect(bean.id,
                    bean.collect, sync);
            EventBus.getDefault().post(new CollectChangedEvent(bean.id,bean.collect,1));
            refreshAdapter();
        }

    }

    private void initState() {
        progressDialog = new LoadingDialog(activity, true);
        page = 1;
        database = FormulaDatabase.getInstance(activity);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView
                .findViewById(R.id.swip_recyclerView);
        refreshLayout.setColorSchemeResources(
                R.color.color_icon, R.color.color_text);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnItemTouchListener(new ItemClickListener(this));
        recyclerView.addOnScrollListener(new ScrollListener(this));

        statusView = new EmptyView(activity, null);
    }

    final void syncData() {
        FormulaSyncer syncer = new FormulaSyncer(activity);
        syncer.setListener(new RefreshDoneCallback(this));
        syncer.sync();
    }

    final void refreshAdapter() {

        // The first call builds the adapter over formulas and attaches it; later calls only notify
        // it, since onMessage has already changed the list.
        if (adapter == null) {
            adapter = new FormulaCollectionAdapter(activity, null);
            adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            adapter.setNewData(formulas);
            adapter.setOnItemChildClickListener(new ChildClickListener(this));
            adapter.setEmptyView(statusView.getView());
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The empty view shows the no-collection tip whenever the list is empty, with its error
        // part hidden.
        if (formulas.size() <= 0) {
            statusView.setTipsText("您还没有收藏公式");
            statusView.setErrorVisible(false);
        } else {
            statusView.hideError();
        }
    }

    private void pauseStats() {

    }

    private void resumeStats() {

    }

    public void onMessage(Message msg) {
        // A message can arrive after the fragment is detached; then it is dropped.
        if (isDetached())
            return;
        switch (msg.what) {
            case LoadRunnable.MESSAGE_LOAD_DONE:
                ArrayList<FormulaSetBean> beans = (ArrayList<FormulaSetBean>) msg.obj;

                // arg1 carries the page number, so page 1 replaces the list and any later page is
                // appended; a second page of 8 rows after 20 gives 28 rows.
                if (msg.arg1 == 1) {
                    formulas.clear();
                }
                // An empty or null page adds nothing and leaves hasMore as it was.
                if (beans != null && beans.size() > 0) {
                    if (beans.size() >= 20)
                        hasMore = true;
                    else
                        hasMore = false;
                    formulas.addAll(beans);
                }
                // The spinner stops here for loads started by refresh and by events alike.
                refreshLayout.setRefreshing(false);
                refreshAdapter();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Registered here and unregistered in onDetach, so collect events reach the fragment only
        // between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // The view is built once and kept: if it is still in an old parent it is detached and
            // returned, and only a missing view is inflated, set up and loaded from page 1.
            if (rootView != null && rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } else if (rootView == null) {
                rootView = inflater.inflate(R.layout.fragment_main_collect,
                        null);
                initState();
                initViews();
                loadPage(page);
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

    public void onEventMainThread(CollectChangedEvent event) {
        // Events with source 1 come from this fragment's own toggles and are already shown.
        if (event != null && event.source != 1) {
            page = 1;
            loadPage(page);
        }
    }

    public void onEventMainThread(CollectSyncEvent event) {
        if (event != null) {
            page = 1;
            loadPage(page);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (this.hidden) {
            pauseStats();
        } else {
            resumeStats();
        }
    }

    @Override
    public void onPause() {
        if (!hidden) {
            pauseStats();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            resumeStats();
        }
    }

}
