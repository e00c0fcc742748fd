/*
 * Binds a list of MineBean items to rows inflated from adapter_mine; the quick-adapter base calls
 * convert for each row shown, and convert passes straight to bindItem.
 */
package com.pritavo.calculation.mine.View;

import android.content.Context;
import android.content.res.Resources;

import com.byengineering.calculation.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritavo.calculation.data.bean.mine.MineBean;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<MineBean, BaseViewHolder> {
    private final Resources resources;
    private Context context;

    public MineAdapter(Context context, List<MineBean> data) {
        super(R.layout.adapter_mine, data);
        this.context = context;
        resources = context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, MineBean item) {
        bindItem(helper, item);
    }

    /**
     * Writes the same fixed string into the name view for every row; the item argument is not read
     * here.
     */
    protected void bindItem(BaseViewHolder helper, MineBean item) {

        helper.setText(R.id.text_name, "demo_user");

    }
}
