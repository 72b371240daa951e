/*
 * Handles clicks on SplashActivity's error dialog: it dismisses the dialog, then continues to
 * login if the activity's authorized flag is set, otherwise exits the app through MainService.
 */
package com.just.mrwclient.plusin.traffic;

import android.view.View;

import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.traffic.service.MainService;

class DismissClickListener implements View.OnClickListener {

	final SplashActivity activity;
	private final DismissibleDialog dialog;
	
	DismissClickListener(SplashActivity activity, DismissibleDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (activity.authorized) {
			activity.proceedToLogin();
		} else {
			MainService.exitApp(activity);
		}
	}

}
