/*
 * Click handler that calls its FormulaCalculateView's showFolderDialog with true.
 */
package com.pritavo.calculation.calculate;

import android.view.View;

class ToggleFolderListener implements View.OnClickListener {
    final FormulaCalculateView owner;

    ToggleFolderListener(FormulaCalculateView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showFolderDialog(true);
    }
}
