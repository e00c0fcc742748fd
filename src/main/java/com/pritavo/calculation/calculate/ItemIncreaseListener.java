/*
 * Click handler for the plus button of one multi-select row. It raises the item's select_count by
 * one, up to max_count, and shows the new count on the row. The shared item is changed directly,
 * so the dialog's total reflects it.
 */
package com.pritavo.calculation.calculate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavo.calculation.data.bean.SelectionBean;

class ItemIncreaseListener implements View.OnClickListener {

    final MultiSelectDialog owner;
    SelectionBean.SelectionItemBean item;
    ImageView addButton;
    TextView countView;

    ItemIncreaseListener(MultiSelectDialog owner, SelectionBean.SelectionItemBean item, ImageView addButton, TextView countView) {
        this.owner = owner;
        this.item = item;
        this.addButton = addButton;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        if (item == null) return;
        if (v == addButton) {
            // A max_count of -1 means no limit. For example, with max_count 3 and a count already
            // at 3, the click is ignored.
            if (item.max_count == -1 || item.select_count < item.max_count) {
                item.select_count++;
                countView.setText(item.select_count + "");
            }
        }
    }
}
