/*
 * Runnable that advances the shared CustomToast queue by one step.
 */
package com.pritavo.calculation.common.message;

final class ShowNextRunnable implements Runnable {
    @Override
    public void run() {
        CustomToast.showNext();
    }
}
