/*
 * Animates the six splash dots. Each message with what 1 moves the highlight one step, wrapping
 * from the last dot to the first. Every dot is reset to the plain image, then the current dot is
 * marked and the one before it dimmed.
 */
package com.just.mrwclient.plusin.traffic;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	
	final SplashActivity activity;
	
	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
            activity.currentDot = (activity.currentDot + 1) % activity.dots.length;
            
            for (int i = 0; i < activity.dots.length; i++) {
                activity.dots[i].setBackgroundResource(R.drawable.initdot1);
            }
            
            // At index 0 every dot stays plain. At 3, dot 3 gets initdot3 and dot 2 gets initdot2.
            // At the last index, 5, the current dot is overwritten with initdot2, so dots 4 and 5
            // both show it.
            if (activity.currentDot >= 1) {
                activity.dots[activity.currentDot].setBackgroundResource(R.drawable.initdot3);
                activity.dots[activity.currentDot - 1].setBackgroundResource(R.drawable.initdot2);
            }
            
            if (activity.currentDot == activity.dots.length - 1) {
                activity.dots[activity.currentDot].setBackgroundResource(R.drawable.initdot2);
            }
            
            break;
		}
		
		super.handleMessage(msg);
	}
	
}
