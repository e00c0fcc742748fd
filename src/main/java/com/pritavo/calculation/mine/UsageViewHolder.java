/*
 * Holds one usage row's name and count views and fills them from a PersonalFormulaUsageBean. bind
 * also sets a new click listener each time, so a recycled row opens the formula it now shows.
 */
package com.pritavo.calculation.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.data.bean.PersonalFormulaUsageBean;

class UsageViewHolder extends RecyclerView.ViewHolder {

        final UsageAdapter adapter;

        private TextView nameView,usageView;

        UsageViewHolder(UsageAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            this.nameView = (TextView) view.findViewById(R.id.tv_name);
            this.usageView = (TextView) view.findViewById(R.id.tv_usage);
        }

        public void bind(PersonalFormulaUsageBean bean) {
            this.nameView.setText(bean.formula_set_name);
            // The count is shown with a fixed suffix, so a count of 12 becomes "12次".
            this.usageView.setText(bean.usage_count+"次");
            this.itemView.setOnClickListener(new UsageItemClickListener(this, bean));
        }

    }
