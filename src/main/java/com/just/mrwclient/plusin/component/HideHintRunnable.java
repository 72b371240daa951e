/*
 * Runnable posted to the hint's handler so that removeView runs on that handler's thread.
 */
package com.just.mrwclient.plusin.component;

class HideHintRunnable implements Runnable {
	final OnScreenHint onScreenHint;

	HideHintRunnable(OnScreenHint onScreenHint) {
		this.onScreenHint = onScreenHint;
	}

	public void run()
	{
		onScreenHint.removeView();
	}
}
