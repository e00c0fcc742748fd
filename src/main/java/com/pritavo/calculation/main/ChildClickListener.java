/*
 * Routes a tap on a row's collection icon in the collect list to CollectFragment.toggleCollect for
 * that row's formula.
 */
package com.pritavo.calculation.main;

import android.view.View;

import com.byengineering.calculation.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritavo.calculation.data.bean.FormulaSetBean;

class ChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final CollectFragment owner;

    public ChildClickListener(CollectFragment collectFragment) {
        owner = collectFragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int adapterPosition) {

        // Adapter positions count header rows, so they are removed to index the data list; with
        // one header, adapter position 3 is data index 2.
        int position = adapterPosition - owner.adapter.getHeaderLayoutCount();
        switch (view.getId()) {

            case R.id.image_collection:
                FormulaSetBean bean = (FormulaSetBean) owner.adapter.getData().get(position);
                owner.toggleCollect(bean);
                break;
        }
    }
}
