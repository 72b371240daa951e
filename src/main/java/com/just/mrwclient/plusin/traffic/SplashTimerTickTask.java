/*
 * Timer tick that runs on the Timer's background thread and posts a message with what = 1 to the
 * activity's dotHandler. The per-tick work therefore happens on the handler's own thread, not on
 * the timer thread.
 */
package com.just.mrwclient.plusin.traffic;

import android.os.Message;

import java.util.TimerTask;

class SplashTimerTickTask extends TimerTask {
    final SplashTimerStartRunnable parent;

    SplashTimerTickTask(SplashTimerStartRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Message message = parent.activity.dotHandler.obtainMessage(1);
        parent.activity.dotHandler.sendMessage(message);
    }
}
