/*
 * Binds collected formula sets to list rows. Each row shows the name, the description, a row
 * number, a star for the collect state and, when positive, how often the user has calculated with
 * the set. The star is registered as a child click target, so an item child click listener set on
 * this adapter receives taps on it.
 */
package com.pritavo.calculation.main.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritavo.calculation.data.bean.FormulaSetBean;

import java.util.List;

/**
 * 收藏的公式集列表适配器
 */

public class FormulaCollectionAdapter extends BaseQuickAdapter {
    private Context context;
    private final Resources resources;

    public FormulaCollectionAdapter(Context context, List<FormulaSetBean> formulaSetBeen) {
        super(R.layout.adapter_formula_collection, formulaSetBeen);
        this.context = context;
        resources = this.context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Each item is cast to FormulaSetBean, so the data list must hold only that type.
        FormulaSetBean bean = (FormulaSetBean) o;
        bindItem(baseViewHolder, bean);
    }

    /**
     * 绑定数据
     */
    @SuppressWarnings("deprecation")
    protected void bindItem(final BaseViewHolder helper, FormulaSetBean bean) {
        // The row number is the holder position plus one, so the top row shows 1. collect 1 shows
        // a filled star, and any other value shows an empty one.
        helper.setText(R.id.text_name, bean.name)
                .setText(R.id.text_desc, bean.desc)
                .setText(R.id.text_num, (helper.getPosition() + 1) + "")
                .setImageResource(R.id.image_collection, bean.collect == 1 ? R.drawable.icon_star_on : R.drawable.icon_star_off)
                .addOnClickListener(R.id.image_collection);

        TextView useCount = helper.getView(R.id.text_usage);
        // A use count of zero or less hides the line. It is set visible again when the count is
        // positive, because views are reused.
        if (bean.usage_count <= 0) {
            useCount.setVisibility(View.GONE);
        } else {
            useCount.setVisibility(View.VISIBLE);
            // From Android N the count is coloured with HTML through the non-deprecated fromHtml
            // overload; older versions get the same words as plain text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                useCount.setText(Html.fromHtml("您已计算<font color='#006dcc'> " + bean.usage_count + " </font>次", Html.FROM_HTML_MODE_LEGACY));
            } else {
                useCount.setText("您已计算" + bean.usage_count + "次");
            }
        }
    }

}
