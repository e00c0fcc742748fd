/*
 * A Runnable that MainActivity posts so its checkLoginState runs after a short delay.
 */
package com.pritavo.calculation;

class MainInitTask implements Runnable {

    final MainActivity activity;

    MainInitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkLoginState();
    }
}
