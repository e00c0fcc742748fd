/*
 * Opens the chooser that fits a value's type when its input is tapped, then leaves the result to
 * one of the select listeners. Type 1 gets a drop-down of range texts, type 8 a single- or
 * multi-select dialog, and type 9 a hierarchy dialog. Each listener reads back this object's value
 * and input.
 */
package com.pritavo.calculation.calculate;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pritavo.calculation.common.util.FormulaCalculator;
import com.pritavo.calculation.common.view.PopupMenu;
import com.pritavo.calculation.data.bean.ValueBean;

public class ValueClickListener implements View.OnClickListener {
    final ValueItemView owner;

    ValueBean value;
    EditText input;

    public ValueClickListener(ValueItemView owner, ValueBean value, EditText input) {
        this.owner = owner;
        this.value = value;
        this.input = input;
    }


    @Override
    public void onClick(View v) {
        if (null == value) {
            return;
        }

        // Reacts only to taps on the input it was built for.
        if (v != input) {
            return;
        }

        if (value.value_type == 1) {
            if (!TextUtils.isEmpty(value.value_range)) {
                // If the range cannot be split, splitRangeBounds yields null and no menu opens.
                String[] texts = FormulaCalculator.splitRangeBounds(value.value_range);
                if (texts != null) {
                    PopupMenu pop = new PopupMenu(owner.activity, texts, new SelectionItemClickListener(this, texts));
                    pop.showDropDown(input);
                }
            }
        } else if (value.value_type == 8) {
            if (value.selection != null && value.selection.size() > 0) {
                // A multi-select dialog opens only when there is exactly one selection group whose
                // is_single is not 1. Two groups, or one group with is_single 1, use the
                // single-select dialog.
                if (value.selection.size() == 1 && value.selection.get(0).is_single != 1) {//多选
                    MultiSelectDialog dialog = new MultiSelectDialog(owner.activity);
                    dialog.setCallback(new MultiSelectListener(this));
                    dialog.setSelection(value.selection.get(0));
                    dialog.show();
                } else {
                    SingleSelectDialog dialog = new SingleSelectDialog(owner.activity);
                    dialog.setCallback(new SingleSelectListener(this));
                    dialog.setSelections(value.selection);
                    dialog.show();
                }
            }
        } else if (value.value_type == 9) {
            // Unlike type 8, no null or empty check is made here; selection_1 goes straight to the
            // dialog.
            HierarchySelectDialog dialog = new HierarchySelectDialog(owner.activity);
            dialog.setOnSelectListener(new PickerSelectListener(this));
            dialog.bindItems(value.selection_1);
            dialog.show();
        }
    }
}
