/*
 * Receives a multi-select dialog's choice: stores the key on the bean, shows the text in the
 * input, and sets the text size to 17dp.
 */
package com.pritavo.calculation.calculate;

import android.util.TypedValue;

class MultiSelectListener implements SelectCallback {
    final ValueClickListener parent;

    MultiSelectListener(ValueClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSelected(String key, String value) {
        parent.value.select_type_str = key;

        parent.input.setText(value);

        parent.owner.input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
    }
}
