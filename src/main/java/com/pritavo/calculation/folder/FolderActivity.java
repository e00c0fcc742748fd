/*
 * Lists saved calculation records from FormulaDatabase ten at a time and appends the next page
 * when the list comes to rest on its last row. It reloads from page 1 on every resume, after a
 * sort change and after a deletion. openFolder either returns the record's folder_id to the
 * caller, when started through startForResult, or opens it in FormulaCalculateActivity. Selection
 * is kept in each FolderBean's isCheck flag, and select-all, delete and share read it across the
 * loaded records only.
 */
package com.pritavo.calculation.folder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.calculate.FormulaCalculateActivity;
import com.pritavo.calculation.common.CustomAlertDialog;
import com.pritavo.calculation.common.export.ResultShare;
import com.pritavo.calculation.common.message.ToastUtils;
import com.pritavo.calculation.common.view.LoadingView;
import com.pritavo.calculation.common.view.PopupMenu;
import com.pritavo.calculation.data.bean.FolderBean;
import com.pritavo.calculation.data.database.FormulaDatabase;

import java.util.ArrayList;

/**
 * @description 计算记录列表：打开、删除、分享选中的记录、排序
 **/
public class FolderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /** 排序方式，位置即 FormulaDatabase.getFolderPage 的 sortType */
    private static final String[] SORT_NAMES = {"时间从新到旧", "时间从旧到新", "按标题", "按计算器"};

    ArrayList<FolderBean> folders = new ArrayList<>();
    private RecyclerView recyclerView;
    private LoadingView loadingView;
    private View orderButton, flagAllButton, deleteButton, shareButton;
    private FolderAdapter adapter;
    //为 true 时点击记录返回 folder_id，否则打开计算界面
    private boolean forResult = false;
    /**
     * Index into SORT_NAMES, passed straight to getFolderPage; 0 until a sort is picked.
     */
    private int sortType = 0;
    /**
     * 1-based number of the next page to fetch.
     */
    private int pageIndex = 1;
    /**
     * Turns false once a page comes back with fewer than 10 records, which stops loading on
     * scroll.
     */
    private boolean hasMore = true;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FolderActivity.class));
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, FolderActivity.class);
        // The same key onCreate reads to choose between returning a result and opening the record.
        intent.putExtra("for_result", true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        forResult = getIntent().getBooleanExtra("for_result", false);
        ViewGroup rootView = (ViewGroup) findViewById(R.id.rl_root);
        setupRootView(rootView);
        findViewById(R.id.image_back).setOnClickListener(this);
        orderButton = findViewById(R.id.iv_order);
        orderButton.setOnClickListener(this);
        flagAllButton = findViewById(R.id.iv_flag_all);
        flagAllButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.iv_delete);
        deleteButton.setOnClickListener(this);
        shareButton = findViewById(R.id.iv_share);
        shareButton.setOnClickListener(this);
        loadingView = (LoadingView) findViewById(R.id.loading);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FolderAdapter(this);
        recyclerView.setAdapter(adapter);
        // 滑动停在最后一条时加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // On an empty list both sides are -1, since no item is visible, so the check still
                // passes while hasMore is set.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore
                        && layoutManager.findLastVisibleItemPosition() >= folders.size() - 1) {
                    loadPage();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 计算界面保存的记录在返回时显示出来
        refresh();
    }

    /**
     * 从第一页重新加载
     */
    private void refresh() {
        // Records and paging are reset together so the first page is not appended to stale rows.
        folders.clear();
        pageIndex = 1;
        hasMore = true;
        loadPage();
    }

    /**
     * 加载下一页，每页 10 条
     */
    private void loadPage() {
        // The query runs synchronously in whichever callback calls this method.
        ArrayList<FolderBean> page = FormulaDatabase.getInstance(this).getFolderPage(pageIndex, sortType);
        pageIndex++;
        // A page smaller than 10 ends paging; e.g. 23 records load as 10, 10 and 3, and the third
        // load clears hasMore. With exactly 20, a third, empty load is needed before hasMore turns
        // false.
        hasMore = page.size() >= 10;
        folders.addAll(page);
        adapter.notifyDataSetChanged();
        if (folders.size() > 0) {
            loadingView.setState(3);
        } else {
            loadingView.setState(1);
        }
    }

    /**
     * 点击一条记录
     */
    void openFolder(FolderBean folder) {
        if (forResult) {
            Intent data = new Intent();
            // The caller receives the id under folder_id with RESULT_OK, and this screen closes.
            data.putExtra("folder_id", folder.id);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            FormulaCalculateActivity.startByFolder(this, folder.id);
        }
    }

    private ArrayList<FolderBean> getCheckedFolders() {
        ArrayList<FolderBean> checked = new ArrayList<>();
        // Only records already loaded are examined; pages not yet fetched are never counted.
        for (int i = 0; i < folders.size(); i++) {
            if (folders.get(i).isCheck) {
                checked.add(folders.get(i));
            }
        }
        return checked;
    }

    private void deleteChecked() {
        // Captured once, so the dialog deletes exactly the records that were checked when it
        // opened.
        final ArrayList<FolderBean> checked = getCheckedFolders();
        if (checked.size() <= 0) {
            ToastUtils.showToast(this, "请先选择记录");
            return;
        }
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitleText("提示");
        dialog.setMessage("是否删除选中的" + checked.size() + "条记录");
        dialog.setConfirmButton(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < checked.size(); i++) {
                    FormulaDatabase.getInstance(activity).deleteFolder(checked.get(i).id);
                }
                // Reloading from page 1 removes the deleted rows from the list.
                refresh();
            }
        });
        dialog.setCancelButton(R.string.cancel, null);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_back) {
            exit();
        } else if (v == orderButton) {
            PopupMenu menu = new PopupMenu(this, SORT_NAMES, this);
            menu.showDropDown(orderButton);
        } else if (v == flagAllButton) {
            // 已全选时取消全选，否则全选
            boolean checkAll = getCheckedFolders().size() < folders.size();
            // E.g. 10 loaded with 3 checked sets all to true; with all 10 checked, all become
            // false; with none loaded, nothing happens.
            for (int i = 0; i < folders.size(); i++) {
                folders.get(i).isCheck = checkAll;
            }
            adapter.notifyDataSetChanged();
        } else if (v == deleteButton) {
            deleteChecked();
        } else if (v == shareButton) {
            ArrayList<FolderBean> checked = getCheckedFolders();
            if (checked.size() <= 0) {
                ToastUtils.showToast(this, "请先选择记录");
                return;
            }
            ResultShare.share(this, checked);
        }
    }

    /**
     * 选择排序方式
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A new sort reloads from page 1 so that pages in different orders are not mixed.
        sortType = position;
        refresh();
    }
}
