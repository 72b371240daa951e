/*
 * Exits from the login screen in order: dismisses the confirm dialog, finishes the LoginActivity,
 * then hands the activity to MainService.exitApp.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.traffic.service.MainService;

class LoginExitClickListener implements View.OnClickListener {
	
	final LoginActivity activity;
	private final ConfirmDialog dialog;

	LoginExitClickListener(LoginActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
		MainService.exitApp(activity);
	}
}
