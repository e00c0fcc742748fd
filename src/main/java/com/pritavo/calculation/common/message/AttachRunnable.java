/*
 * Runnable posted on the toast handler that adds its CustomToast's view to the window.
 */
package com.pritavo.calculation.common.message;

class AttachRunnable implements Runnable {
    final CustomToast toast;

    AttachRunnable(CustomToast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.attach();
    }
}
