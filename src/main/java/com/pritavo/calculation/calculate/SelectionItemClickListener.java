/*
 * Handles a pick from a drop-down menu of fixed texts by putting the chosen text into the row's
 * input at 17dp.
 */
package com.pritavo.calculation.calculate;

import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

class SelectionItemClickListener implements AdapterView.OnItemClickListener {
    final ValueClickListener parent;

    final String[] items;

    SelectionItemClickListener(ValueClickListener parent, String[] items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes the same array the popup was built from, so it stays in bounds.
        // Unlike the dialog listeners, no key is stored on the bean.
        this.parent.input.setText(items[position]);
        this.parent.owner.input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
    }
}
