/*
 * Handles a tap on an option row of a HierarchySelectDialog. A leaf option (is_single 1) sends its
 * type_str and value to the dialog's selectListener and closes it. Any other option opens a new
 * HierarchySelectDialog on its child items, passing the same listener so the final pick reaches
 * the original caller, and then closes the current dialog.
 */
package com.pritavo.calculation.calculate;

import android.view.View;
import android.widget.LinearLayout;

import com.pritavo.calculation.data.bean.SelectionNodeBean;

public class OptionClickListener implements View.OnClickListener {
    final HierarchySelectDialog owner;
    SelectionNodeBean item;
    LinearLayout view;

    public OptionClickListener(HierarchySelectDialog owner, SelectionNodeBean item, LinearLayout view) {
        this.owner = owner;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (item == null) return;
        if (v == view) {
            if (item.is_single == 1) {
                if (owner.selectListener != null) {
                    owner.selectListener.onSelected(item.type_str, item.value);
                }
                owner.dismiss();
            } else {
                HierarchySelectDialog dialog = new HierarchySelectDialog(owner.context);
                dialog.setOnSelectListener(owner.selectListener);
                dialog.bindItems(item.items);
                dialog.show();
                owner.dismiss();
            }
        }
    }
}
