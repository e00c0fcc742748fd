/*
 * Binds formula sets in the library list to rows. Each row shows the name, the description, a row
 * number, a star for the collect state and a heat indicator. The star is registered as a child
 * click target, so the fragment's child click listener receives its taps. The heat row is hidden
 * for non-positive heat, and otherwise picks one of five level images.
 */
package com.pritavo.calculation.main.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.byengineering.calculation.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritavo.calculation.data.bean.FormulaSetBean;

import java.util.List;

/**
 * 公式库列表适配器
 */

public class FormulaLibraryAdapter extends BaseQuickAdapter {
    private Context context;
    private final Resources resources;

    public FormulaLibraryAdapter(Context context, List<FormulaSetBean> formulaSetBeen) {
        super(R.layout.adapter_formula_library, formulaSetBeen);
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

        LinearLayout ll_heat = helper.getView(R.id.ll_heat);
        // The heat row is hidden for zero or negative heat and set visible again otherwise,
        // because rows are reused.
        if (bean.heat <= 0) {
            ll_heat.setVisibility(View.GONE);
        } else {
            ImageView image_heat = helper.getView(R.id.image_heat);
            // Heat maps one to one to levels 1 to 4, so heat 2 shows level 2 and heat 4 shows
            // level 4.
            ll_heat.setVisibility(View.VISIBLE);
            //热度5及以上都显示最高等级
            image_heat.setImageResource(bean.heat == 1 ? R.drawable.heat_level_1
                    : bean.heat == 2 ? R.drawable.heat_level_2
                    : bean.heat == 3 ? R.drawable.heat_level_3
                    : bean.heat == 4 ? R.drawable.heat_level_4
                    : bean.heat >= 5 ? R.drawable.heat_level_5 : R.drawable.heat_level_1);
        }
    }

}
