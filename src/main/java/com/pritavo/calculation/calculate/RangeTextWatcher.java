/*
 * Watches a free-entry numeric input and, after each edit, schedules a RangeCheckTask on the row's
 * handler. The task reads this watcher's input and ranges, so they must be set before any text
 * changes.
 */
package com.pritavo.calculation.calculate;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.pritavo.calculation.common.util.FormulaCalculator;
import com.pritavo.calculation.data.bean.RangeValueBean;

import java.util.ArrayList;

public class RangeTextWatcher implements TextWatcher {
    final ValueItemView owner;

    EditText input;
    ArrayList<RangeValueBean> ranges;

    Runnable checkTask;

    public RangeTextWatcher(ValueItemView owner, EditText input, String range) {
        this.owner = owner;

        checkTask = new RangeCheckTask(this);
        this.input = input;
        // The range string is parsed once, when the watcher is built. Later changes to the bean's
        // value_range are not seen.
        ranges = FormulaCalculator.parseRanges(range);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit posts another check 500 ms later; each check reads the text as it is when it
        // runs, not when it was posted.
        owner.handler.postDelayed(checkTask, 500);
    }
}
