/*
 * Lists the formulas the user has computed, with their usage counts. onCreate wires the back
 * button and puts the loading view in state 0. initData then loads rows from FormulaDatabase into
 * usageList, attaches a UsageAdapter that reads that same list, and sets state 3. The adapter and
 * its rows reach back into this activity, both for the list and for starting calculations.
 */
package com.pritavo.calculation.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.byengineering.calculation.R;
import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.common.view.LoadingView;
import com.pritavo.calculation.data.bean.PersonalFormulaUsageBean;
import com.pritavo.calculation.data.database.FormulaDatabase;

import java.util.ArrayList;

/**
 * 计算公式使用次数统计
 */
public class FormulaUsageCountActivity extends BaseActivity{

    /**
     * Shared with UsageAdapter, which reads the size and the rows straight from it. The list is
     * filled once in initData and not changed afterwards.
     */
    ArrayList<PersonalFormulaUsageBean> usageList = new ArrayList<>();
    private RecyclerView recyclerView;
    private LoadingView loadingView;

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity, FormulaUsageCountActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formula_usage_count);
        ViewGroup rootView = (ViewGroup) findViewById(R.id.rl_root);
        setupRootView(rootView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        findViewById(R.id.image_back).setOnClickListener(new BackClickListener(this));
        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setState(0);
        initData();
    }

    private void initData(){
        // The database query runs here on the thread that calls onCreate, before the adapter is
        // attached.
        usageList.addAll(FormulaDatabase.getInstance(this).getPersonalUsageList(0));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new UsageAdapter(this));
        loadingView.setState(3);

    }

}
