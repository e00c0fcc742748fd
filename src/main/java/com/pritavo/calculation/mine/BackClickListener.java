/*
 * Closes the usage-count screen when its back image is tapped, by calling finish on the activity
 * it was given.
 */
package com.pritavo.calculation.mine;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FormulaUsageCountActivity activity;

    BackClickListener(FormulaUsageCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
