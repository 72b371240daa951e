package com.just.mrwclient.plusin.component;

import java.util.TimerTask;

/**
 * Runs on a Timer thread and only calls hide(), which hands removal to the handler.
 */
class TimeoutTask extends TimerTask {
	final OnScreenHint onScreenHint;

	TimeoutTask(OnScreenHint onscreenhint) {
		this.onScreenHint = onscreenhint;
	}

	@Override
	public void run()
	{
		onScreenHint.hide();
	}

}
