/*
 * Turns a tap on an inquiry list row into opening that item's detail page through the fragment.
 */
package com.pritavo.calculation.inquire;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pritavo.calculation.data.bean.InquireListBean;

/**
 * 列表条目点击事件监听器
 */
class InquireItemClickListener extends OnItemClickListener {

    final InquireFragment fragment;

    public InquireItemClickListener(InquireFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is shifted by the adapter's header count to index the data list; with one
        // header, position 3 reads item 2. A null result is skipped.
        InquireListBean.InquireItemBean item = (InquireListBean.InquireItemBean)
                fragment.adapter.getItem(position - fragment.adapter.getHeaderLayoutCount());
        if (item != null) {
            fragment.openDetail(item);
        }
    }
}
