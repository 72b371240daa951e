/*
 * Shows activity.welcomeText in an OnScreenHint near the bottom of the screen and keeps the hint
 * in activity.dialog.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.Gravity;

import com.just.mrwclient.plusin.component.OnScreenHint;

/**
 * 在MainActivity底部短暂显示提示信息，显示时长随文字长度增加
 * 
 */
class TipShowRunnable implements Runnable {

	final MainActivity activity;

	/**
	 * 传入所属的Activity，用于调用Activity中的变量
	 * 
	 */
	TipShowRunnable(MainActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		activity.dialog = OnScreenHint.makeText(
				activity.getApplicationContext(), activity.welcomeText);

		// Allows 90 ms per character and never less than 2000 ms: 10 characters give 2000 ms and
		// 40 characters give 3600 ms.
		long duration = Math.max(activity.welcomeText.length() * 90, 2000);

		activity.dialog.show(Gravity.BOTTOM, 0, 60, duration);

	}
}
