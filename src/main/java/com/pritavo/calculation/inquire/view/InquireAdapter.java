/*
 * Shows inquire items in a list: each row gets the item's name and its 1-based row number, with
 * convert casting the untyped item before bindItem fills the views.
 */
package com.pritavo.calculation.inquire.view;

import android.content.Context;
import android.content.res.Resources;

import com.byengineering.calculation.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritavo.calculation.data.bean.InquireListBean;

import java.util.List;

public class InquireAdapter extends BaseQuickAdapter {
    private Context context;
    private final Resources resources;

    public InquireAdapter(Context context, List<InquireListBean.InquireItemBean> objects) {
        super(R.layout.adapter_inquire, objects);
        this.context = context;
        resources = context.getResources();
    }

    protected void bindItem(BaseViewHolder holder, InquireListBean.InquireItemBean item) {
        // The number is the holder position plus one, so the first row shows 1 and the fifth shows
        // 5.
        holder.setText(R.id.text_name, item.name).setText(R.id.text_num,holder.getPosition()+1+"");
    }

    @Override
    protected void convert(BaseViewHolder holder, Object object) {
        InquireListBean.InquireItemBean item = (InquireListBean.InquireItemBean) object;
        bindItem(holder, item);
    }

}
