/*
 * Runnable that SplashActivity posts with a delay; running it calls openWebViewDemo on that
 * activity.
 */
package com.talnodex.omsclient.activity;

class SplashDelayRunnable implements Runnable {
    final SplashActivity activity;

    SplashDelayRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openWebViewDemo();
    }
}
