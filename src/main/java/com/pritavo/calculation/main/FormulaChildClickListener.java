/*
 * Handles taps on child views inside formula library rows. A tap on the star icon looks up that
 * row's formula set and passes it to the fragment's collect toggle.
 */
package com.pritavo.calculation.main;

import android.view.View;

import com.byengineering.calculation.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritavo.calculation.data.bean.FormulaSetBean;

/**
 * 子项目监听事件
 */

class FormulaChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final FormulaLibraryFragment fragment;

    FormulaChildClickListener(FormulaLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter counts header rows in the position, so the header count is subtracted before
        // indexing the data list; with one header, position 3 maps to data index 2.
        position -= fragment.adapter.getHeaderLayoutCount();
        switch (view.getId()) {
            case R.id.image_collection: //公式收藏/取消收藏
                FormulaSetBean bean = (FormulaSetBean) fragment.adapter.getData().get(position);
                fragment.toggleCollect(bean);
                break;
        }
    }
}
