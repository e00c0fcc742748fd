/*
 * Colors a numeric input by whether its number lies inside the parsed ranges, using gray1 when it
 * does and red when it does not.
 */
package com.pritavo.calculation.calculate;

import android.text.TextUtils;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.util.FormulaCalculator;

class RangeCheckTask implements Runnable {
    final RangeTextWatcher watcher;

    RangeCheckTask(RangeTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        if (watcher.input != null) {
            String txt = watcher.input.getText().toString().trim();
            // Empty text keeps its current color. Text that does not parse as a double is dropped
            // by the catch below, so its color also stays.
            if (!TextUtils.isEmpty(txt)) {
                try {
                    double val = Double.parseDouble(txt);
                    if (FormulaCalculator.isInRanges(watcher.ranges, val)) {
                        watcher.input.setTextColor(watcher.owner.activity.getResources().getColor(R.color.gray1));
                    } else {
                        watcher.input.setTextColor(watcher.owner.activity.getResources().getColor(R.color.red));
                    }
                } catch (Exception ignored) {

                }
            }
        }
    }
}
