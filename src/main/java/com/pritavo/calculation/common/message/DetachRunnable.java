/*
 * Runnable posted on the toast handler that removes its CustomToast's view and dequeues it.
 */
package com.pritavo.calculation.common.message;

class DetachRunnable implements Runnable {
    final CustomToast toast;

    DetachRunnable(CustomToast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.detach();
    }
}
