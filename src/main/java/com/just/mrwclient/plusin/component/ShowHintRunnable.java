/*
 * Runnable posted by show so that the hint's showView runs on the handler's thread.
 */
package com.just.mrwclient.plusin.component;

class ShowHintRunnable implements Runnable {
	final OnScreenHint onScreenHint;

	ShowHintRunnable(OnScreenHint onScreenHint) {
		this.onScreenHint = onScreenHint;
	}

	public void run()
	{
		onScreenHint.showView();
	}
}
