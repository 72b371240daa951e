package com.just.mrwclient.plusin.component;

import java.util.TimerTask;

/**
 * Scheduled by showView after the given duration, it then hides the hint.
 */
class ShowDurationTask extends TimerTask {
	final OnScreenHint onScreenHint;

	ShowDurationTask(OnScreenHint onscreenhint) {
		this.onScreenHint = onscreenhint;
	}

	@Override
	public void run()
	{
		onScreenHint.hide();
	}

}
