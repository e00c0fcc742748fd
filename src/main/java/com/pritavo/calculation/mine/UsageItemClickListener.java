/*
 * Opens the formula calculation screen for the tapped row's formula set. It reaches the activity
 * through the holder, its adapter and FormulaUsageCountActivity.
 */
package com.pritavo.calculation.mine;

import android.view.View;

import com.pritavo.calculation.calculate.FormulaCalculateActivity;
import com.pritavo.calculation.data.bean.PersonalFormulaUsageBean;

class UsageItemClickListener implements View.OnClickListener {

        final UsageViewHolder holder;
        final PersonalFormulaUsageBean bean;

        UsageItemClickListener(UsageViewHolder holder, PersonalFormulaUsageBean bean) {
            this.holder = holder;
            this.bean = bean;
        }

        public void onClick(View view) {
            // The second activity is the field that FormulaUsageCountActivity inherits from
            // BaseActivity.
            FormulaCalculateActivity.startByFormula(this.holder.adapter.activity.activity, this.bean.formula_set_id);
        }
    }
