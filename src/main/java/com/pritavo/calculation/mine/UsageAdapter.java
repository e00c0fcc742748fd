/*
 * Adapts the activity's usageList to a RecyclerView. The item count is the list size, and each row
 * is a UsageViewHolder over an inflated item layout. Binding passes the row at that position to
 * the holder.
 */
package com.pritavo.calculation.mine;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.byengineering.calculation.R;

class UsageAdapter extends RecyclerView.Adapter {
    final FormulaUsageCountActivity activity;

    UsageAdapter(FormulaUsageCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.activity.usageList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((UsageViewHolder)holder).bind(this.activity.usageList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout parameters on the item root are not applied.
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.adapter_formula_usage_item, null);
        return new UsageViewHolder(this, itemView);
    }
}
