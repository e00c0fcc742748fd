/*
 * Opens the calculation screen for a formula set when its row in the collect list is tapped.
 */
package com.pritavo.calculation.main;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pritavo.calculation.calculate.FormulaCalculateActivity;
import com.pritavo.calculation.data.bean.FormulaSetBean;

class ItemClickListener extends OnItemClickListener {
    final CollectFragment owner;

    ItemClickListener(CollectFragment collectFragment) {
        owner = collectFragment;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view,
                                  int position) {
        FormulaSetBean item = (FormulaSetBean) adapter.getItem(position);
        // Nothing opens when the adapter has no item at that position; otherwise only the
        // formula's id is passed on.
        if (item != null) {
            FormulaCalculateActivity.startByFormula(owner.activity, item.id);
        }
    }
}
