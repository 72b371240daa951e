package com.just.mrwclient.plusin.component;

import java.util.TimerTask;

/**
 * Scheduled by showView after the given duration, it then hides the hint.
 * Runs on a Timer thread and only calls hide(), which hands removal to the handler.
 */
class TimeoutTask extends TimerTask {
	final OnScreenHint onScreenHint;

	TimeoutTask(OnScreenHint onScreenHint) {
		this.onScreenHint = onScreenHint;
	}

	@Override
	public void run()
	{
		onScreenHint.hide();
	}

}
