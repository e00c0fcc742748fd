/*
 * Opens the calculation screen for a formula set when a list row is tapped, passing the set's id.
 */
package com.pritavo.calculation.main;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pritavo.calculation.calculate.FormulaCalculateActivity;
import com.pritavo.calculation.data.bean.FormulaSetBean;

/**
 * 子项目监听点击事件
 */

class FormulaItemClickListener extends OnItemClickListener {
    final FormulaLibraryFragment fragment;

    FormulaItemClickListener(FormulaLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item is skipped, so a tap on a row without a formula set opens nothing.
        FormulaSetBean formulaSetBean = (FormulaSetBean) adapter.getItem(position);
        if (formulaSetBean != null) {    //公式详情
            FormulaCalculateActivity.startByFormula(fragment.activity, formulaSetBean.id);
        }
    }
}
