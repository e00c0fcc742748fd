/*
 * Delayed task posted by InputDialog.show() that focuses the dialog's input field and opens the
 * soft keyboard.
 */
package com.pritavo.calculation.common.view;

import com.pritavo.calculation.common.CommonUtils;

class InputDialogShowTask implements Runnable {
    final InputDialog dialog;

    InputDialogShowTask(InputDialog inputDialog) {
        dialog = inputDialog;
    }

    @Override
    public void run() {
        CommonUtils.focusAndShowKeyboard(dialog.inputView);
    }
}
