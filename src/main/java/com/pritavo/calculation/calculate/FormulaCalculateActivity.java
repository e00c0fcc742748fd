/*
 * Screen that shows every formula of one formula set as a swipeable page, opened either with a
 * formula-set id or with the id of a saved folder. onCreate reads both extras, builds the views
 * and then calls loadFolder. A folder id is looked up first and supplies the set id and a saved
 * formula. loadFormulas then fetches the set, copies the saved values onto the matching formula,
 * builds one FormulaCalculateView per formula and hands them to FormulaPagerAdapter under the tab
 * indicator. Picking a folder in FolderActivity (request 1000) reruns the same loading with the
 * returned id.
 */
package com.pritavo.calculation.calculate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.common.message.ToastUtils;
import com.pritavo.calculation.common.util.MessageListener;
import com.pritavo.calculation.common.util.WeakHandler;
import com.pritavo.calculation.common.view.indicator.TabPageIndicator;
import com.pritavo.calculation.data.bean.BaseBean;
import com.pritavo.calculation.data.bean.FolderBean;
import com.pritavo.calculation.data.bean.FormulaBean;
import com.pritavo.calculation.data.bean.FormulaSetBean;
import com.pritavo.calculation.data.database.FormulaDatabase;
import com.pritavo.calculation.folder.FolderActivity;

import java.util.ArrayList;

/**
 * @description 公式计算界面
 **/
public class FormulaCalculateActivity extends BaseActivity implements View.OnClickListener, MessageListener {
    private ImageView backButton;
    private ImageView folderButton;
    private TextView titleView;
    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;
    //根据FormulaBean id或FolderBean id启动
    private int formulaSetId = -1, folderId = -1;
    private FormulaSetBean formulaSet;
    private FolderBean folder = null;
    private WeakHandler handler = new WeakHandler(this);

    /**
     * The id travels under "formula_id", which onCreate reads into formulaSetId, so callers must
     * pass a formula-set id here.
     */
    public static void startByFormula(Activity curActivity, int formulaId) {
        Intent intent_calculate = new Intent(curActivity, FormulaCalculateActivity.class);
        intent_calculate.putExtra("formula_id", formulaId);
        curActivity.startActivity(intent_calculate);
    }

    /**
     * onCreate reads "folder_id" into folderId, and loadFolder then takes the formula set from the
     * stored folder.
     */
    public static void startByFolder(Activity curActivity, int folderId) {
        Intent intent_calculate = new Intent(curActivity, FormulaCalculateActivity.class);
        intent_calculate.putExtra("folder_id", folderId);
        curActivity.startActivity(intent_calculate);
    }

    /**
     * Must run before loadFolder, because loadFormulas writes titleView and attaches viewPager to
     * tabIndicator.
     */
    private void initViews() {
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        setupRootView(rootLayout);
        backButton = (ImageView) findViewById(R.id.image_back);
        backButton.setOnClickListener(this);
        folderButton = (ImageView) findViewById(R.id.image_folder);
        folderButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.text_title);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabIndicator.setShouldExpand(true);
        tabIndicator.setIndicatorColors(getResources().getColor(R.color.gray2), getResources().getColor(R.color.trans));
        tabIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        tabIndicator.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formula_calculate);
        // -1 marks an absent extra; loadFolder tests folderId against it. When only folder_id is
        // given, formulaSetId stays -1 until the folder supplies it.
        folderId = getIntent().getIntExtra("folder_id", -1);
        formulaSetId = getIntent().getIntExtra("formula_id", -1);
        initViews();
        loadFolder();
    }

    /***
     * 加载历史记录
     */
    private void loadFolder() {
        // With a folder id, the folder's formula_set_id replaces any formula_id extra. If the
        // folder is not found, a toast is shown, exit is called and no formulas are loaded.
        if (folderId != -1) {
            folder = FormulaDatabase.getInstance(activity).getFolder(folderId);
            if (folder == null) {
                ToastUtils.showToast(activity, "数据异常");
                exit();
            } else {
                formulaSetId = folder.formula_set_id;
                loadFormulas();
            }
        } else {
            loadFormulas();
        }
    }

    private void loadFormulas() {
        formulaSet = FormulaDatabase.getInstance(activity).getFormulaSet(formulaSetId);
        // An unknown set id or a set with no formulas ends here. Later code can therefore rely on
        // at least one page existing, and checkedIndex 0 always names a real page.
        if (formulaSet == null || formulaSet.data.size() <= 0) {
            ToastUtils.showToast(activity, "数据异常");
            exit();
            return;
        }
        titleView.setText(formulaSet.name);
        // Index of the page shown first and of the one that gets the folder as its editing record.
        // It stays 0 when there is no folder, the folder has no records, or no formula id matches.
        int checkedIndex = 0;
        //判断是否具有在编辑状态中的公式，并跳转到该公式编辑界面
        if (folder != null && folder.data != null && folder.data.size() > 0) {
            for (int i = 0; i < formulaSet.data.size(); i++) {
                FormulaBean formulaBean = formulaSet.data.get(i);
                // Only the first formula whose id equals folder.formula_id is matched, because of
                // the break. Only the folder's first record, data.get(0), supplies the values.
                if (folder.formula_id == formulaBean.id) {
                    checkedIndex = i;
                    FormulaBean recordFormula = BaseBean.gsonToBean(folder.data.get(0).formulaBean.beanToGson(), FormulaBean.class);
                    // Overwrites the formula inside the loaded set in place, so the page built
                    // below shows the saved values. A copy, so that the page's edits don't reach the record.
                    formulaBean.id = recordFormula.id;
                    formulaBean.values = recordFormula.values;
                    formulaBean.desc = recordFormula.desc;
                    formulaBean.expressions = recordFormula.expressions;
                    formulaBean.formula_details = recordFormula.formula_details;
                    formulaBean.name = recordFormula.name;
                    break;
                }
            }
        }
        // Pages are built in the set's order, so page i shows formulaSet.data.get(i), and
        // checkedIndex addresses the same page.
        ArrayList<FormulaCalculateView> formulaCalculateViews = new ArrayList<>();
        for (int i = 0; i < formulaSet.data.size(); i++) {
            FormulaCalculateView formulaCalculateView = new FormulaCalculateView(activity);
            formulaCalculateView.setAddRecordMode(formulaSet.multi_calc);
            formulaCalculateView.setFormulaSet(formulaSet.id, formulaSet.name);
            formulaCalculateView.setFormula(formulaSet.data.get(i));
            // Every page receives the folder's title and all of its records, but only the checked
            // page gets folderId as its editing record id. For example, a folder on the third of
            // three formulas gives pages 0 and 1 the id -1 and page 2 the folder id.
            if (folder != null) {
                int editingRecordId = -1;
                if (i == checkedIndex) {
                    editingRecordId = folderId;
                }
                formulaCalculateView.setEditingRecord(editingRecordId, folder.title);
                formulaCalculateView.addRecords(folder.data);
            }
            formulaCalculateViews.add(formulaCalculateView);
        }
        FormulaPagerAdapter formulaPagerAdapter = new FormulaPagerAdapter(activity);
        formulaPagerAdapter.setItems(formulaCalculateViews);
        viewPager.setAdapter(formulaPagerAdapter);
        tabIndicator.setViewPager(viewPager);
        // Called after setViewPager so the indicator can move the attached pager; reopening a
        // folder lands on its formula's page.
        tabIndicator.setCurrentItem(checkedIndex, false);
        // A set with a single formula hides the tabs. A size of 0 cannot reach this point because
        // of the check in loadFormulas.
        if (formulaCalculateViews.size() <= 1) {
            tabIndicator.setVisibility(View.GONE);
        } else {
            tabIndicator.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 页面切换监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void onBeforeExit() {
        super.onBeforeExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the request code used when opening FolderActivity. On RESULT_OK the intent
        // is read without a null check, and loadFolder builds a new adapter with fresh pages.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            folderId = data.getIntExtra("folder_id", -1);
            loadFolder();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            exit();
        } else if (v == folderButton) {
            FolderActivity.startForResult(activity, 1000);
        }
    }
}
