/*
 * Click handler for the minus button of one multi-select row. It lowers the item's select_count by
 * one, never below zero, and shows the new count. Because it changes the shared item object,
 * MultiSelectDialog's OK total sees the change.
 */
package com.pritavo.calculation.calculate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavo.calculation.data.bean.SelectionBean;

class ItemDecreaseListener implements View.OnClickListener {
    final MultiSelectDialog owner;
    SelectionBean.SelectionItemBean item;
    ImageView subtractButton;
    TextView countView;

    ItemDecreaseListener(MultiSelectDialog owner, SelectionBean.SelectionItemBean item, ImageView subtractButton, TextView countView) {
        this.owner = owner;
        this.item = item;
        this.subtractButton = subtractButton;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        if (item == null) return;
        if (v == subtractButton) {
            // At 0 the click is ignored, so the count cannot go negative.
            if (item.select_count > 0) {
                item.select_count--;
                countView.setText(item.select_count + "");
            }
        }
    }
}
