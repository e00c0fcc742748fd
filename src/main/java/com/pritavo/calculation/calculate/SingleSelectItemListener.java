/*
 * Handles a tap on a SingleSelectDialog row. When is_single is 1, it sends type_str and value to
 * the dialog's callback and closes. Otherwise it opens a MultiSelectDialog on the same
 * SelectionBean with the same callback and closes this dialog, so the multi-select total reaches
 * the original caller.
 */
package com.pritavo.calculation.calculate;

import android.view.View;
import android.widget.LinearLayout;

import com.pritavo.calculation.data.bean.SelectionBean;

public class SingleSelectItemListener implements View.OnClickListener {
    final SingleSelectDialog owner;
    SelectionBean item;
    LinearLayout view;

    public SingleSelectItemListener(SingleSelectDialog owner, SelectionBean item, LinearLayout view) {
        this.owner = owner;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (item == null) return;
        if (v == view) {
            if (item.is_single == 1) {
                if (owner.callback != null) {
                    owner.callback.onSelected(item.type_str, item.value);
                }
                owner.dismiss();
            } else {
                MultiSelectDialog dialog = new MultiSelectDialog(owner.context);
                dialog.setCallback(owner.callback);
                dialog.setSelection(item);
                dialog.show();
                owner.dismiss();
            }
        }
    }
}
