/*
 * Starts the splash dot clock: a new Timer stored on the activity runs SplashTimerTickTask every
 * 200 ms after a 10 ms delay, which is about five ticks a second.
 */
package com.just.mrwclient.plusin.traffic;

import java.util.Timer;

class SplashTimerStartRunnable implements Runnable {
    final SplashActivity activity;

    SplashTimerStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timer = new Timer();
        activity.timer.scheduleAtFixedRate(new SplashTimerTickTask(this), 10, 200);
    }
}
